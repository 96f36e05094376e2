/*
 * Binding outcomes: success, failure, or a web page opened instead.
 */
package app.trade.callback;

public interface BindResultCallback {
    void onSuccess();

    void onFail();

    void onWeb();
}
