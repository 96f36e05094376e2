/*
 * Real-name verification view: supplies the name and ID card text, and shows a verifying state or
 * an error.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.utils.base.IBaseView;

public interface IRealNameVerifyView extends IBaseView{
    void showError(int errorCode, String errorMsg);

    String getRealName();

    String getIdCard();

    void showVerifying();
}
