/*
 * Callback that reports a chosen position as a plain int index.
 */
package ipo.callback;

public interface IndexCallback {
    void onSelected(int index);
}
