/*
 * Binds each in-transit fund order to a list row. The first text shows a label for the order type
 * followed by the amount, with the label drawn grey and smaller. The second text shows the order
 * time to the minute. getLayoutId names the row layout that bindView fills, and rows read their
 * data from the shared items list given to the constructor.
 */
package com.valbetor.android.valbetor.main.market.financing.adpater;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.financing.model.CashInTransit;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * 资金在途列表的adapter
 */
public class CashInTransitAdapter extends SimpleBaseAdapter {
    public CashInTransitAdapter(Context context, List<CashInTransit> items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.list_item_cash_in_transit;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        // These views are looked up on convertView on every call instead of through the holder.
        TextView money = (TextView)convertView.findViewById(R.id.cash_in_transit_money);
        TextView orderTime = (TextView) convertView.findViewById(R.id.cash_in_transit_order_time);
        CashInTransit item = (CashInTransit) items.get(position);
        // A null entry skips all binding, and the row view is returned as it came in.
        if (item != null) {
            //设置金额
            SpannableStringBuilder moneyStr = new SpannableStringBuilder();
            String orderType = "";
            // The switch compares the string: "B" gives the buy label and "W" gives the withdraw
            // label. Any other value leaves the label empty, so the prefix is just one space.
            switch (item.orderType) {
                case CashInTransit.ORDER_TYPE_BUY:
                    orderType = context.getString(R.string.order_type_buy);
                    break;
                case CashInTransit.ORDER_TYPE_WITHDRAW:
                    orderType = context.getString(R.string.order_type_withdraw);
                    break;
            }
            // The space is counted in orderType.length(), so both spans also cover it. For
            // example, a two-character label becomes three characters, the spans cover 0 to 3, and
            // the amount starts at index 3.
            orderType += " ";
            moneyStr.append(orderType);
            moneyStr.append(item.amount);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.tiny_gray));
            // EXCLUSIVE_EXCLUSIVE keeps text added at either edge outside the span, so the colour
            // stays on the prefix only.
            moneyStr.setSpan(span, 0, orderType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // With dip set to false the size is in pixels. It is the TextView's current size minus
            // 2sp converted to pixels, so the label is 2sp smaller than the amount.
            AbsoluteSizeSpan sp = new AbsoluteSizeSpan((int)(money.getTextSize() - UIUtil.spToPx(2.0f)), false);
            moneyStr.setSpan(sp, 0, orderType.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            money.setText(moneyStr);
            //设置时间
            orderTime.setText(CommonUtils.formatDate(item.orderTime, "yyyy-MM-dd HH:mm"));
        }
        return convertView;
    }
}
