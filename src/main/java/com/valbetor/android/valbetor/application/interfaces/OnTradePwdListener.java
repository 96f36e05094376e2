/*
 * Callback interface with argument-free hooks for success and for failure.
 */
package com.valbetor.android.valbetor.application.interfaces;

public interface OnTradePwdListener {

    void onSuccess();

    void onFail();

}
