/*
 * Empty abstract base type with no members, state or behaviour.
 */
package app.quote.market;

public abstract class AbstractQuoteHandler {}
