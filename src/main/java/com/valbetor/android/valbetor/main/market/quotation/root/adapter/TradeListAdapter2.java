/*
 * Shows trade records in a ListView-style BaseAdapter, with each row giving time, price and volume
 * with a direction icon. getView recycles rows through a ViewHolder tag, then runs the same time,
 * price and volume binding as the RecyclerView version. Price color is chosen against the static
 * PagerFragments.referencePrice, parsed on each bind. addItems is the only way to change the list
 * and it calls notifyDataSetChanged.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.fragment.PagerFragments;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.TradeListInfo;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 成交明细
 */
public class TradeListAdapter2 extends BaseAdapter {

    /**
     * Starts empty, and addItems only mutates this same list.
     */
    private List<TradeListInfo> items = new ArrayList<TradeListInfo>();
    private Context context;
    private int precision;
    private LayoutInflater inflater;

    public TradeListAdapter2(Context context, int precision) {
        this.context = context;
        this.precision = precision;
        inflater = LayoutInflater.from(context);
    }

    public void addItems(List<TradeListInfo> items, boolean add) {
        if (items == null || items.size() < 1) {
            return;
        }

        // A null or empty batch returns early, so an empty reply never clears the list. Otherwise
        // add=false clears before appending, which replaces the list.
        if (!add) {
            this.items.clear();
        }
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The null guard makes the count 0 even if the list were null.
        return items == null ? 0 : items.size();
    }

    public TradeListInfo getItemAt(int index) {
        // No empty guard here, so any index outside the list throws.
        return items.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with no parent, so the row's root layout parameters are not generated from
            // the list.
            convertView = inflater.inflate(R.layout.trade_list_item2, null);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.volume = (TextView) convertView.findViewById(R.id.volume);
            viewHolder.price = (TextView) convertView.findViewById(R.id.price);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.bs_icon);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        TradeListInfo item = getItemAt(position);
        bindTime(viewHolder, item);
        bindPrice(viewHolder, item);
        bindVolume(viewHolder, item);

        return convertView;
    }

    private void bindTime(ViewHolder viewHolder, TradeListInfo item) {
        int time = item.getTime();
        int hour = time / 3600;
        // Splits a count of seconds into hours and minutes, dropping seconds. For example, 50400
        // gives 14 h and 0 min, shown as "14:00".
        int min = (time - hour * 3600) / 60;
        StringBuilder sb = new StringBuilder();
        if (hour < 10) {
            sb.append("0" + hour);
        } else {
            sb.append(hour);
        }
        sb.append(":");

        if (min < 10) {
            sb.append("0" + min);
        } else {
            sb.append(min);
        }

        viewHolder.time.setText(sb.toString());
    }

    private void bindVolume(ViewHolder viewHolder, TradeListInfo item) {
        int color;
        // Type 0 is split by isUp into up and down; any other type shows the neutral icon and
        // color.
        if (item.getType() != 0) {
            viewHolder.icon.setImageResource(R.drawable.trade_list_other_icon);
            color = ContextCompat.getColor(context,R.color.jf_other_color);
        } else {
            if (item.isUp()) {
                viewHolder.icon.setImageResource(R.drawable.trade_list_up_icon);
                color = ContextCompat.getColor(context,R.color.jf_up_color);
            } else {
                viewHolder.icon.setImageResource(R.drawable.trade_list_down_icon);
                color = ContextCompat.getColor(context,R.color.jf_down_color);
            }
        }

        // The volume text uses the color chosen for the icon.
        viewHolder.volume.setText(NumberUtils.formatVolume(item.getVolume(), 2, true));
        viewHolder.volume.setTextColor(color);
    }

    private void bindPrice(ViewHolder viewHolder, TradeListInfo item) {
        viewHolder.price.setText(NumberUtils.formatPrice(item.getPrice(), precision));

        int color;
        // There is no zero-reference case here. If referencePrice parses to 0.0, every positive
        // price gets the up color.
        if (item.getPrice() > JFUtils.toDouble(PagerFragments.referencePrice)) {
            color = ContextCompat.getColor(context,R.color.jf_up_color);
        } else if (item.getPrice() < JFUtils.toDouble(PagerFragments.referencePrice)) {
            color = ContextCompat.getColor(context,R.color.jf_down_color);
        } else {
            color = ContextCompat.getColor(context,R.color.jf_other_color);
        }
        viewHolder.price.setTextColor(color);
    }

    /**
     * Caches the four row views looked up when the row is first inflated.
     */
    class ViewHolder {
        public TextView time;
        public TextView volume;
        public TextView price;
        public ImageView icon;
    }
}
