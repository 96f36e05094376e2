/*
 * Buy-financing screen contract on top of IBaseView: general, trade and amount errors, tip, fee
 * and balance text, a progress indicator, and getAmountText, which hands the view's current amount
 * text back to its caller.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.utils.base.IBaseView;

public interface IBuyFinancingView extends IBaseView{
    void showError(int errorCode, String errorMsg);

    void showTip(CharSequence content);

    void showTwoPartTip(CharSequence balance, CharSequence income);

    void setAmount(String amount);

    void showTradeError(int errorCode, String errorMsg);

    void showAmountError(CharSequence content);

    void showFeeText(CharSequence content);

    void showBalanceText(CharSequence content);

    void showLoading();

    String getAmountText();

    void showProgress();

    void hideProgress();
}
