/*
 * Fills ListView rows for followed posts, each showing an avatar, a nickname, a time, one of two
 * source labels, an optional title and the post content followed by a link icon. Rows are reused
 * through the convertView pattern, with child views cached in a ViewHolder stored as the view's
 * tag. The content is built as a SpannableString so that an icon and a colored tail can be
 * attached to fixed character ranges after the post text.
 */
package com.syteria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.MyFollowsBean;
import com.syteria.utils.ImageLoaderUtil;
import com.syteria.views.CircleImageView;

import java.util.List;

public class MyFollowsAdapter extends CustomAdapter {
    private Context context;
    List<MyFollowsBean.ResultBean> myFollowsList;

    public MyFollowsAdapter(Context context, List<MyFollowsBean.ResultBean> myFollowsList) {
        super(myFollowsList);
        this.context = context;
        this.myFollowsList = myFollowsList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        View view = null;
        // With no recycled view, the layout is inflated and its children are looked up once;
        // otherwise the holder saved in the tag is reused, so findViewById runs only for new rows.
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_finance_talk, null);
            mHolder = new ViewHolder();
            mHolder.tv_title = view.findViewById(R.id.tv_title);
            mHolder.tv_content = view.findViewById(R.id.tv_content);
            mHolder.tv_content_title = view.findViewById(R.id.tv_content_title);
            mHolder.cir_focus_header = view.findViewById(R.id.cir_focus_header);
            mHolder.tv_time =  view.findViewById(R.id.tv_time);
            mHolder.tv_from =  view.findViewById(R.id.tv_from);
            mHolder.rl_focus =  view.findViewById(R.id.rl_focus);

            view.setTag(mHolder);
        } else {
            view = convertView;
            mHolder = (ViewHolder) view.getTag();
        }

        MyFollowsBean.ResultBean bean = myFollowsList.get(position);

        ImageLoaderUtil.getImageLoader().displayClearPic(bean.getPicture(), mHolder.cir_focus_header, R.mipmap.icon_header_default);
        mHolder.tv_time.setText(bean.getAsk_time());
        mHolder.tv_title.setText(bean.getNick());

        // Any website value other than "weibo" gets the second label; equals is called on the
        // value, so the website field must be non-null here.
        if(bean.getWebsite().equals("weibo")){
            mHolder.tv_from.setText("来自新浪微博");
        }else {
            mHolder.tv_from.setText("来自雪球微博");
        }

        // TextUtils.isEmpty treats both null and "" as missing, and GONE removes the title view
        // from the layout so it takes no space.
        boolean isNull=TextUtils.isEmpty(bean.getTitle());
        if(!isNull){
            mHolder.tv_content_title.setVisibility(View.VISIBLE);
            mHolder.tv_content_title.setText(bean.getTitle());
        }else {
            mHolder.tv_content_title.setVisibility(View.GONE);
        }
        // Six characters are appended after the content. With content of length 10 the string is
        // 16 long: indexes 10 and 11 get the icon span below, and 12 to 15 get the colored span.
        SpannableString spannableString = new SpannableString(bean.getContent() + "图标查看链接");
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#5475B7"));
        spannableString.setSpan(span,bean.getContent().length()+2, spannableString.length(),  Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 内容后的两个占位字符替换为链接图标
        Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_link);
        // An ImageSpan draws and measures itself from the drawable's bounds, so fixed 40 by 40
        // bounds are needed for the icon to take up space in the line.
        drawable.setBounds(0, 0, 40, 40);
        ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
        // The span covers exactly the two characters right after the content, so they are drawn as
        // the icon instead of as text.
        spannableString.setSpan(imageSpan,bean.getContent().length(), bean.getContent().length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mHolder.tv_content.setText(spannableString);
        return view;
    }

    /**
     * Caches a row's child views so a recycled row skips repeated lookups.
     */
    class ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_content_title;
        TextView  tv_time;
        TextView  tv_from;
        CircleImageView cir_focus_header;
        RelativeLayout rl_focus;
    }
}
