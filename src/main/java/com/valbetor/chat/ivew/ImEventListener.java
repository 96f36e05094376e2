/*
 * Callback that receives a batch of messages and reports whether it consumed them.
 */
package com.valbetor.chat.ivew;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface ImEventListener {
    /**
     * 处理自定义类型消息
     *
     * @return true表示处理了该事件，false表示没有处理该事件
     */
    boolean onEvent(List<EMMessage> messages);
}
