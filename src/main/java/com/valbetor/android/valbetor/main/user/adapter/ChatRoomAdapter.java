package com.valbetor.android.valbetor.main.user.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.exceptions.HyphenateException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.im.activity.ChatActivity;
import com.valbetor.android.valbetor.main.im.activity.ChatGroupActivity;
import com.valbetor.android.valbetor.main.im.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ChatRoomInfoVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.trans.baseui.RedPoint;

import java.util.List;

import org.json.JSONObject;

/**
 * Adapter for the chat room list. The hosting activity must be a BaseActivity, because clicks and
 * join callbacks cast it to show and dismiss the wait dialog.
 */
public class ChatRoomAdapter extends BaseAdapter {
    private List<ChatRoomInfoVo> chatRooms;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageForEmptyUri(R.drawable.default_head).showImageOnFail(R.drawable.default_head).showImageOnLoading(R.drawable.default_head).build();
    /**
     * Kind of the last row bound. Starts as "init" so that the first row drawn gets a section
     * title.
     */
    private String currentKind = "init";
    private ThemeManager themeManager;
    Activity activity;

    @Override
    public int getCount() {
        return null != chatRooms ? chatRooms.size() : 0;
    }

    /**
     * Call before a full redraw so that the first row shows its title again.
     */
    public void resetKind(){
        currentKind = "init";
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void setChatRooms(List<ChatRoomInfoVo> chatRooms) {
        if (chatRooms == null) {
            return;
        }
        currentKind = "init";
        // The previous list is emptied before it is replaced, so anyone still holding it sees it
        // empty.
        this.chatRooms.clear();
        this.chatRooms = chatRooms;
        notifyDataSetChanged();
    }

    public ChatRoomAdapter(List<ChatRoomInfoVo> chatRooms, Activity activity) {
        this.chatRooms = chatRooms;
        this.activity = activity;
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_chatroom_list, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) UIUtils.findView(convertView, R.id.title);
            viewHolder.line = UIUtils.findView(convertView,R.id.line);
            viewHolder.layout = (LinearLayout) UIUtils.findView(convertView,R.id.layout);
            viewHolder.image = (ImageView) UIUtils.findView(convertView,R.id.image);
            viewHolder.arrowIcon = (ImageView) UIUtils.findView(convertView,R.id.arrow_icon);
            viewHolder.chatRoomName = (TextView)UIUtils.findView(convertView, R.id.chatroom_name);
            viewHolder.unreadNumber = (RedPoint)UIUtils.findView(convertView, R.id.unread_number);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final ChatRoomInfoVo info = chatRooms.get(position);
        String chatRoomKind = info.getChatRoomKind();
        // Null and empty kinds both become "", so consecutive rows without a kind share one title.
        if(TextUtils.isEmpty(chatRoomKind)){
            chatRoomKind = "";
        }
        // Titles depend on the order getView is called in, not on position. A row gets a title
        // only when its kind differs from the row bound just before it.
        if(currentKind.equals(chatRoomKind)){
            viewHolder.title.setVisibility(View.GONE);
            viewHolder.line.setVisibility(View.VISIBLE);
        }else{
            viewHolder.title.setVisibility(View.VISIBLE);
            currentKind = chatRoomKind;
            viewHolder.title.setText(currentKind);
            viewHolder.line.setVisibility(View.GONE);
        }
        final String title = activity.getString(R.string.chatroom_title, info.getGroupName(), info.getMemberCount());
        viewHolder.chatRoomName.setText(title);

        ImageLoader.getInstance().displayImage(info.getIcon(), viewHolder.image, imageOptions);

        viewHolder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                ((BaseActivity) activity).showWaitDialog();
                enterGroup(info.getGroupId(), title);
            }
        });

        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(info.getGroupId(), EMConversation.EMConversationType.GroupChat);

        // A group with no local conversation counts as 0 unread.
        int unreadNum = conversation == null ? 0 : conversation.getUnreadMsgCount();
        if (unreadNum > 0) {
            viewHolder.unreadNumber.setVisibility(View.VISIBLE);
            viewHolder.unreadNumber.setNum(unreadNum);
        } else {
            // Reset the count before hiding so a recycled row does not keep the previous group's
            // number.
            viewHolder.unreadNumber.setNum(0);
            viewHolder.unreadNumber.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * Joins through the server first. On success it opens the group chat screen with chat type 2.
     */
    private void enterGroup(final String groupId, final String title) {
        // call server to enter group.
        ImManager.getInstance(activity).joinGroup(groupId, new VolleyResponseListener() {

            @Override
            public void onSuccess(JSONObject response) {
                openChat(groupId, title, 2, true);
            }

            @Override
            public void onFailure(int errorCode, String msg, JSONObject response) {
                showToast("加入聊天室失败");
            }
        });
    }

    /**
     * Joins through the chat room manager and opens the single chat screen with chat type 3
     * instead of the group screen.
     */
    final void joinChatRoom2(final String chatRoomId, final String title){
        EMClient.getInstance().chatroomManager().joinChatRoom(chatRoomId, new EMValueCallBack() {
            @Override
            public void onSuccess(Object value) {
                onChatRoomJoined((EMChatRoom)value);
            }

            public void onChatRoomJoined(EMChatRoom room) {
                openChat(chatRoomId, title, 3, false);
            }

            @Override
            public void onError(int i, String s) {
                showToast("加入聊天室失败");
            }
        });
    }

    /**
     * Posted to the UI thread because join callbacks may arrive off it. isGroup selects the group
     * or the single chat screen.
     */
    final void openChat(String groupId, String title, int chatType, boolean isGroup) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((BaseActivity)activity).dismissWaitDialog();
                Intent intent ;
                if(isGroup){
                    intent = new Intent(activity, ChatGroupActivity.class);
                }else{
                    intent = new Intent(activity, ChatActivity.class);
                }
                intent.putExtra("extra_chat_type", chatType);
                intent.putExtra("extra_user", groupId);
                intent.putExtra("title", title);
                // An existing instance of the target screen is brought forward, and the screens
                // above it are closed.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Also dismisses the wait dialog, so every failure path clears it.
     */
    void showToast(final String message) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ((BaseActivity)activity).dismissWaitDialog();
                CommonUtils.showToast(activity, message);
            }
        });
    }
    class ViewHolder{
        TextView title;
        View line;
        LinearLayout layout;
        ImageView image;
        TextView chatRoomName;
        ImageView arrowIcon;
        RedPoint unreadNumber;
    }

    /**
     * Server join listener. On success it continues with the chat room join. On failure it shows the
     * server's message.
     */
    static class ServerJoinListener extends VolleyResponseListener{
        String groupId;
        String title;
        ChatRoomAdapter adapter;

        @Override
        public void onSuccess(JSONObject response) {
            adapter.joinChatRoom2(this.groupId, this.title);
        }

        @Override
        public void onFailure(int errorCode, String msg, JSONObject errorResponse) {
            // Only a BaseActivity has a wait dialog to dismiss.
            if(adapter.activity instanceof BaseActivity){
                ((BaseActivity)adapter.activity).dismissWaitDialog();
            }
            CommonUtils.showToast(adapter.activity, msg);
        }
    }

    /**
     * Blocking group join, so it must run off the UI thread.
     */
    static class GroupJoinTask implements Runnable {
        String groupId;
        String title;
        ChatRoomAdapter adapter;

        @Override
        public void run() {
            try {
                EMClient.getInstance().groupManager().joinGroup(this.groupId);
                adapter.openChat(this.groupId, this.title, 2, true);
            } catch (HyphenateException e) {
                // Error code 602 is treated like success, and the group chat still opens.
                if (602 == e.getErrorCode()) {
                    adapter.openChat(this.groupId, this.title, 2, true);
                } else {
                    e.printStackTrace();
                    adapter.showToast("加入聊天室失败");
                }
            }
        }
    }
}
