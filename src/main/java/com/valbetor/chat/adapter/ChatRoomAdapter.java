package com.valbetor.chat.adapter;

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

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.valbetor.chat.activity.ChatActivity;
import com.valbetor.chat.activity.ChatGroupActivity;
import com.valbetor.chat.business.ImManager;
import com.valbetor.android.valbetor.main.im.vo.ChatRoomInfoVo;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.common.widget.RedPoint;
import com.valbetor.find.R;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;

import java.util.List;

/**
 * Lists chat rooms grouped under section headers by chat room kind. A header is drawn whenever a
 * row's kind differs from the row bound just before it, so the rows must be sorted by kind.
 */
public class ChatRoomAdapter extends BaseAdapter {
    private List<ChatRoomInfoVo> chatRoomInfoList;
    private Activity context;
    /**
     * Holds the kind of the last row bound. It starts as "init" so the first row's kind normally
     * differs from it and that row shows its header.
     */
    private String currentSection = "init";
    private ThemeManager themeManager;

    public ChatRoomAdapter(List<ChatRoomInfoVo> chatDataList, Activity context) {
        this.chatRoomInfoList = chatDataList;
        this.context = context;
        this.themeManager = ThemeManager.getInstance();
    }

    /**
     * Network callbacks may arrive off the main thread, so the dialog and toast are posted to the
     * UI thread. The context must be a BaseActivity or the cast throws.
     */
    private void joinFailed(final String s) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                ((BaseActivity) context).cancelProgressDialog();
                ToastUtil.showToast(context, s);
            }
        });
    }

    private void joinSuccess(final String imGroupId, final String imNickName,
                             final int type, final boolean isGroup) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                ((BaseActivity) context).cancelProgressDialog();
                Intent in;
                if (isGroup) {
                    in = new Intent(context, ChatGroupActivity.class);
                } else {
                    in = new Intent(context, ChatActivity.class);
                }
                in.putExtra("extra_chat_type", type);
                in.putExtra("extra_user", imGroupId);
                in.putExtra("title", imNickName);
                // If the chat screen is already in the task, the activities above it are cleared
                // and that instance is reused.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(in);
            }
        });
    }

    private void requestJoinGroup(final String imGroupId, final String imNickName) {
        ImManager imManager = ImManager.getInstance(context);
        imManager.joinGroup(imGroupId, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException exception) {
                joinFailed(context.getString(R.string.find_join_chatroom_fail));
            }

            @Override
            public void onSuccess(String response) {
                ResultDesc rd = GsonManager.getInstance().fromJson(response, ResultDesc.class);
                // Only code 0 counts as joined. Any other code shows the same failure toast as a
                // network error.
                if (rd.getCode() == 0) {
                    // A successful join always opens the group chat screen, with the row title as
                    // the screen title.
                    joinSuccess(imGroupId, imNickName, 2, true);
                } else {
                    joinFailed(context.getString(R.string.find_join_chatroom_fail));
                }
            }
        });
    }

    /**
     * Call this before the list is fully redrawn from the top, or the first row may lose its
     * header.
     */
    public void clearCurrentSection() {
        currentSection = "init";
    }

    public int getCount() {
        return chatRoomInfoList != null ? chatRoomInfoList.size() : 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_item_chatroom_list, parent, false);
            holder = new ViewHolder();
            holder.title = (TextView) UIUtils.findViewById(convertView, R.id.title);
            holder.line = UIUtils.findViewById(convertView, R.id.line);
            holder.rowLayout = (LinearLayout) UIUtils.findViewById(convertView, R.id.layout);
            holder.icon = (ImageView) UIUtils.findViewById(convertView, R.id.image);
            ImageView arrow = (ImageView) UIUtils.findViewById(convertView, R.id.arrow_icon);
            holder.chatRoomName = (TextView) UIUtils.findViewById(convertView, R.id.chatroom_name);
            holder.unreadNumber = (RedPoint) UIUtils.findViewById(convertView, R.id.unread_number);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ChatRoomInfoVo chatRoomInfo = chatRoomInfoList.get(position);
        String tempSection = chatRoomInfo.getChatRoomKind();
        // A null or empty kind becomes "" so that rows without a kind compare equal and share one
        // header.
        if (TextUtils.isEmpty(tempSection)) {
            tempSection = "";
        }
        // The header depends on the previously bound row, not on position - 1, so it is only right
        // when rows are bound in order.
        if (currentSection.equals(tempSection)) {
            holder.title.setVisibility(View.GONE);
            holder.line.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.VISIBLE);
            currentSection = tempSection;
            holder.title.setText(currentSection);
            holder.line.setVisibility(View.GONE);
        }
        // The group name and member count go into one string, which is also passed on as the chat
        // screen title.
        final String title = context.getString(R.string.find_chatroom_title, chatRoomInfo.getGroupName(), chatRoomInfo.getMemberCount());
        holder.chatRoomName.setText(title);
        GlideUtil.loadImageWithCache(context, holder.icon, chatRoomInfo.getIcon(),
                R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
        // The listener is replaced on every bind so a recycled row opens the room it now shows.
        holder.rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ((BaseActivity) context).showProgressDialog();
                requestJoinGroup(chatRoomInfo.getGroupId(), title);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The unread count comes from the local group conversation. A room with no conversation
        // yet counts as 0.
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(chatRoomInfo.getGroupId(), EMConversation.EMConversationType.GroupChat);
        int unreadCount = conversation == null ? 0 : conversation.getUnreadMsgCount();
        if (unreadCount > 0) {
            holder.unreadNumber.setVisibility(View.VISIBLE);
            holder.unreadNumber.setNum(unreadCount);
        } else {
            // The count is reset so a recycled row shows no stale number. INVISIBLE keeps the row
            // layout stable.
            holder.unreadNumber.setNum(0);
            holder.unreadNumber.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * A null list is ignored and the current data stays.
     */
    public void setChatRoomInfoList(List<ChatRoomInfoVo> chatRoomInfoList) {
        if (chatRoomInfoList == null) {
            return;
        }
        // The new data is drawn from its first row, so the section tracking starts over.
        this.currentSection = "init";
        // Clearing the same instance would wipe the new data
        if (this.chatRoomInfoList != null && this.chatRoomInfoList != chatRoomInfoList) {
            this.chatRoomInfoList.clear();
        }
        this.chatRoomInfoList = chatRoomInfoList;
        notifyDataSetChanged();
    }

    class ViewHolder {
        TextView title;
        View line;
        LinearLayout rowLayout;
        ImageView icon;
        TextView chatRoomName;
        RedPoint unreadNumber;
    }
}
