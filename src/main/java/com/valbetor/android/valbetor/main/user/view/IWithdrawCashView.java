/*
 * Callbacks for a withdrawal form: shows the bank name, account number, fee and hint, flags amount
 * errors, enables submission, and reports success or errors.
 */
package com.valbetor.android.valbetor.main.user.view;

public interface IWithdrawCashView {
    public void showError(int errorCode, String errorMessage);
    /**
     * Takes a CharSequence rather than a String, so styled text can be passed as well as plain
     * text.
     */
    public void showHint(CharSequence hint);
    public void showAmountError(String errorMessage);
    public void setSubmitEnabled(boolean enabled);
    public void showBankName(String name);
    public void showAccountNo(String accountNo);
    public void showFee(String fee);
    public void showLoading();
    public void showWithdrawSuccess(String message);
    public void hideLoading();
}
