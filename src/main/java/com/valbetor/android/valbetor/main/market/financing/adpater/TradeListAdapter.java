/*
 * Shows trade records as rows grouped by calendar month. Each row shows the description, the time
 * to the second, and the amount. A row also shows a divider and a month header when its month
 * differs from the record above it. Grouping only looks at the neighbouring row, so records of one
 * month must sit next to each other, for example sorted by time, or the same header appears again.
 */
package com.valbetor.android.valbetor.main.market.financing.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.financing.model.TradeRecord;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 交易列表的adapter
 */
public class TradeListAdapter extends SimpleBaseAdapter {
    public TradeListAdapter(Context context,List<TradeRecord> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_trade_record;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {

        // Views come from the holder instead of fresh findViewById calls on the row.
        View middleDividing = holder.findView(R.id.trade_record_middle_dividing);
        View monthTitle = holder.findView(R.id.trade_record_month_title);
        holder.findView(R.id.trade_record_content);
        TextView month = (TextView) holder.findView(R.id.trade_record_month);
        TextView monthAmount = (TextView) holder.findView(R.id.trade_record_month_amount);
        TextView desc = (TextView) holder.findView(R.id.trade_record_desc);
        TextView time = (TextView) holder.findView(R.id.trade_record_time);
        TextView money = (TextView) holder.findView(R.id.trade_record_money);
        TradeRecord item = (TradeRecord) items.get(position);
        if (item != null) {
            desc.setText(item.typeDescription);
            time.setText(CommonUtils.formatDate(item.time, "yyyy-MM-dd HH:mm:ss"));
            money.setText(item.amount);
            // The header is hidden only when the row is not first and its month string equals the
            // one above. For example, the last record of one month followed by the first of the
            // next gives two different strings, so the second row shows a header. Both branches
            // set visibility because a recycled row would otherwise keep the state from its
            // earlier position.
            if (position > 0 && TextUtils.equals(formatMonth(((TradeRecord) items.get(position - 1)).time), formatMonth(item.time))) {
                middleDividing.setVisibility(View.GONE);
                monthTitle.setVisibility(View.GONE);
            } else {
                middleDividing.setVisibility(View.VISIBLE);
                monthTitle.setVisibility(View.VISIBLE);
                month.setText(formatMonth(item.time));
            }

        }
        return convertView;
    }
    /**
     * The pattern keeps only year and month, so two times in the same month give equal strings,
     * and days or hours never split a group.
     */
    private String formatMonth(long time) {
        return CommonUtils.formatDate(time, "yyyy\u5e74MM\u6708");
    }

}
