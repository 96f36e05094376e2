/*
 * Callback with no arguments that is invoked for a single action.
 */
package app.dialog;

public interface OnActionListener {
    void onAction();
}
