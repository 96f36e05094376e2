/*
 * Binds one stock order into a list row with these columns: side (buy or sell, or their withdraw
 * variants), stock info, ordered and confirmed price, ordered and confirmed quantity, and status.
 * bindOrder keeps the order in a field, because the click listener set up in initView reads its
 * status and message later. When the status is F or G, the status cell shows an error icon, and
 * tapping it pops up the order message for 1.5 seconds.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdDtlRstVo;
import com.valbetor.android.valbetor.utils.HelpAlert.HelpAlert;
import com.valbetor.android.valbetor.utils.JFDataManager;

public class OrdStkListItemView extends LinearLayout {
    private Context context;
    private TextView sideView;
    private StkBaseInfo baseInfo;
    private TextView priceView;
    private TextView quantityView;
    private TextView statusView;
    /**
     * Last order passed to bindOrder; the status click handler reads it, so bindOrder must run
     * before the row can be tapped.
     */
    private JFStkOrdDtlRstVo order;

    public OrdStkListItemView(Context context) {
        super(context);
        initView(context, null);
    }

    public OrdStkListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * isWithDraw only changes the side label to the withdraw wording; the side colour depends on
     * buy or sell alone.
     */
    public void bindOrder(JFStkOrdDtlRstVo order, boolean isWithDraw) {
        this.order = order;
        baseInfo.bindStockInfo(order.getStkName(), order.getAssetId(), -1);

        // Only "B" and "S" are handled; any other side leaves the text and colour from the
        // previous bind on a recycled row.
        switch (order.getOrdBS()) {
            case "B":
                if (isWithDraw)
                    sideView.setText(R.string.withdraw_buy);
                else
                    sideView.setText(context.getString(R.string.type_buy));
                sideView.setTextColor(context.getResources().getColor(R.color.up_red));
                break;
            case "S":
                if (isWithDraw)
                    sideView.setText(R.string.withdraw_sell);
                else
                    sideView.setText(context.getString(R.string.type_sell));
                sideView.setTextColor(context.getResources().getColor(R.color.down_green));
                break;
        }
        // Property "M" shows the market-price label in place of a number, because such an order
        // has no limit price to display.
        String priceStr = TextUtils.equals(order.getOrdProp(), "M") ? context.getString(R.string.ord_mkt_price) : JFDataManager.formatPrice(order.getOrdPrc());
        // Each cell stacks the ordered value over the confirmed value with a newline, for example
        // a limit price line over the fill price line.
        priceView.setText(priceStr + "\n" + JFDataManager.formatPrice(order.getCfmPrc()));
        // The "0" argument is passed to formatValue with both the ordered and the confirmed
        // quantity.
        quantityView.setText(JFDataManager.formatValue(order.getOrdQty(), "0") + "\n" + JFDataManager.formatValue(order.getCfmQty(), "0"));
        statusView.setText(JFDataManager.getOrderStatusText(context, order.getOrdStat()));
        // Every branch sets both the colour and the drawable, so a recycled row never keeps the
        // error icon from an earlier order.
        switch (order.getOrdStat()){
            case "F":
            case "G":
                statusView.setTextColor(context.getResources().getColor(R.color.up_red));
                statusView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.error_tips), null, null, null);
                break;
            case "B":
            case "I":
                statusView.setTextColor(context.getResources().getColor(R.color.up_red));
                statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
            default:
                statusView.setTextColor(context.getResources().getColor(R.color.title_black));
                statusView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                break;
        }
    }

    /**
     * Inflates the row, looks up its cells and attaches the status click handler once; bindOrder
     * only updates content afterwards.
     */
    private void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.ord_stk_item, this);
        sideView = (TextView) view.findViewById(R.id.first);
        baseInfo = (StkBaseInfo) view.findViewById(R.id.base_info);
        priceView = (TextView) view.findViewById(R.id.third);
        quantityView = (TextView) view.findViewById(R.id.four);
        statusView = (TextView) view.findViewById(R.id.five);
        // A single listener serves every order later bound to this view, because it reads the
        // order field at click time.
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The GrowingIO VdsAgent.onClick call passes the listener and the clicked view to
                // that analytics agent when the tap happens.
                VdsAgent.onClick(this, v);
                String status = order.getOrdStat();
                // The alert appears only for the same F and G statuses that show the error icon,
                // and only when the order carries a message.
                if ((TextUtils.equals(status, "F") || TextUtils.equals(status, "G")) && !TextUtils.isEmpty(order.getMsg())) {
                    final HelpAlert alert = HelpAlert.create(context);
                    alert.getConfig().setMessage(order.getMsg()).setCancelable(Boolean.valueOf(false)).setAnchor(v);
                    alert.showThenHide(1500);
                }
            }
        });
    }
}
