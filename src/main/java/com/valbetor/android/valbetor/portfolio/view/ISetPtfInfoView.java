/*
 * Two-way contract for the portfolio info form. Through the getters and validity checks, the
 * caller reads the typed name, the description, the sale settings, and whether the name and sale
 * are acceptable. Through the remaining calls, it fills the form, switches steps, enables saving,
 * shows or hides loading and progress, and reports sale results, toasts and errors.
 */
package com.valbetor.android.valbetor.portfolio.view;

import com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo;

public interface ISetPtfInfoView {

    void showStep(int step);

    void showPtfInfo(String warName, String warRemark, int warDay, boolean autoHalt,
                            JFPtfSaleInfo saleInfo);

    void setPtfId(long ptfId);

    String getPtfName();

    String getDescription();

    JFPtfSaleInfo getSaleInfo();

    boolean isPtfNameValid();

    boolean isSaleAllowed();

    void setSaveEnabled(boolean enabled);

    void showToast(int resId, String msg);

    void hideKeyboard();

    void hideProgress();

    /**
     * Shows the wait dialog while a request runs.
     */
    void showLoading(boolean cancelable);

    void hideLoading();

    void showSaleResult(int res, String cause, String buyPrice, String salePrice);

    void showError(int msgId, String err);

    void clearInput();
}
