/*
 * Empty abstract base type for socket handlers; it declares no members.
 */
package app.quotes.socket2;

public abstract class BaseSocketHandler {
}
