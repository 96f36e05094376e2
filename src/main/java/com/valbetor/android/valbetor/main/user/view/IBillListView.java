/*
 * Callbacks for a bill list, which receives WalletBill lists through showBills or appendBills, or
 * an empty state, plus error and loading-end notices.
 */
package com.valbetor.android.valbetor.main.user.view;

import com.valbetor.android.valbetor.main.user.vo.WalletBill;

import java.util.List;

public interface IBillListView {
    public void showError(int errorCode, String errorMessage);
    public void showBills(List<WalletBill> billList);
    public void appendBills(List<WalletBill> billList);
    public void showEmpty();
    public void hideLoading();
}
