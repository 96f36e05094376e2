package app.optional.net;

import app.quote.support.UrlBuilder;

/**
 * The service URLs under the name that the trade order screen imports. The hosts and ports
 * (buildPort9000Url and the rest) are UrlBuilder's, so both names build the same URLs.
 */
public abstract class ServiceUrlBuilder extends UrlBuilder {
}
