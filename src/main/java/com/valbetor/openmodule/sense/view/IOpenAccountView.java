package com.valbetor.openmodule.sense.view;

/**
 * The screen that OpenAccountPresenter reports an image upload to: a wait shown and dismissed
 * around the request, then the uploaded path with the caller's tag, or the error message.
 */
public interface IOpenAccountView {

    void showWait();

    void dismissWait();

    void next(String path, String tag);

    void onError(String msg);
}
