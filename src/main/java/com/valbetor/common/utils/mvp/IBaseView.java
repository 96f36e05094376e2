package com.valbetor.common.utils.mvp;

/**
 * A view that can show and hide a loading indicator for its presenter.
 */
public interface IBaseView {
    void showLoading();

    void hideLoading();
}
