package com.valbetor.android.valbetor.main.im.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFRedPointNumVo;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.vo.ConversationHolder;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import java.util.ArrayList;
import java.util.List;

import app.data.RedPointUtil;

/**
 * The conversation list: the notification entries (likes, comments, reminders...) and the IM
 * conversations, each row with its title, latest text, time and unread count.
 */
public class ChatListAdapter extends BaseAdapter {

    protected final Context context;
    private final List<ConversationHolder> conversations = new ArrayList<>();

    public ChatListAdapter(Context context, List<ConversationHolder> conversations) {
        this.context = context;
        if (conversations != null) {
            this.conversations.addAll(conversations);
        }
    }

    public void setConversations(List<ConversationHolder> list) {
        conversations.clear();
        if (list != null) {
            conversations.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeConversation(ConversationHolder holder) {
        if (conversations.remove(holder)) {
            notifyDataSetChanged();
        }
    }

    public ConversationHolder getConversationHolder(int position) {
        return getItem(position);
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public ConversationHolder getItem(int position) {
        return position >= 0 && position < conversations.size() ? conversations.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_list, parent, false);
        }
        TextView titleView = convertView.findViewById(R.id.chat_list_title);
        TextView contentView = convertView.findViewById(R.id.chat_list_content);
        TextView timeView = convertView.findViewById(R.id.chat_list_time);
        TextView unreadView = convertView.findViewById(R.id.chat_list_unread);
        View lineView = convertView.findViewById(R.id.chat_list_line);

        ConversationHolder holder = getItem(position);
        // the conversation this row shows: a friend's name loaded later is set only while it still does
        titleView.setTag(holder.getConversation());
        String title = "";
        String content = "";
        long time = 0;
        int unread = 0;
        if (holder.getConversationType() == ConversationHolder.TYPE_NORMAL) {
            EMConversation conversation = holder.getConversation();
            if (conversation != null) {
                title = nameOf(conversation, titleView);
                unread = conversation.getUnreadMsgCount();
                EMMessage last = conversation.getLastMessage();
                if (last != null) {
                    time = last.getMsgTime();
                    if (last.getBody() instanceof EMTextMessageBody) {
                        content = ((EMTextMessageBody) last.getBody()).getMessage();
                    }
                }
            }
        } else {
            title = context.getString(titleOf(holder.getConversationType()));
            JFRedPointNumVo.IMRedPointHolder rp = redPointOf(holder.getConversationType());
            if (rp != null) {
                unread = rp.rpNum;
                time = rp.ts;
                content = rp.latestMsg;
            }
        }
        titleView.setText(title);
        contentView.setText(content);
        timeView.setText(time > 0 ? DateFormat.format("MM-dd HH:mm", time) : "");
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        lineView.setVisibility(holder.isShowSpliteLine() ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** The group's or the friend's name, as RecentContactAdapter.bind resolves it. */
    private String nameOf(EMConversation conversation, TextView titleView) {
        if (HXUtil.isGroupConversation(context, conversation)) {
            ImGroup group = PrivateDBHelper.getInstance(context).getImGroupDao().load(conversation.conversationId());
            return group != null ? group.getGroupName() : "";
        }
        return HXUtil.getConversationUserInfo(context, conversation, (loaded, message, info) -> {
            if (titleView.getTag() == conversation) {
                titleView.setText(info.getName());
            }
        }).getName();
    }

    private static int titleOf(int type) {
        switch (type) {
            case ConversationHolder.TYPE_LIKE:
                return R.string.chat_list_like;
            case ConversationHolder.TYPE_COMMENT:
                return R.string.chat_list_comment;
            case ConversationHolder.TYPE_ATTENTION:
                return R.string.chat_list_attention;
            case ConversationHolder.TYPE_SERVICE:
                return R.string.chat_list_service;
            case ConversationHolder.TYPE_GROUP_HELPER:
                return R.string.chat_list_group_helper;
            case ConversationHolder.TYPE_STK_PRICE_REMINDER:
                return R.string.msg_price_reminder;
            case ConversationHolder.TYPE_STOCK_PUSH:
                return R.string.msg_stk_push;
            case ConversationHolder.TYPE_NSSTOCK_REMIND:
                return R.string.msg_ipo_reminder;
            case ConversationHolder.TYPE_TRADE_REMIND:
                return R.string.msg_trade_reminder;
            case ConversationHolder.TYPE_SUBSCRIBE_REMIND:
                return R.string.chat_list_subscribe;
            default:
                return R.string.msg_ipo_reminder_2;
        }
    }

    private static JFRedPointNumVo.IMRedPointHolder redPointOf(int type) {
        JFRedPointNumVo rp = RedPointUtil.getRedPointNumVo();
        if (rp == null) {
            return null;
        }
        switch (type) {
            case ConversationHolder.TYPE_LIKE:
                return rp.likeRpHolder;
            case ConversationHolder.TYPE_COMMENT:
                return rp.commentRpHolder;
            case ConversationHolder.TYPE_ATTENTION:
                return rp.favRpHolder;
            case ConversationHolder.TYPE_SERVICE:
                return rp.serviceRpHolder;
            case ConversationHolder.TYPE_GROUP_HELPER:
                return rp.imGroupMsgRpHolder;
            case ConversationHolder.TYPE_STK_PRICE_REMINDER:
                return rp.stkPriceReminderRpHolder;
            case ConversationHolder.TYPE_STOCK_PUSH:
                return rp.stockPushRpHolder;
            case ConversationHolder.TYPE_NSSTOCK_REMIND:
                return rp.newStockRemindRpHolder;
            case ConversationHolder.TYPE_TRADE_REMIND:
                return rp.tradeRemindRpHolder;
            case ConversationHolder.TYPE_SUBSCRIBE_REMIND:
                return rp.subscribeRemindRpHolder;
            default:
                return null;
        }
    }
}
