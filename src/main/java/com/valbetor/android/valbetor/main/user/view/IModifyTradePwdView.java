/*
 * Callbacks that report a separate error for the old, new and confirmation password fields, plus
 * loading on and off.
 */
package com.valbetor.android.valbetor.main.user.view;

public interface IModifyTradePwdView {
    public void showOldPwdError(String errorMessage);
    public void showNewPwdError(String errorMessage);
    public void showConfirmPwdError(String errorMessage);
    public void showLoading();
    public void hideLoading();
}
