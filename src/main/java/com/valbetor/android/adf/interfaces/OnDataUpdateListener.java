package com.valbetor.android.adf.interfaces;

/**
 * Base of a manager's data-update listeners (see BasicManager.notifyStatus/notifyError); each
 * manager's listener adds its own data callbacks.
 */
public interface OnDataUpdateListener {

    /** A request succeeded; code and msg as the manager passes them. */
    void onRequestSuccess(int code, String msg, Object... args);

    /** A request failed with the server's code and message. */
    void onRequestError(int code, String msg, Object data);
}
