/*
 * Callbacks a bank card screen implements: error reporting, bound card details, and a loading
 * indicator to show and hide.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.main.market.financing.model.BoundBankCardInfo;

public interface IBankCardView {
    void showError(int errorCode, String errorMsg);

    void showBoundCard(BoundBankCardInfo boundBankCardInfo);

    void showLoading();

    void hideLoading();
}
