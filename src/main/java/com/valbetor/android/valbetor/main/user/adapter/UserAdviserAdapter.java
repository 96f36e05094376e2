/*
 * Shows advisers on a user page, one JFAdviserVo per row taken from the SimpleBaseAdapter items
 * list. Each row loads the avatar with UserManager.avatarOptions, turns on its mark and shows the
 * nickname. It also builds a description from the adviser name and, when present, the organisation
 * name.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.MarkCircleImageView;
import com.valbetor.android.valbetor.main.user.business.UserManager;
import com.valbetor.android.valbetor.main.user.vo.JFAdviserVo;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class UserAdviserAdapter extends SimpleBaseAdapter {

    public UserAdviserAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_adviser_in_user_page;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        MarkCircleImageView image = (MarkCircleImageView) holder.findView(R.id.adviser_image);
        TextView nameText = (TextView) holder.findView(R.id.adviser_name);
        TextView descText = (TextView) holder.findView(R.id.adviser_desc);

        JFAdviserVo data = (JFAdviserVo) items.get(position);
        if (data != null) {
            ImageLoader.getInstance().displayImage(
                    data.getUserIcon(), image, UserManager.avatarOptions);
            image.setShowMark(true);
            nameText.setText(data.getNickname());
            // With no adviser name the description is cleared. With a name but no organisation,
            // only the name is shown, in title grey.
            if (!TextUtils.isEmpty(data.getAdviserName())) {
                if (!TextUtils.isEmpty(data.getOrgName())) {
                    // The whole text is set to tiny grey, then its first adviserName-length
                    // characters are recoloured title grey. This lines up with the name only if
                    // the adviser_desc format puts the name first. Example: a name "Analyst"
                    // colours characters 0 to 7.
                    descText.setTextColor(UIUtil.getColor(R.color.tiny_gray));
                    String content = UIUtil.getString4(R.string.adviser_desc,
                            data.getAdviserName(), data.getOrgName());
                    SpannableString sp = new SpannableString(content);
                    sp.setSpan(new ForegroundColorSpan(UIUtil.getColor(R.color.title_gray)), 0, data.getAdviserName().length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    descText.setText(sp);
                } else {
                    descText.setText(data.getAdviserName());
                    descText.setTextColor(UIUtil.getColor((R.color.title_gray)));
                }
            } else {
                descText.setText("");
            }
        }

        return convertView;
    }
}
