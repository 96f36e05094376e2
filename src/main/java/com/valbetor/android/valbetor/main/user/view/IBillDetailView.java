/*
 * Callbacks through which a bill detail screen receives its currency, amount, time and transaction
 * id as strings, plus loading, error and message display.
 */
package com.valbetor.android.valbetor.main.user.view;

public interface IBillDetailView {
    public void showError(int errorCode, String errorMessage);
    public void showBillInfo(String moneyType);
    public void showAmount(String amount);
    public void showTime(String time);
    public void showTransactionId(String status);
    public void showLoading();
    public void showMessage(String errorMessage);
    public void hideLoading();
}
