/*
 * Adapts ChatActivity to group chats (chatType 2) and chat rooms (chatType 3). It registers the
 * matching change listener and, for groups, swaps the header to a "more" menu titled from the
 * intent. The message-info button opens one of two group detail screens with request code 1005. A
 * RESULT_OK answer to that code closes the chat and drops it from openChatIds.
 */
package com.valbetor.android.valbetor.main.im.activity;

import android.content.Intent;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.chat.EMClient;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.im.HXUtil;

public class ChatGroupActivity extends ChatActivity {
    /*
      * 注册各种监听器
      */
    @Override
    protected void registerChangeListeners() {
        // Only a group hides the filter and sets the title from the "title" extra; a chat room
        // only gets its listener, and any other chatType registers nothing.
        if (chatType == 2) {
            EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);

            filterView.setVisibility(View.GONE);
            menuImage.setImageResource(R.drawable.menu_more);
            titleView.setText(getIntent().getStringExtra("title"));
        } else if (chatType == 3) {
            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }

    /**
     * The empty body stops the parent's title update from running for these chats.
     */
    @Override
    protected void updateTitle() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.chat_message_info) {
            if (conversation != null && HXUtil.isGroupConversation(this, conversation)) {
                // An "extra_from" of 7 opens GroupDetailActivity with the title under
                // "extra_title"; any other value, including a missing extra (0), opens
                // GroupDetailActivity2 with it under "title".
                if (7 == getIntent().getIntExtra("extra_from", 0)) {
                    Intent intent = new Intent(ChatGroupActivity.this, GroupDetailActivity.class);
                    intent.putExtra("group_id", conversation.conversationId());
                    intent.putExtra("extra_title", getIntent().getStringExtra("title"));
                    startActivityForResult(intent, 1005);
                } else {
                    Intent intent = new Intent(ChatGroupActivity.this, GroupDetailActivity2.class);
                    intent.putExtra("group_id", conversation.conversationId());
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    startActivityForResult(intent, 1005);
                }
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both checks are needed: a cancelled detail screen, or any other request code, falls
        // through to the parent's handling and the chat stays open.
        if (resultCode == RESULT_OK && requestCode == 1005) {
            openChatIds.remove(chatTargetId);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
