/*
 * Reports whether a password check passed, with an error message when it did not.
 */
package app.usercenter.view;

public interface PasswordView {
    void onPasswordError(String message);

    void onPasswordVerified();
}
