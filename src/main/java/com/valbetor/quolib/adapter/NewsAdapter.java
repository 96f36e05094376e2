package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.R;
import com.valbetor.android.valbetor.main.market.root.model.JFNewsVo;

/**
 * News rows (JFNewsVo) of the hot industry/concept detail: title, media, date and a market label
 * coloured by the news type.
 */
public class NewsAdapter extends SimpleBaseAdapter {

    public NewsAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int getItemResource() {
        return R.layout.fintech_news_item_layout;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        TextView newTitle = (TextView) holder.findView(R.id.fintech_news_title);
        TextView newMedia = (TextView) holder.findView(R.id.fintech_news_from);
        TextView newTime = (TextView) holder.findView(R.id.fintech_news_time);
        TextView newAppendInfo = (TextView) holder.findView(R.id.fintech_news_market);

        JFNewsVo vo = (JFNewsVo) getItem(position);
        if (vo != null) {
            newTitle.setText(vo.getTitle());
            newMedia.setText(vo.getMedia());
            newTime.setText(vo.getStrDate());
            String newsType = vo.getNewType();
            newAppendInfo.setText(newsType);
            if ("港股".equals(newsType)) {
                newAppendInfo.setBackgroundResource(R.color.fintech_hk_news);
            } else if ("美股".equals(newsType)) {
                newAppendInfo.setBackgroundResource(R.color.fintech_us_news);
            } else {
                newAppendInfo.setBackgroundResource(R.color.fintech_mixture_news);
            }
        }
        return convertView;
    }
}
