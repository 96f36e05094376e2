/*
 * Binds each rebalance-check stock order entry to an item_ptf_rebalance row showing the name, a
 * status tag, the code, price with change, order text and a weight column. bindView takes the
 * entry at the given position from the inherited items list. Clicks on the order text and the
 * weight column pass the row's entry to the IPtfRebalanceListener given to setListener. That
 * listener is read at click time, so it may be set after rows are bound.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.model.PtfRebalCheck;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class PtfRebalanceAdapter extends SimpleBaseAdapter
{
    /**
     * Null until setListener is called; both click handlers check for null when clicked, so clicks
     * before then do nothing.
     */
    private IPtfRebalanceListener listener;

    public PtfRebalanceAdapter(Context context, List lis) {
        super(context, lis);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ptf_rebalance;
    }

    @Override
    public View bindView(int position, View rowView, ViewHolder holder) {

        TextView stkName = (TextView) holder.findView(R.id.item_stk_name);
        TextView stkStatus = (TextView) holder.findView(R.id.item_stk_status);
        TextView stkCode = (TextView) holder.findView(R.id.item_stk_code);
        TextView priceAndChange = (TextView) holder.findView(R.id.item_price_and_change);
        TextView orderInfo = (TextView) holder.findView(R.id.item_order_info);
        TextView stkPosition = (TextView) holder.findView(R.id.item_stk_position);

        // The cast requires every list element to be a StkOrdInfo; a null entry skips all binding,
        // so the row keeps whatever its views already held.
        final PtfRebalCheck.StkOrdInfo item = (PtfRebalCheck.StkOrdInfo) items.get(position);
        if (item != null) {
            stkName.setText(item.stkName);
            // Only statuses 3, 4 and 5 show the tag, each with its own string; 0 to 2 and any
            // other value hide it. Setting the visibility on every path stops a reused row from
            // keeping an earlier row's tag.
            switch (item.status) {
                case 0:
                case 1:
                case 2:
                    stkStatus.setVisibility(View.GONE);
                    break;
                case 3:  //-- 停牌
                    stkStatus.setText(R.string.stk_status_suspend);
                    stkStatus.setVisibility(View.VISIBLE);
                    break;
                case 4:  //-- 退市
                    stkStatus.setText(R.string.stk_status_delisted);
                    stkStatus.setVisibility(View.VISIBLE);
                    break;
                case 5:  //-- 未上市
                    stkStatus.setText(R.string.stk_status_unlisted);
                    stkStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    stkStatus.setVisibility(View.GONE);
                    break;
            }

            stkCode.setText(JFDataManager.getPrefixBeforeDot(item.assetId));
            // Price and the formatted signed change are concatenated with no separator between
            // them.
            priceAndChange.setText(item.price + JFDataManager.formatSignedRate(item.changePct, true));

            StringBuilder info = new StringBuilder();
            // Only an order property of exactly "M" shows the market-price label; any other value,
            // null included, shows orderPrice.
            if (TextUtils.equals(item.orderProp, "M")) {
                info.append(UIUtil.getString5(R.string.ord_mkt_price));
            } else {
                info.append(item.orderPrice);
            }

            info.append("\n");
            // The sign of orderNum picks the text: positive is a buy count, negative is a sell
            // count shown as its absolute value (-300 becomes 300), and both show the target
            // weight with "%". Zero shows "--" and the current weight from formatByPattern
            // instead.
            if (item.orderNum > 0) {
                info.append(UIUtil.getString4(R.string.order_buy_num, item.orderNum));
                stkPosition.setText(JFDataManager.formatValue(item.tarWeight, "0.0") + "%");
            } else if (item.orderNum < 0) {
                info.append(UIUtil.getString4(R.string.order_sell_num, Math.abs(item.orderNum)));
                stkPosition.setText(JFDataManager.formatValue(item.tarWeight, "0.0") + "%");
            } else {
                info.append("--");
                stkPosition.setText(JFDataManager.formatByPattern(item.weight, "0.0", true));
            }

            orderInfo.setText(info.toString());
            // New handlers are set on every bind and capture this row's item, so a reused view
            // reports the entry it currently shows.
            orderInfo.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.onOrderInfoClick(item);
                    }
                }
            });
            stkPosition.setOnClickListener(new AvoidDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (listener != null) {
                        listener.onPositionClick(item);
                    }
                }
            });
        }

        return rowView;
    }

    /**
     * Callbacks for the two clickable parts of a row; both arrive through AvoidDoubleClickListener
     * and receive the row's StkOrdInfo.
     */
    public static interface IPtfRebalanceListener
    {
        void onOrderInfoClick(PtfRebalCheck.StkOrdInfo item);

        void onPositionClick(PtfRebalCheck.StkOrdInfo item);
    }

    public void setListener(IPtfRebalanceListener listener) {
        this.listener = listener;
    }
}
