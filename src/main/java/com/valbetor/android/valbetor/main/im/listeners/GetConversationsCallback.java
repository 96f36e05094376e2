/*
 * Delivers the loaded conversation holders together with an unread count held as a long.
 */
package com.valbetor.android.valbetor.main.im.listeners;

import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;

import java.util.List;

public interface GetConversationsCallback {
	public void onConversationsLoaded(List<ConversationHolder> list, long allUnreadCount);
}
