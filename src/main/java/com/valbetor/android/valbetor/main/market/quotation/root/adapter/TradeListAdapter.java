package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class TradeListAdapter extends RecyclerView.Adapter {

    /**
     * Owned by the adapter; getItems hands out this same list object.
     */
    private List<TradeListInfo> items = new ArrayList<TradeListInfo>();
    private Context context;
    private int layoutId;
    private int precision;
    private LayoutInflater inflater;

    public TradeListAdapter(Context context, int precision) {
        this.context = context;
        this.precision = precision;
        inflater = LayoutInflater.from(context);
        layoutId = R.layout.trade_list_item;
    }

    public List<TradeListInfo> getItems() {
        return items;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * A null or empty batch is ignored, so it never clears existing rows. add=true appends at the
     * end; add=false replaces everything with the batch.
     */
    public void addItems(List<TradeListInfo> items, boolean add) {
        if (items == null || items.size() < 1) {
            return;
        }

        if (add) {
            this.items.addAll(items);
        } else {
            this.items.clear();
            this.items.addAll(0, items);
        }
        notifyDataSetChanged();
    }

    public TradeListInfo getItemAt(int index) {
        // Returns null only for an empty list; an index out of range on a non-empty list throws.
        return items.size() < 1 ? null : items.get(index);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent without attaching, so the root's layout parameters are generated
        // for the RecyclerView.
        View view = inflater.inflate(layoutId, parent, false);
        return new ViewHolder(view);
    }

    public void bindViewHolder(ViewHolder viewHolder, int index) {
        TradeListInfo item = getItemAt(index);
        bindTime(viewHolder, item);
        bindPrice(viewHolder, item);
        bindVolume(viewHolder, item);
    }

    private void bindTime(ViewHolder viewHolder, TradeListInfo item) {
        // Time is a count of seconds split into hours and minutes; leftover seconds are dropped
        // and hours do not wrap. For example, 34230 gives 9 h, remainder 1830, 30 min, shown as
        // "09:30".
        int time = item.getTime();
        int hour = time / 3600;
        int min = (time - hour * 3600) / 60;
        StringBuilder sb = new StringBuilder();
        // Pads single digits with a leading zero, so 5 becomes "05".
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
        // A non-zero type always gets the neutral icon and color, whatever isUp says. Only type 0
        // is split into up and down.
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

        // The volume text takes its color from the same branch that picked the icon.
        viewHolder.volume.setText(NumberUtils.formatVolume(item.getVolume(), 2, true));
        viewHolder.volume.setTextColor(color);
    }

    private void bindPrice(ViewHolder viewHolder, TradeListInfo item) {
        viewHolder.price.setText(NumberUtils.formatPrice(item.getPrice(), precision));

        int color;
        // A reference that parses to 0.0 gives every price the neutral color instead of comparing
        // against zero.
        if (JFUtils.toDouble(PagerFragments.referencePrice) == 0.0) {
            color = ContextCompat.getColor(context,R.color.jf_other_color);
        }else{
            // With a reference of 10.00, a price of 10.05 gets the up color, 9.98 the down color,
            // and exactly 10.00 the neutral color.
            if (item.getPrice() > JFUtils.toDouble(PagerFragments.referencePrice)) {
                color = ContextCompat.getColor(context,R.color.jf_up_color);
            } else if (item.getPrice() < JFUtils.toDouble(PagerFragments.referencePrice)) {
                color = ContextCompat.getColor(context,R.color.jf_down_color);
            }else{
                color = ContextCompat.getColor(context,R.color.jf_other_color);
            }
        }
        viewHolder.price.setTextColor(color);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only this adapter's ViewHolder.
        bindViewHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Looks up the four row views once per holder, so binding does no findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView time;
        TextView volume;
        TextView price;
        ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            this.time = (TextView) itemView.findViewById(R.id.time);
            this.volume = (TextView) itemView.findViewById(R.id.volume);
            this.price = (TextView) itemView.findViewById(R.id.price);
            this.icon = (ImageView) itemView.findViewById(R.id.bs_icon);
        }
    }
}
