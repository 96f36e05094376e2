/*
 * Binds important-news rows, showing each JFNewsVo's title and date string. An item whose tag
 * equals 1 gets its title prefixed by an inline image through buildTitleWithTag; any other tag
 * shows the plain title.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.main.market.root.util.NewsTagImageSpan;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class ImportantNewsAdapter extends SimpleBaseAdapter {
    private TextView titleView;
    private TextView timeView;

    public ImportantNewsAdapter (Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_important_news_item;
    }

    @Override
    public View bindView(int position, View convertView,
                         ViewHolder holder) {
        titleView = (TextView) holder.findView(R.id.news_title);
        timeView = (TextView) holder.findView(R.id.news_time);

        JFNewsVo novelty = (JFNewsVo) items.get(position);
        if(novelty != null){
            if(novelty.getTag() == 1) {
                SpannableStringBuilder builder = buildTitleWithTag(novelty.getTitle(), R.drawable.news_tag_toutiao);
                titleView.setText(builder);
            } else {
                titleView.setText(novelty.getTitle());
            }
            timeView.setText(novelty.getStrDate());
        }
        return convertView;
    }

    /**
     * Prepends two spaces and spans only the first one (index 0 to 1) with a NewsTagImageSpan, so
     * the image draws in place of that space and the second space leaves a gap; for title "Rates"
     * the text is "  Rates" with the image at index 0. A null title becomes the text "null"
     * through string concatenation.
     */
    public SpannableStringBuilder buildTitleWithTag(String title, int tagDrawableId) {

        SpannableStringBuilder ssb = new SpannableStringBuilder("  " + title);
        ssb.setSpan(new NewsTagImageSpan(JFApplication.getApplication(), tagDrawableId,0), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ssb;
    }
   
}
