/*
 * Lists friends that match a search keyword, built on SimpleBaseAdapter, which supplies the item
 * list, the row layout from getLayoutId and the ViewHolder passed to bindView.
 * updateKeywordAndData replaces the keyword and the result list together. bindView loads each
 * friend's avatar and colours the first occurrence of the keyword in the comment name or, failing
 * that, in the nickname.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.dbGenerator.UserFriends;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class SearchFriendAdapter extends SimpleBaseAdapter {

    private String keyword;
    private ThemeManager themeManager;
    private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.default_head)
            .showImageOnFail(R.drawable.default_head)
            .showImageOnLoading(R.drawable.default_head)
            .build();

    /**
     * getFriend calls super.getItem, so this override returns the same item typed as UserFriends
     * without recursing.
     */
    @Override
    public Object getItem(int position) {
        return getFriend(position);
    }

    public SearchFriendAdapter(Context context, String key, List data) {
        super(context, data);
        this.keyword = key;
        this.themeManager = ThemeManager.getInstance();
    }

    /**
     * The keyword is set before the base adapter receives the new rows.
     */
    public void updateKeywordAndData(String key, List<UserFriends> data){
        this.keyword = key;
        super.setItems(data);
    }

    public UserFriends getFriend(int position){
        return (UserFriends)super.getItem(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_search_friend;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        RoundedImageView avatar = (RoundedImageView) holder.findView(R.id.item_search_friend_icon);
        TextView nameText = (TextView) holder.findView(R.id.item_search_friend_name);
        // Rows are bound only while a keyword is set; with an empty keyword the avatar and name
        // views are left unchanged.
        if(!TextUtils.isEmpty(keyword)){
            UserFriends friend = getFriend(position);
            ImageLoader.getInstance().displayImage(friend.getUserIcon(), avatar, avatarOptions);
            String cmnt = friend.getCmnt();
            String nickname = friend.getNickname();
            // The comment name is checked first and wins when it contains the keyword, and
            // matching is case-sensitive. Example: comment "Bob Lee" with keyword "Lee" colours
            // characters 4 to 7.
            if(!TextUtils.isEmpty(cmnt) && cmnt.contains(keyword)){
                int start = cmnt.indexOf(keyword);
                int end = start+keyword.length();
                SpannableString span = new SpannableString(cmnt);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color)), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(span);
            }else if (nickname.contains(keyword)){
                int start = nickname.indexOf(keyword);
                int end = start+keyword.length();
                SpannableString span = new SpannableString(nickname);
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_color)), start, end , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                nameText.setText(span);
            }else{
                nameText.setText(nickname);
            }
        }
        return convertView;
    }
}
