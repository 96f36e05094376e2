/*
 * Supplies the cells for a group's member list: each member cell shows the member's avatar, loaded
 * through GlideUtil with the default header drawable as fallback, and the member's nickname. When
 * the viewer is the owner, one extra cell after the last member shows an add image with the name
 * hidden. getCount and getView agree on that trailing cell, whose position equals the member list
 * size.
 */
package com.valbetor.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.android.valbetor.main.im.vo.ImGroupMemberListVo;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.find.R;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    private List<ImGroupMemberListVo.ImGroupMember> imGroupMembers = new ArrayList<>();
    private Context context;
    private boolean mIsOwner = false;

    /**
     * The list is stored as given, so later changes the caller makes to it show on the next
     * getCount and getView.
     */
    public GroupMemberAdapter(Context context, List<ImGroupMemberListVo.ImGroupMember> imGroupMembers,
                              boolean isOwner) {
        this.imGroupMembers = imGroupMembers;
        this.context = context;
        this.mIsOwner = isOwner;
    }

    @Override
    public int getCount() {
        // The owner gets an extra trailing cell for adding members
        return mIsOwner ? imGroupMembers.size() + 1 : imGroupMembers.size();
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


        if (convertView == null) {
            // The inflater is taken from the context cast to Activity, so the adapter must be
            // built with an Activity; passing parent with attachToRoot false applies its layout
            // params without adding the view.
            convertView = ((Activity) context).getLayoutInflater().inflate(R.layout.group_member_item, parent, false);
        }
        RoundedImageView headPic = (RoundedImageView) convertView.findViewById(R.id.head_pic);
        TextView member_name = (TextView) convertView.findViewById(R.id.member_name);
        // With 3 members and an owner, getCount is 4 and position 3 lands here; for a non-owner
        // the count stops at 3, so this branch is never reached.
        if (position == imGroupMembers.size()) {
            headPic.setImageResource(R.drawable.new_note_add_image);
            member_name.setVisibility(View.GONE);
        } else {
            ImGroupMemberListVo.ImGroupMember imGroupMember = imGroupMembers.get(position);
            GlideUtil.loadImageWithCache(context, headPic, imGroupMember.getIcon(),
                    R.drawable.com_ic_default_header, R.drawable.com_ic_default_header, R.drawable.com_ic_default_header);
            // A recycled view may come from the add cell with its name hidden, so visibility is
            // reset here.
            member_name.setVisibility(View.VISIBLE);
            member_name.setText(imGroupMember.getNickName());
        }
        return convertView;
    }
}
