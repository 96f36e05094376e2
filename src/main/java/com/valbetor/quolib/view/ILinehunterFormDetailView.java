/*
 * Callback contract with separate success and failure methods for the detail load and for the
 * follow action.
 */
package com.valbetor.quolib.view;

public interface ILinehunterFormDetailView {
    void onSuccess(String Response);

    void onAttention(String Response);

    void loadFailed(int code, String message);

    void loadFailedAtt(int code, String message);
}
