/*
 * Callbacks for setting a gesture password: too short, second step, mismatch and saved.
 */
package com.valbetor.android.valbetor.main.user.view;

public interface ISetGesturalPwdView {
    public void showTooShortError();
    public void showSecondStep();
    public void showMismatchError();
    public void onPwdSaved();
}
