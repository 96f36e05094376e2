/*
 * Click handler for the new-message label: unless history is still loading, it hides the label,
 * marks the activity's conversation read and scrolls the activity's message list to the first
 * unread row. It reads and changes the activity's package-visible fields directly.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMMessage;

import java.util.List;

class NewMsgLabelClickListener implements View.OnClickListener {
    ChatActivity activity;
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!activity.loadingHistory) {
            activity.newMsgLabel.setOnClickListener(null);
            activity.newMsgLabel.setVisibility(View.GONE);
            if (activity.conversation != null) {
                activity.conversation.markAllMessagesAsRead();
                List<EMMessage> messages = activity.conversation.getAllMessages();
                // Same pass as in ChatActivity.onPause: of the 20 newest messages, only the newest
                // one still unread is cleared.
                for (int i = messages.size() - 1, check = 0; i >= 0 && check < 20; i--, check++) {
                    EMMessage message = messages.get(i);
                    if (message.isUnread()) {
                        message.setUnread(false);
                        break;
                    }
                }
            }
            // A negative unread start is never scrolled to.
            if (activity.unreadStartPosition >= 0) {
                activity.messageList.scrollToPosition(activity.unreadStartPosition);
            }
        }
    }
}
