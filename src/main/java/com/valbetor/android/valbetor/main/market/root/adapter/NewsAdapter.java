/*
 * Binds news rows showing title, source, date string and a market label, with the row background
 * and title color read from ThemeManager on each bind. The market label's background color is
 * chosen from the label text itself.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class NewsAdapter extends SimpleBaseAdapter {

    /**
     * Context kept from the constructor for the theme color lookups in bindView.
     */
    private Context context4;

    public NewsAdapter(Context context, List items) {
        super(context, items);
        this.context4 = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fintech_news_item_layout;
    }

    @Override
    public View bindView(int position, View convertView,
                         ViewHolder holder) {
        TextView newTitle = (TextView) holder.findView(R.id.fintech_news_title);
        TextView newMedia = (TextView) holder.findView(R.id.fintech_news_from);
        TextView newTime = (TextView) holder.findView(R.id.fintech_news_time);
        TextView newAppendInfo = (TextView) holder.findView(R.id.fintech_news_market);

        View newsItemContent = holder.findView(R.id.news_item_content);
        // Theme colors are applied on every bind and before the null check, so a recycled row
        // always takes the current theme colors, even when its item is null.
        newsItemContent.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context4,ThemeItems.FINTECH_TAB_BG));

        newTitle.setTextColor(ThemeManager.getInstance().getThemeColor(context4,ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));

        JFNewsVo novelty = (JFNewsVo) getItem(position);
        if(novelty != null){
            newTitle.setText(novelty.getTitle());
            newMedia.setText(novelty.getMedia());
            newTime.setText(novelty.getStrDate());

            String newsType = novelty.getNewType();
            newAppendInfo.setText(newsType);
            // Only exact matches on "港股" and "美股" pick the HK and US color resources; any other
            // text, including an empty one, falls back to the mixture color.
            if (newsType.equals("港股")) {
                newAppendInfo.setBackgroundResource(R.color.fintech_hk_news);
            } else if (newsType.equals("美股")) {
                newAppendInfo.setBackgroundResource(R.color.fintech_us_news);
            } else {
                newAppendInfo.setBackgroundResource(R.color.fintech_mixture_news);
            }
        }
        return convertView;
    }
}
