/*
 * Display states for a verification check: loading, content, a result message, or an error with
 * code and message.
 */
package com.valbetor.android.valbetor.main.adviser.root.view;

public interface IVerifyCheckView {

    void showLoading();

    void hideLoading();

    void showContent();

    void showVerifyResult(String msg);

    void showVerifyError(int errorCode, String errorMessage);

}
