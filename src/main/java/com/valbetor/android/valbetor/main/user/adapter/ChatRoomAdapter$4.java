package com.valbetor.android.valbetor.main.user.adapter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

/**
 * Blocking group join, so it must run off the UI thread.
 */
class ChatRoomAdapter$4 implements Runnable {
    String val$groupId;
    String val$title;
    ChatRoomAdapter val$adapter;

    @Override
    public void run() {
        try {
            EMClient.getInstance().groupManager().joinGroup(this.val$groupId);
            val$adapter.openChat(this.val$groupId, this.val$title, 2, true);
        } catch (HyphenateException e) {
            // Error code 602 is treated like success, and the group chat still opens.
            if (602 == e.getErrorCode()) {
                val$adapter.openChat(this.val$groupId, this.val$title, 2, true);
            } else {
                e.printStackTrace();
                val$adapter.showToast("加入聊天室失败");
            }
        }
    }
}
