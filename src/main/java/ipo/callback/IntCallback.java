/*
 * Callback passing one int to onProgress; its meaning depends on the caller.
 */
package ipo.callback;

public interface IntCallback {
    void onProgress(int i);
}
