/*
 * Single no-argument action callback for simple notifications.
 */
package app.find.callback;

public interface SimpleCallback {

    void onAction();
}
