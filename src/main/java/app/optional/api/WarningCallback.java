/*
 * Receives code -7 and the message it got from OptionalGroupPresenter.showError.
 */
package app.optional.api;

public interface WarningCallback {

    void onError(int errorCode, String msg);
}
