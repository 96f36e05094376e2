/*
 * Shows friend and group search results in one list, with a header row leading each non-empty
 * section. updateData stores the lower-cased keyword and both lists. The position arithmetic in
 * getCount, getItem and the two header helpers maps a flat list index onto a header, a friend or a
 * group. getItemViewType separates headers from result rows so the ListView recycles each kind
 * apart, and getView colours the first case-insensitive match of the keyword in each result's
 * name.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.ImGroup;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.List;

public class SearchContactAdapter extends BaseAdapter {

    private String keyword;
    private List<UserFriends> friends;
    private List<ImGroup> groups;

    /**
     * Friend avatar options. RGB_565 uses half the bitmap memory of ARGB_8888, and
     * resetViewBeforeLoading clears the previous image from a recycled row; groupOptions differs
     * only in its placeholder.
     */
    private DisplayImageOptions userOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageForEmptyUri(R.drawable.default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    private DisplayImageOptions groupOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .resetViewBeforeLoading(true)
            .showImageOnLoading(R.drawable.ic_group_default_head)
            .showImageOnFail(R.drawable.ic_group_default_head)
            .showImageForEmptyUri(R.drawable.ic_group_default_head)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();


    public void updateData(String keyword, List<UserFriends> friends, List<ImGroup> groups) {
        this.keyword = keyword;
        // Lower-casing once here lets getView compare the keyword against name.toLowerCase(). A
        // null keyword turns highlighting off.
        if (this.keyword != null) {
            this.keyword = this.keyword.toLowerCase();
        }
        this.friends = friends;
        this.groups = groups;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        int friendsCount = JFUtils.getListSize(friends);
        int groupsCount = JFUtils.getListSize(groups);
        int totalCount = 0;
        // Each non-empty section adds its items plus one header row, and an empty section adds
        // nothing, not even a header. Example: 2 friends and 3 groups give 3 + 4 = 7 rows.
        if (friendsCount != 0) {
            totalCount += friendsCount + 1;
        }

        if (groupsCount != 0) {
            totalCount += groupsCount + 1;
        }
        return totalCount;
    }

    @Override
    public Object getItem(int position) {
        int friendsCount = JFUtils.getListSize(friends);
        int groupsCount = JFUtils.getListSize(groups);
        boolean hasFriends = friendsCount > 0;
        boolean hasGroups = groupsCount > 0;

        Object item = null;

        // With both sections present, the friend header is at 0, friends are at 1..friendsCount,
        // the group header is at friendsCount + 1, and groups follow. Example with 2 friends:
        // position 3 is the group header, and position 5 maps to groups.get(5 - 2 - 2), which is
        // group 1. Header positions leave item null.
        if (hasFriends && hasGroups) {// 同时有好友和群聊
            if (position != 0) {
                if (position > 0 && position <= friendsCount) {
                    item = friends.get(position - 1);
                } else if (position != friendsCount + 1) {
                    item = groups.get(position - 2 - friendsCount);
                }
            }

        } else {
            // With only one section, its header sits at 0 and each later position maps to index
            // position - 1.
            if (hasFriends) {
                if (position != 0) {
                    item = friends.get(position - 1);
                }
            } else if (hasGroups) {
                if (position != 0) {
                    item = groups.get(position - 1);
                }
            }
        }

        return item;

    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked. The -1 returned for a missing section never matches a
        // real position.
        return position != getContactHeaderPosition() && position != getGroupHeaderPosition();
    }

    @Override
    public boolean areAllItemsEnabled() {
        // Returning false makes the ListView ask isEnabled for each row, which disables the
        // headers.
        return false;
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 is a friend or group row and type 1 is a header. The ListView only passes back a
        // convertView of the same type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getContactHeaderPosition() || position == getGroupHeaderPosition()) {
            return 1;
        }
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int getContactHeaderPosition() {
        return JFUtils.getListSize(friends) > 0 ? 0 : -1;
    }

    /**
     * The group header follows every friend row: with 2 friends it sits at 3, with no friends at
     * 0, and with no groups at -1.
     */
    private int getGroupHeaderPosition() {
        int friendsCount = JFUtils.getListSize(friends);
        int groupCount = JFUtils.getListSize(groups);
        boolean hasFriends = friendsCount > 0;
        boolean hasGroups = groupCount > 0;
        if (!hasGroups) {
            return -1;
        } else {
            if (hasFriends) {
                return friendsCount + 1;
            } else {
                return 0;
            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = null;
        String name;
        String icon;
        // The header title depends on which header position matches. The final branch clears the
        // text so a recycled header never shows a stale title.
        if (type == 1) {
            if (convertView == null) {
                view = createHeaderView(parent);
            } else {
                view = convertView;
            }
            TextView header = (TextView) view.findViewById(R.id.item_search_contact_header_name);
            if (position == getContactHeaderPosition()) {
                header.setText(R.string.contact_user);
            } else if (position == getGroupHeaderPosition()) {
                header.setText(R.string.im_group);
            } else {
                header.setText(null);
            }
        } else if (type == 0) {
            ContactViewHolder convertHolder;
            if (convertView == null) {
                view = createContactView(parent);
                convertHolder = new ContactViewHolder(view);
            } else {
                view = convertView;
                // Uses the holder stored as the view's tag when there is one; otherwise a new row
                // is inflated and given a new holder.
                if (convertView.getTag() instanceof ContactViewHolder) {
                    convertHolder = (ContactViewHolder) convertView.getTag();
                } else {
                    view = createContactView(parent);
                    convertHolder = new ContactViewHolder(view);
                }
            }

            Object item = getItem(position);
            boolean isGroup = false;
            // Reset to empty, so a position that yields no item binds blank values instead of the
            // previous row's.
            icon = "";
            name = "";
            if (item instanceof UserFriends) {
                UserFriends friends = (UserFriends) item;
                icon = friends.getUserIcon();
                // A friend's comment name, when set, is shown in place of the nickname.
                name = TextUtils.isEmpty(friends.getCmnt()) ?
                        friends.getNickname()
                        :
                        friends.getCmnt();
            } else if (item instanceof ImGroup) {
                ImGroup group = (ImGroup) item;
                icon = group.getIcon();
                name = group.getGroupName();
                isGroup = true;
            }
            DisplayImageOptions options = isGroup ? groupOptions : userOptions;
            ImageLoader.getInstance().displayImage(icon, convertHolder.avatar, options);
            // The match indexes come from the lower-cased name, but the span is laid over the
            // original name, so its case is kept. Example: name Alice and keyword li give start 1
            // and end 3, which colours "li".
            if (name != null && keyword != null && name.toLowerCase().contains(keyword)) {
                int start = name.toLowerCase().indexOf(keyword);
                int end = start + keyword.length();
                SpannableString span = new SpannableString(name);
                span.setSpan(
                        new ForegroundColorSpan(parent.getResources().getColor(R.color.main_color)),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                convertHolder.nameText.setText(span);
            } else {
                convertHolder.nameText.setText(name);
            }
        }

        return view;
    }

    private View createHeaderView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_search_contact_header, parent, false);
    }


    private View createContactView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_recent_contact, parent, false);
    }

    class ContactViewHolder {
        ImageView avatar;
        TextView nameText;
        View itemView;

        ContactViewHolder(View itemView) {
            this.itemView = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.item_recent_contact_avatar);
            nameText = (TextView) itemView.findViewById(R.id.item_recent_contact_name);
        }
    }
}
