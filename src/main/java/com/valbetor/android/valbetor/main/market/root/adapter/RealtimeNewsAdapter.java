/*
 * Binds realtime-news rows: each JFNewsVo title has its market codes replaced with localized names
 * and its date formatted with DateTimeUtils.isoDate, then the time, title and row background
 * colors are taken from ThemeManager.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class RealtimeNewsAdapter extends SimpleBaseAdapter {
    private TextView titleView;
    private TextView timeView;

    public RealtimeNewsAdapter (Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.market_realtime_news_item;
    }

    @Override
    public View bindView(int position, View convertView,
                         ViewHolder holder) {
        titleView = (TextView) holder.findView(R.id.news_title);
        timeView = (TextView) holder.findView(R.id.news_time);

        JFNewsVo novelty = (JFNewsVo) items.get(position);
        if(novelty != null){
            // The replacements run in order, each on the previous result, so if the localized text
            // for "ML" contained "HK" or "US" a later step would rewrite it; these plain letters
            // match literally as regex patterns.
            String title = novelty.getTitle().replaceAll("ML",context.getString(R.string.option_sh_title))
                    .replaceAll("HK",context.getString(R.string.option_hk_title))
                    .replaceAll("US",context.getString(R.string.option_us_title));
            // An empty result is shown as a single space instead of empty text.
            titleView.setText(TextUtils.isEmpty(title) ? " " : title);
            timeView.setText(DateTimeUtils.isoDate.format(novelty.getDate()));
        }

        // Colors are set outside the null check, so a row with a null item still gets the current
        // theme colors; context here is the field inherited from the base adapter.
        ThemeManager tm = ThemeManager.getInstance();
        int timeColor = tm.getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR_2);
        timeView.setTextColor(timeColor);
        int titleColor = tm.getThemeColor(context, ThemeItems.COMMON_TITLE_COLOR);

        titleView.setTextColor(titleColor);

        convertView.setBackgroundColor(tm.getThemeColor(context,ThemeItems.COMMON_PAGE_BG));

        return convertView;
    }
   
}
