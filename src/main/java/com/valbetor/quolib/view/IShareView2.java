package com.valbetor.quolib.view;

/**
 * A share screen that is also told when the shared picture was made.
 */
public interface IShareView2 extends IShareView {

    void shareSuccess();
}
