/*
 * Receives code -3 and its message from OptionalGroupPresenter.showError.
 */
package app.optional.api;

public interface ExportCallback {

    void onError(int errorCode, String msg);
}
