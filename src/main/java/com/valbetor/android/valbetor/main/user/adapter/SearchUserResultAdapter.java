package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.vo.SearchFriendsVo;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * Users found by a user search, one row each with the avatar and the nickname. getItem gives the
 * row's SearchFriendsVo.
 */
public class SearchUserResultAdapter extends SimpleBaseAdapter {

    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    public SearchUserResultAdapter(List<SearchFriendsVo> users, Context context) {
        super(context, users);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_friend;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        RoundedImageView avatar = (RoundedImageView) holder.findView(R.id.item_search_friend_icon);
        TextView nameText = (TextView) holder.findView(R.id.item_search_friend_name);
        SearchFriendsVo user = (SearchFriendsVo) getItem(position);
        if (user != null) {
            ImageLoader.getInstance().displayImage(user.userIcon, avatar, avatarOptions);
            nameText.setText(user.nickname);
        }
        return convertView;
    }
}
