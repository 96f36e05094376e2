/*
 * Callback contract for a line-hunter form screen: raw response strings on success and on the
 * follow action, plus a failure callback.
 */
package com.valbetor.quolib.view;

/**
 * 线猎手表单载入
 */
public interface ILineFormView {
    void onSuccess(String Response);


    void onAttention(String Response,int isCollect);

    void loadFailed(int errorCode, String errorMsg);

}
