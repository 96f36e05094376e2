/*
 * Pairs the witness screen with its presenter: the presenter pushes chat text, pass-through
 * messages and link loss into View, and Presenter adds nothing to BasePresenter.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.witness;

import com.jalvirex.fxc.mobile.video.tchat.BasePresenter;
import com.jalvirex.fxc.mobile.video.tchat.BaseView;
import com.jalvirex.fxc.mobile.video.tchat.data.ChatBean;

public interface VideoContract {
    interface View extends BaseView<Presenter> {
        /********************* video msg ********************/
        //插入一条文本信息
        void updateTextlist(ChatBean message);
        //接收到其他用户透传信息
        void receiverTransbuff(String s);
        //关闭链接
        void linkClose();
    }
    interface Presenter extends BasePresenter {
    }
}
