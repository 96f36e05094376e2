package com.valbetor.msg.view;

/**
 * Hears the reply of marking messages read.
 */
public interface IMsgReadView {

    void onSuccess(String data);
}
