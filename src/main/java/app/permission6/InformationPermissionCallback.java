/*
 * Abstract QuoteCallback that adds no members of its own.
 */
package app.permission6;

import app.optional.api.StockQuoteFetcher;

public abstract class InformationPermissionCallback implements StockQuoteFetcher.QuoteCallback {
}
