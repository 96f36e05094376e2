/*
 * Callback that reports a selected position as an int index.
 */
package app.dialog;

public interface OnIndexListener {
    void onIndexSelected(int index);
}
