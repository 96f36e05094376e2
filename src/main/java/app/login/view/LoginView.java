/*
 * Callbacks that a login screen implements so LoginPresenter, CaptchaCallback and LoginCallback
 * can drive loading, code sending, errors and the password lock.
 */
package app.login.view;

/**
 * 登录View接口
 */
public interface LoginView {
    void showLoadingDialog();
    void hideLoading();
    void onCodeSent();
    void onLoginSuccess();
    void showError(String message);
    void resetSendState();
    void setSendEnabled(boolean enabled);
    void showPwdLock(boolean locked);
}
