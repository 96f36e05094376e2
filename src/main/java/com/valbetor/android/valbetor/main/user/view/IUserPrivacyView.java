/*
 * Callbacks for privacy settings that set the visibility of name, position, assets, phone and
 * email, with loading on and off and error reporting.
 */
package com.valbetor.android.valbetor.main.user.view;

public interface IUserPrivacyView {
    public void showLoading();
    public void hideLoading();

    public void setNameVisible(boolean isVisible);
    public void setPositionVisible(boolean isVisible);
    public void setAssetsVisible(boolean isVisible);

    public void setPhoneVisible(boolean isVisible);
    public void setEmailVisible(boolean isVisible);

    public void showError(int errorCode, String errorMessage);
    /**
     * Separate from showError, so an implementation can report failures when saving apart from
     * other errors.
     */
    public void showSaveError(int errorCode, String errorMessage);
}
