/*
 * Single callback called with no arguments when an action is confirmed.
 */
package app.etf.popup;

public interface ActionCallback {
    void onConfirm();
}
