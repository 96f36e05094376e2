package com.valbetor.msg.view;

/**
 * Hears a message-centre list request: the reply text on success, or the error code and message.
 */
public interface IMsgInfoView {

    void onSuccess(String data);

    void onFailed(int code, String message);
}
