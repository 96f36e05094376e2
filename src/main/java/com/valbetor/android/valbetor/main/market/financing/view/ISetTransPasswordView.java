/*
 * Trade password setup view on top of IBaseView: separate errors for the set and confirm steps, a
 * success callback, loading and progress indicators, and clearInputs to reset entries.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.utils.base.IBaseView;

public interface ISetTransPasswordView extends IBaseView{
    void showError(int errorCode, String errorMsg);

    void showSetError(int errorCode, String errorMsg);

    void showConfirmError(int errorCode, String errorMsg);

    void showLoading();

    void onSetSuccess();

    void showProgress();

    void hideProgress();

    void clearInputs();
}
