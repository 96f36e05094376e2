/*
 * Declares an empty abstract base type with no members or behavior.
 */
package app.socket.base;

public abstract class SocketBase {
}
