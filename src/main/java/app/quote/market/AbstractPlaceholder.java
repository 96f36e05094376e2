/*
 * Abstract base type that declares no members or behaviour.
 */
package app.quote.market;

public abstract class AbstractPlaceholder {
}
