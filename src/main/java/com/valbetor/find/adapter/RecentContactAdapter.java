/*
 * Lists recent chat conversations, one row per EMConversation with an avatar and a name. Group
 * chats are resolved from the local ImGroup table keyed by conversation id. Single chats use the
 * info HXUtil.getUserInfoForConversation returns at once, and may be refreshed later by its
 * callback. Each row's ViewHolder is stored in the view tag and remembers the last conversation
 * bound, so a late callback only touches a row that still shows that conversation.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.valbetor.chat.listener.GetImUserInfoCallback;
import com.valbetor.chat.util.HXUtil;
import com.valbetor.chat.vo.ImUserInfo;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.dblib.entity.ImGroup;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.find.R;

import java.util.List;

public class RecentContactAdapter extends BaseAdapter {
    private static final String TAG = "SelectFriendAdapter";
    private Context mContext;
    private List<EMConversation> mConversations;

    public RecentContactAdapter(Context context, List<EMConversation> list) {
        this.mContext = context;
        this.mConversations = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return mConversations != null
                ? mConversations.size() : 0;
    }

    @Override
    public EMConversation getItem(int position) {
        // With a null list no item exists; getView then falls into the default-avatar, empty-name
        // branch.
        if (mConversations != null)
            return mConversations.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflating with the parent but attachToRoot false applies the parent's layout params
        // while leaving attachment to the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_recent_contact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMConversation conversation = getItem(position);
        if (conversation != null) {
            holder.bind(conversation);
        }else{
            holder.avatar.setImageResource(R.drawable.com_ic_default_header);
            holder.name.setText("");
        }
        return convertView;
    }


    class ViewHolder {
        ImageView avatar;
        TextView name;
        /**
         * Last conversation bound to this holder; the info callback compares against it to tell
         * whether the row has moved on.
         */
        EMConversation conversation;

        ViewHolder(View view) {
            avatar = (ImageView) view.findViewById(R.id.item_recent_contact_avatar);
            name = (TextView) view.findViewById(R.id.item_recent_contact_name);
        }

        void bind(final EMConversation conversation) {
            // Stored before any lookup so a callback arriving later sees the current binding.
            this.conversation = conversation;
            boolean isGroup = HXUtil.isGroupChat(mContext, conversation);
            String name;
            String avatarPic ;
            if (isGroup) {
                // The conversation id doubles as the ImGroup primary key; when no row is found,
                // the name and icon stay empty strings.
                ImGroup group = DBManager.getInstance(mContext).getImGroupDao().load(conversation.conversationId());
                if (group != null) {
                    avatarPic = group.getIcon();
                    name = group.getGroupName();
                } else {
                    name = "";
                    avatarPic = "";
                }
            } else {

                // The callback may arrive after this holder has been rebound to another
                // conversation, so it only updates the avatar and name when its conversation id
                // still matches the holder's.
                ImUserInfo imUserInfo = HXUtil.getUserInfoForConversation(mContext, conversation, new GetImUserInfoCallback() {
                    @Override
                    public void onGetInfoFromDb(EMConversation emConversation, EMMessage emMessage, ImUserInfo userInfo) {
                        if (emConversation != null && TextUtils.equals(emConversation.conversationId(), ViewHolder.this.conversation.conversationId())) {
                            String image = userInfo.getIcon();
                            String username = userInfo.getName();
                            GlideUtil.loadImageWithCache(mContext, avatar, image,
                                    R.drawable.com_ic_default_header,
                                    R.drawable.com_ic_default_header,
                                    R.drawable.com_ic_default_header);
                            ViewHolder.this.name.setText(username);
                        }
                    }
                });
                // The info returned here is shown straight away; the callback may later replace
                // it.
                avatarPic = imUserInfo.getIcon();
                name = imUserInfo.getName();

            }

            // Groups and single users fall back to different placeholder images.
            if (isGroup) {
                GlideUtil.loadImageWithCache(mContext, avatar, avatarPic,
                        R.drawable.ic_group_default_head,
                        R.drawable.ic_group_default_head,
                        R.drawable.ic_group_default_head);
            } else {
                GlideUtil.loadImageWithCache(mContext, avatar, avatarPic,
                        R.drawable.com_ic_default_header,
                        R.drawable.com_ic_default_header,
                        R.drawable.com_ic_default_header);
            }
            this.name.setText(name);

        }

    }
}
