package com.valbetor.android.valbetor.common.sense.view;

/**
 * The screen that OpenAccountPresenter reports an image upload to: loading shown and hidden around
 * the request, then the uploaded path with the caller's tag, or the error message.
 */
public interface IOpenAccountView {

    void showLoading();

    void hideLoading();

    void onAccountSuccess(String path, String tag);

    void onAccountError(String msg);
}
