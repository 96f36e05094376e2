package com.valbetor.android.valbetor.main.im.listeners;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * IM事件监听接口
 *
 */
public interface ImEventListener {

    /**
     * 处理消息, 返回true表示已处理，不再发出通知
     *
     */
    boolean handleMessages(List<EMMessage> messages);
}
