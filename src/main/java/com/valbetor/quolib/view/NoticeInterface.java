package com.valbetor.quolib.view;

/**
 * The host of a NoticeFragment: told whether a notice board is shown for its position.
 */
public interface NoticeInterface {

    void showNoticeFragment(boolean havSubscribed);
}
