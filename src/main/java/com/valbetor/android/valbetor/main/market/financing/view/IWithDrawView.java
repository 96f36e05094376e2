/*
 * Callbacks that WithDrawPresenter drives. showPreCheck, showLimitMessage, showError and
 * showLoadError answer the pre-check. showLoading and hideLoading bracket a withdrawal, whose
 * outcome is showSuccess, showPasswordError, showNotice, showWithdrawError or showWithdrawFailed.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.main.market.financing.model.WithDrawPreCheck;

public interface IWithDrawView {
    void showError(int errorCode, String errorMsg);

    void showPreCheck(WithDrawPreCheck withDrawPreCheck);

    void showLimitMessage(String errorMsg);

    void showSuccess(String actualAmount, String timeDesc);

    void showWithdrawError(int errorCode, String errorMsg);

    void showPasswordError(String errorMsg);

    void showNotice(String errorMsg);

    void showLoadError();

    void showWithdrawFailed();

    void showLoading();

    void hideLoading();
}
