/*
 * Ranks HotStock entries in a list. Each row shows its 1-based rank on a badge, the name, the
 * code, and a HotStockTrackLine built from the stock's line data with the "details" argument. The
 * first row gets a red badge with white text, and every other row a grey badge with #aaaaaa text.
 * Views are cached in a ViewHolder tag and rebound on each call.
 */
package com.syteria.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syteria.R;
import com.syteria.base.CustomAdapter;
import com.syteria.bean.HotStock;
import com.syteria.views.HotStockTrackLine;

import java.util.List;


public class HotStockTrackAdapter extends CustomAdapter {

    private Context context;

    private List<HotStock> trackInfos;


    public HotStockTrackAdapter(Context context, List<HotStock> trackInfos) {
        super(trackInfos);
        this.context = context;
        this.trackInfos = trackInfos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_hot_stock_track, null);
            holder = new ViewHolder();
            holder.tv_stock_name = (TextView) convertView.findViewById(R.id.tv_stock_name);
            holder.tv_stock_code = (TextView) convertView.findViewById(R.id.tv_stock_code);
            holder.tv_notice = (TextView) convertView.findViewById(R.id.tv_notice);
            holder.v_hot = (HotStockTrackLine) convertView.findViewById(R.id.v_hot);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches set the badge style, so a view recycled from the first row loses its red
        // badge when reused lower down.
        if (position == 0) {
            holder.tv_notice.setBackgroundResource(R.mipmap.icon_red_notice);
            holder.tv_notice.setTextColor(context.getResources().getColor(R.color.yqwhite));
        }else {
            holder.tv_notice.setBackgroundResource(R.mipmap.icon_gray_notice);
            holder.tv_notice.setTextColor(Color.parseColor("#aaaaaa"));
        }
        // Text is bound only when the list is non-null and non-empty. The rank is position + 1, so
        // position 2 shows "3".
        if (trackInfos != null && trackInfos.size() > 0) {
            HotStock stockInfo = trackInfos.get(position);
            holder.tv_notice.setText(String.valueOf(position + 1));
            holder.tv_stock_name.setText(stockInfo.getName());
            holder.tv_stock_code.setText(stockInfo.getCode());
            holder.v_hot.setHotLine(stockInfo.getLine(), "details");

        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_stock_name;
        TextView tv_stock_code;
        TextView tv_notice;
        HotStockTrackLine v_hot;
    }
}
