package com.valbetor.quolib.view;

/**
 * The screen that SharePresenter shares a stock from: it opens the circle or the friend picker
 * when the user chooses one, and shows the message of a failed share.
 */
public interface IShareView {

    void shareCircle();

    void shareFailed(String msg);

    void shareFriends();
}
