/*
 * Callbacks for the financial account screen: account info, error reporting and a loading state.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.main.market.financing.model.FinancialAccountInfo;

public interface IFinancialAccountView {
    void showError(int errorCode, String errorMsg);

    void showAccountInfo(FinancialAccountInfo info);

    void showLoading();
}
