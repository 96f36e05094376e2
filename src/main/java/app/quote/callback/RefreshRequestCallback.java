/*
 * Adds onRefresh to the start, finish, failure and share methods inherited from RequestCallback.
 */
package app.quote.callback;

public interface RefreshRequestCallback extends RequestCallback {
    void onRefresh();
}
