/*
 * A start and end notification pair, and neither call carries any data.
 */
package app.quote.callback;

public interface LoadCallback {
    void onLoadStart();
    void onLoadEnd();
}
