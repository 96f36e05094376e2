/*
 * Chat screen for group and chat-room conversations, built on ChatActivity. How the title is set
 * up depends on chatType. Type 2 registers a group change listener and shows the passed title with
 * a menu icon; type 3 only registers a chat-room change listener. Tapping the info view opens a
 * group detail screen with request code 1005. A RESULT_OK answer to that request removes targetId
 * from groups and closes this chat.
 */
package com.valbetor.chat.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hyphenate.chat.EMClient;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.find.R;

@Route(path = "/find/ChatGroupActivity")
public class ChatGroupActivity extends ChatActivity {

    @Override
    protected void initTitle() {
        if (chatType == 2) {
            EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
            filterView.setVisibility(View.GONE);
            rightImage.setImageResource(R.drawable.menu_more);
            titleText.setText(getIntent().getStringExtra("title"));

        } else if (chatType == 3) {
            EMClient.getInstance().chatroomManager().addChatRoomChangeListener(chatRoomChangeListener);
        }
    }


    @Override
    protected void updateTitle() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == 1005) {
            groups.remove(targetId);
            finish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.chat_message_info){
            // Nothing opens when there is no conversation or it is not a group chat.
            if(conversation != null && HXUtil.isGroupChat(this, conversation)){
                // Entry point 7 opens GroupDetailActivity with the title under extra_title. Any
                // other value, including the default 0, opens GroupDetailActivity2 with the title
                // under title.
                if(7 == getIntent().getIntExtra("extra_from", 0)) {
                    Intent intent = new Intent(ChatGroupActivity.this, GroupDetailActivity.class);
                    intent.putExtra("group_id", conversation.conversationId());
                    intent.putExtra("extra_title", getIntent().getStringExtra("title"));
                    startActivityForResult(intent, 1005);
                }else{
                    Intent intent = new Intent(ChatGroupActivity.this, GroupDetailActivity2.class);
                    intent.putExtra("group_id", conversation.conversationId());
                    intent.putExtra("title", getIntent().getStringExtra("title"));
                    startActivityForResult(intent, 1005);
                }
            }
        }else {
            super.onClick(v);
        }
        // This runs after either branch, so each tap is tracked once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void updateTheme() {
        super.updateTheme();
    }
}
