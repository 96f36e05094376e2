package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;

/**
 * The message-centre list of MessageActivity: the reminder entries only, filled by setConversations.
 */
public class ChatListAdapter extends com.valbetor.android.valbetor.main.im.adapter.ChatListAdapter {

    public ChatListAdapter(Context context) {
        super(context, null);
    }
}
