/*
 * Binds trade messages from the adapter's list into rows that show a title, a formatted time, and
 * content in which the first extend field is highlighted. The extend string is split on "|". Its
 * first part is the text to highlight. On tap, its first three parts are passed to the stock
 * detail screen as two strings and an integer. Rows report themselves disabled, so taps are
 * handled only by the inner layout's own listener. Parsing failures are logged, and the row then
 * shows plain content.
 */
package com.valbetor.android.valbetor.common.message.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.live.utils.SingleToast;
import com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity;
import com.valbetor.common.vo.JFMessageVo;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class TradeMsgAdapter extends SimpleBaseAdapter {

    private ThemeManager themeManager = ThemeManager.getInstance();

    public TradeMsgAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_trade_msg;
    }

    /**
     * Returning false for every position stops the list from treating rows as selectable; clicks
     * go only through the listener set on the inner layout in bindView.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public View bindView(int position, final View convertView, SimpleBaseAdapter.ViewHolder holder) {

        TextView titleTv = (TextView) holder.findView(R.id.item_trade_msg_title);
        TextView timeTv = (TextView) holder.findView(R.id.item_trade_msg_time);
        TextView contentTv = (TextView) holder.findView(R.id.item_trade_msg_content);
        LinearLayout msgLayout = (LinearLayout) holder.findView(R.id.item_trade_msg_layout);

        // items and context come from SimpleBaseAdapter; the cast expects each entry to be a
        // JFMessageVo.
        final JFMessageVo messageVO = (JFMessageVo) items.get(position);

        if (messageVO != null) {
            titleTv.setText(messageVO.title);
            timeTv.setText(CommonUtils.formatDate(messageVO.ts, "MM月dd日 HH:mm"));

            String con = messageVO.msgCon;
            // A null extend makes split throw; the exception is caught and logged, and con is
            // shown without highlight. Example: extend "600000|SH|1" and msgCon "Bought 600000"
            // wrap every "600000" in an orange font tag before Html.fromHtml renders it.
            try {
                String[] strs = messageVO.extend.split("\\|");
                if (strs.length > 0) {
                    String replace = strs[0];
                    con = con.replace(replace, "<font color=\"#f95a29\">" + replace + "</font>");
                }
            } catch (Exception e) {
                Logger.e("TradeMsgAdapter", e.toString());
            }
            contentTv.setText(Html.fromHtml(con));

            msgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    try {
                        String[] strs = messageVO.extend.split("\\|");
                        // With fewer than three parts, a not-found toast is shown. A non-numeric
                        // third part makes parseInt throw, which is caught and logged, so no
                        // screen opens.
                        if (strs.length > 2) {
                            StockDetailFragmentActivity.startWithAsset(context, strs[0], strs[1], Integer.parseInt(strs[2]));
                        } else {
                            SingleToast.show(context, "找不到该股票信息！");
                        }
                    } catch (Exception e) {
                        Logger.e("TradeMsgAdapter", e.toString());
                    }
                }
            });
        }

        // The holder's child views were updated in place, so the same convertView is returned.
        return convertView;
    }
}
