/*
 * Receives code -5 and its message from OptionalGroupPresenter.showError.
 */
package app.optional.api;

public interface DisplayCallback {

    void onError(int errorCode, String msg);
}
