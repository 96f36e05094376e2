/*
 * Binds one BlogInfo per row. Each row shows an avatar loaded through ImageLoaderUtil with a
 * default placeholder, the time, the nick, a source line chosen by website and an optional title.
 * The content is followed by an inline link icon and coloured trailing text. Views are cached in a
 * ViewHolder tag and every field is rebound on each call.
 */
package com.syteria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.BlogInfo;
import com.syteria.utils.ImageLoaderUtil;
import com.syteria.views.CircleImageView;

import java.util.List;

public class FocusBlogAdapter extends CustomAdapter<BlogInfo> {
    private Context context;
    private List<BlogInfo> blogInfoList;
    public FocusBlogAdapter(Context context, List<BlogInfo> blogInfoList) {
        super(blogInfoList);
        this.context=context;
        this.blogInfoList=blogInfoList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView=View.inflate(context,R.layout.item_focus_blog,null);
            holder=new ViewHolder();
            holder.tv_title=(TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_content=(TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_content_title=(TextView) convertView.findViewById(R.id.tv_content_title);
            holder.cir_focus_header=(CircleImageView) convertView.findViewById(R.id.cir_focus_header);
            holder.tv_time=(TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_from=(TextView) convertView.findViewById(R.id.tv_from);
            holder.rl_focus=(RelativeLayout) convertView.findViewById(R.id.rl_focus);
            convertView.setTag(holder);
        }else {
            holder= (ViewHolder) convertView.getTag();
        }
        BlogInfo iN=blogInfoList.get(position);
        ImageLoaderUtil.getImageLoader().displayClearPic(iN.getPicture(), holder.cir_focus_header, R.mipmap.icon_header_default);
        holder.tv_time.setText(iN.getAsk_time());
        holder.tv_title.setText(iN.getNick());
        // Only the exact value "weibo" picks the first source text, and any other value picks the
        // second. getWebsite must not return null, or equals throws.
        if (iN.getWebsite().equals("weibo")) {
            holder.tv_from.setText("来自新浪微博");
        } else {
            holder.tv_from.setText("来自雪球微博");
        }
        // The title line is hidden when the title is null or empty, so rows without one collapse
        // that space.
        if(!TextUtils.isEmpty(iN.getTitle())){
            holder.tv_content_title.setVisibility(View.VISIBLE);
            holder.tv_content_title.setText(iN.getTitle());
        }else {
            holder.tv_content_title.setVisibility(View.GONE);
        }
        // A fixed six-character suffix is appended to the content. Its first two characters become
        // the icon slot and the remaining four are coloured. For example, content of length 10
        // gives a 16-character string, with the icon over 10 to 12 and colour from 12 to 16.
        SpannableString spanableInfo = new SpannableString(iN.getContent()+"图标查看链接");
        spanableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#5475B7")), iN.getContent().length()+2, spanableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        Drawable d = context.getResources().getDrawable( R.mipmap.icon_link);
        // The icon gets fixed 40×40 pixel bounds, whatever the text size.
        d.setBounds(0, 0, 40, 40);
        // ALIGN_BASELINE puts the icon's bottom on the text baseline. The span replaces the two
        // characters at the content's end with the drawable.
        spanableInfo.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BASELINE), iN.getContent().length(), iN.getContent().length()+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_content.setText(spanableInfo);
        return convertView;
    }
    class ViewHolder {
        TextView  tv_title;
        TextView  tv_content;
        TextView  tv_content_title;
        CircleImageView   cir_focus_header;
        TextView  tv_time;
        TextView  tv_from;
        RelativeLayout  rl_focus;
    }
}
