package com.valbetor.android.valbetor.main.user.view;

import com.valbetor.android.valbetor.main.user.vo.WithdrawCashCheckResult;

public interface IMyWalletView {
    public void showError(int errorCode, String errorMessage);
    public void showWithdrawCheck(WithdrawCashCheckResult withdrawCashCheckResult);
    public void showBalance(String balance);
    /**
     * Withdraw-check failures have their own callback, separate from the general showError, so they can
     * be reported apart.
     */
    public void showWithdrawCheckError(int errorCode, String errorMessage);
    public void showAvailableBalance(String lockedAmount);
    public void showLoading();
    public void hideLoading();
}
