package com.valbetor.trade.iview;

/**
 * Result of a trade request: onSuccessCode with the parsed answer, or onErrorId with the server's
 * error code and message.
 */
public interface CallBack {

    void onSuccessCode(Object obj);

    void onErrorId(String errorCode, String errorMsg);
}
