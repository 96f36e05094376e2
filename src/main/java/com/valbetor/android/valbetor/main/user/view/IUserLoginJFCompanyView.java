/*
 * Callbacks for a login screen: error text, enabling login, ticking the agreement, loading on and
 * off, a success notice, and navigation to the main or register screen.
 */
package com.valbetor.android.valbetor.main.user.view;

public interface IUserLoginJFCompanyView {

    public void showErrorMessage(String errorMessage);
    public void setLoginEnabled(boolean enabled);
    public void setAgreementChecked(boolean checked);

    public void showLoading();
    public void hideLoading();

    public void navigateToMain();
    public void navigateToRegister();

    public void showLoginSuccess();
}
