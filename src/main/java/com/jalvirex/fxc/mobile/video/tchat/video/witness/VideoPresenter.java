/*
 * Bridges TChat SDK events posted on the default EventBus to the witness view. start registers and
 * stop unregisters, and between them each subscribed event is handled on the main thread.
 * Pass-through bytes become a string, text events become a ChatBean, and room-leave or link-close
 * notifications become linkClose.
 */
package com.jalvirex.fxc.mobile.video.tchat.video.witness;

import com.jalvirex.fxc.open.base.IntentTransformer;
import com.jalvirex.fxc.mobile.account.tools.MyLogger;
import com.jalvirex.fxc.mobile.video.tchat.data.ChatBean;
import com.jalvirex.tchat.event.NotifyEvent;
import com.jalvirex.tchat.event.TextEvent;
import com.jalvirex.tchat.event.TransBufferEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPresenter implements VideoContract.Presenter {
    private VideoContract.View videoView;
    private com.jalvirex.fxc.open.base.IntentTransformer transformer;

    public VideoPresenter(VideoContract.View videoView, IntentTransformer transformer) {
        this.videoView = videoView;
        this.transformer = transformer;
        videoView.setPresenter(this);
    }


    @Override
    public void start() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    /********************* video msg ********************/
    /**
     * 透传信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTransBufferEvent(TransBufferEvent event) {
        MyLogger.e("asos", "onTransBufferEvent " + event.toString());
        // Decodes the buffer with the platform default charset.
        String msg = new String(event.getBuf());
        MyLogger.e("asos", "msg == " + msg);
        videoView.receiverTransbuff(msg);

    }

    /**
     * 文字消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onTextEvent(TextEvent event) {
        videoView.updateTextlist(new ChatBean(event.getFrom_userid(), event.getTo_userid(), event.isSecret(), event.getMessage()));
    }

    /**
     * 提示信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyEvent(NotifyEvent event) {
        MyLogger.e("Video " + event.toString());
        // Notification codes other than 1229 and 1231 are ignored.
        switch (event.getNotifyMsg()) {
            // 用户离开房间
            case 1229:
                // Only an lparam of 0 counts as leaving; wparam is logged as the user id.
                if (event.getLparam() == 0) {
                    MyLogger.e("用户id为" + event.getWparam() + " 离开房间");
                    videoView.linkClose();
                }
                break;
            // 连接断开
            case 1231:
                MyLogger.e("BASE_LINKCLOSE");
                videoView.linkClose();
                break;
        }
    }
}
