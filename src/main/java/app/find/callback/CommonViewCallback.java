/*
 * Generic view listener for load start and finish, plus failure, warning, cancellation and network
 * error reports with codes.
 */
package app.find.callback;

public interface CommonViewCallback {

    void onFailure(int code, String msg);

    void onLoadStart();

    void onLoadFinish();

    void onWarning(int code, String msg);

    void onCancel(int code, String msg);

    void onNetworkError(int code, String msg);
}
