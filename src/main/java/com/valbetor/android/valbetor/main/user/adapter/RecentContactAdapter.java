/*
 * Lists chat conversations from the Hyphenate SDK as rows of avatar and name. getView reuses a
 * ViewHolder stored in the row's tag and binds the conversation at that position. Group
 * conversations read their icon and name from the local ImGroup table by conversation id. Single
 * chats show whatever HXUtil.getConversationUserInfo returns at once, and may be updated later
 * through its callback, which the holder checks against the conversation it currently shows.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.main.im.HXUtil;
import com.valbetor.android.valbetor.main.im.listeners.GetImUserInfoCallback;
import com.valbetor.android.valbetor.main.im.vo.ImUserInfo;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;

import java.util.List;

public class RecentContactAdapter extends BaseAdapter {
    /**
     * Both option sets cache in memory and on disk, clear the view before loading and use RGB_565
     * bitmaps. They differ only in the placeholder, a person head here and a group head below,
     * which is shown while loading, on failure and for an empty URI.
     */
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private DisplayImageOptions groupAvatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_group_default_head)
            .showImageOnFail(R.drawable.ic_group_default_head)
            .showImageForEmptyUri(R.drawable.ic_group_default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();
    private List<EMConversation> conversations;
    private Context context;

    public RecentContactAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, and getConversation then returns null.
        return conversations!=null?conversations.size():0;
    }

    @Override
    public Object getItem(int position) {
        return getConversation(position);
    }

    public EMConversation getConversation(int position) {
        return conversations!=null?conversations.get(position):null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recent_contact, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        EMConversation conversation = getConversation(position);
        // A null conversation gets the default head and an empty name instead of being bound.
        if (conversation != null) {
            holder.bind(conversation);
        } else {
            holder.avatar.setImageResource(R.drawable.default_head);
            holder.name.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        View itemView;
        ImageView avatar;
        TextView name;
        /**
         * The conversation last bound to this holder. The user-info callback compares ids against
         * it, so a late result for an earlier conversation does not overwrite a recycled row.
         */
        EMConversation conversation;

        ViewHolder(View itemView) {
            this.itemView = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.item_recent_contact_avatar);
            name = (TextView) itemView.findViewById(R.id.item_recent_contact_name);
        }

        void bind(EMConversation conversation) {
            this.conversation = conversation;
            String icon;
            String name;
            boolean isGroup = HXUtil.isGroupConversation(context, conversation);
            if (isGroup) {
                ImGroup group = PrivateDBHelper.getInstance(context).getImGroupDao().load(conversation.conversationId());
                if (group != null) {
                    icon = group.getIcon();
                    name = group.getGroupName();
                } else {
                    // A group missing from the local table gets an empty icon and name; the empty
                    // icon makes the image loader show the group default head.
                    icon = "";
                    name = "";
                }
            } else {
                ImUserInfo userInfo = HXUtil.getConversationUserInfo(context, conversation, new GetImUserInfoCallback() {
                    @Override
                    public void onUserInfoLoaded(EMConversation conversation, EMMessage message, ImUserInfo info) {
                        // If the callback runs after the holder has been rebound, it writes only
                        // when the loaded conversation's id still equals the holder's current one.
                        // Example: a row bound to conversation A and then reused for B ignores A's
                        // result.
                        if (conversation != null && TextUtils.equals(conversation.conversationId(), ViewHolder.this.conversation.conversationId())) {
                            String icon = info.getIcon();
                            String name = info.getName();
                            ImageLoader.getInstance().displayImage(icon, ViewHolder.this.avatar, avatarOptions);
                            ViewHolder.this.name.setText(name);
                        }
                    }
                });
                // The synchronous result is shown right away; the callback above may replace it
                // later.
                icon = userInfo.getIcon();
                name = userInfo.getName();
            }
            // Groups use the group placeholder options, and single chats use the person ones.
            ImageLoader.getInstance().displayImage(icon, avatar, isGroup ? groupAvatarOptions : avatarOptions);
            this.name.setText(name);
        }
    }
}
