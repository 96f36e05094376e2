/*
 * Callback contract that pairs each of three requests (single load, full load and follow action)
 * with its own success and failure methods.
 */
package com.valbetor.quolib.view;

public interface ILinehunterStkHisFormView {
    void onSuccess(String Response);

    void onSuccessAll(String Response);

    void onAttention(String Response, int collect);

    void loadFailed(int code, String message);

    void loadFailedAll(int code, String message);

    void loadFailedAttention(int code, String message);
}
