/*
 * Lists friends that match a search keyword and highlights the keyword inside the remark name or
 * the nickname. SimpleBaseAdapter supplies the layout from getItemResource and calls getItemView
 * with a per-row view cache. replaceAll swaps the keyword and the data together.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makeramen.roundedimageview.RoundedImageView;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.GlideUtil;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.dblib.entity.UserFriends;
import com.valbetor.find.R;

import java.util.List;

/**
 * 好友搜索适配
 */
public class SearchFriendAdapter extends SimpleBaseAdapter  {

    private ThemeManager themeManager;
    private String keyword;

    public SearchFriendAdapter(Context context, String keyword, List list) {
        super(context, list);
        this.keyword = keyword;
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getItemResource() {
        return R.layout.find_item_search_friend;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        RoundedImageView imageView = (RoundedImageView) holder.findView(R.id.item_search_friend_icon);
        TextView tvName = (TextView) holder.findView(R.id.item_search_friend_name);
        // With a null or empty keyword, the row is returned without binding its icon or name.
        if(TextUtils.isEmpty(keyword)) return convertView;
        UserFriends item = getItem(position);
        GlideUtil.loadImageWithCache(mContext,imageView,item.getUserIcon(),R.drawable.com_ic_default_header,R.drawable.com_ic_default_header,R.drawable.com_ic_default_header);

        String noteName = item.getCmnt();
        String name = item.getNickname();
        // The match is case-sensitive. The remark name is shown highlighted if it contains the
        // keyword; otherwise the nickname is checked, and a name with no match is shown plain. So
        // for the remark "Boss", nickname "Tom" and keyword "To", the row shows "Tom" with "To"
        // colored.
        if(!TextUtils.isEmpty(noteName) && noteName.contains(keyword)) {
            int start = noteName.indexOf(keyword);
            int end = (start + keyword.length());
            SpannableString ss = new SpannableString(noteName);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.com_main_b_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(ss);
        } else if(name.contains(keyword)) {
            int start = name.indexOf(keyword);
            int end = (start + keyword.length());
            SpannableString ss = new SpannableString(name);
            ss.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.com_main_b_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(ss);
        } else {
            tvName.setText(name);
        }
        return convertView;
    }

    /**
     * The keyword is set before delegating, so any rebinding started by the base class already
     * sees the new keyword.
     */
    public void replaceAll(String keyword,List<UserFriends> fans) {
        this.keyword = keyword;
        super.replaceAll(fans);
    }

    /**
     * Narrows the base item to UserFriends so getItemView can read its fields without a cast.
     */
    @Override
    public UserFriends getItem(int position) {
        return (UserFriends)super.getItem(position);
    }
}
