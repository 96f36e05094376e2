/*
 * Receives code -2 and its message from OptionalGroupPresenter.showError.
 */
package app.optional.api;

public interface DeleteCallback {

    void onError(int errorCode, String msg);
}
