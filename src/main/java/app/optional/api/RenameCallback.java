/*
 * Receives code -4 and its message from OptionalGroupPresenter.showError.
 */
package app.optional.api;

public interface RenameCallback {

    void onError(int errorCode, String msg);
}
