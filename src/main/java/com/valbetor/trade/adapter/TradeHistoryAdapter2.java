package com.valbetor.trade.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.NumberUtils;
import com.valbetor.common.utils.UIUtils;
import com.valbetor.quolib.R;
import com.valbetor.trade.fragment.TradeHistoryFragment;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.trade.vo.EF01100421VO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Rows of the order history (TradeHistoryFragment): side, status, name and code, entrust and
 * filled price and quantity, date and time. Each row's horizontal part is handed to the fragment's
 * OnSyncListViewListener, so all rows scroll together as the header does. The adapter keeps its
 * own copy of the list.
 */
public class TradeHistoryAdapter2 extends BaseQuickAdapter<EF01100421VO, TradeHistoryAdapter2.ViewHolder> {

    private final Context context;
    private final ThemeManager themeManager;
    private final TradeHistoryFragment.OnSyncListViewListener onSyncListener;

    public TradeHistoryAdapter2(List<EF01100421VO> list, Context context, TradeHistoryFragment.OnSyncListViewListener onSyncListener) {
        super(R.layout.tra_cash_account_entrust_item2, new ArrayList<>(list));
        this.context = context;
        this.themeManager = ThemeManager.getInstance();
        this.onSyncListener = onSyncListener;
    }

    public void setData(List<EF01100421VO> list) {
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void sort(Comparator<EF01100421VO> comparator) {
        Collections.sort(mData, comparator);
        notifyDataSetChanged();
    }

    public void updateTheme() {
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ViewHolder holder, EF01100421VO data) {
        if (onSyncListener != null && holder.scrollView != null) {
            UIUtils.postDelayed(() -> onSyncListener.onSyncScroll(holder.scrollView), 200);
        }
        String status = data.getEntrustStatus();
        TradeUtil.setEntrustBsDirection(context, data.getEntrustBs(), holder.bs);
        TradeUtil.setEntrustStatus(context, status, holder.status);
        TradeUtil.setEntrustStatusTextColor(context, status, holder.status);

        holder.name.setText(data.getStockName());
        holder.assetId.setText(data.getAssetId());
        holder.amount.setText(data.getEntrustAmount());
        holder.dealAmount.setText(data.getBusinessAmount());
        // Exchange types "v" and "t" show prices rounded to 2 decimals, as today's orders do.
        String exchangeType = data.getExchangeType();
        if ("v".equals(exchangeType) || "t".equals(exchangeType)) {
            holder.entrustPrice.setText(NumberUtils.format(data.getEntrustPrice(), 2, false));
            holder.avPrice.setText(NumberUtils.format(data.getBusinessPrice(), 2, false));
        } else {
            holder.entrustPrice.setText(data.getEntrustPrice());
            holder.avPrice.setText(data.getBusinessPrice());
        }
        holder.orderTime.setText(formatDateTime(data.getEntrustDate(), data.getEntrustTime()));
        if (holder.actionLayout != null) {
            holder.actionLayout.setVisibility(View.GONE);
        }

        int textColor = themeManager.getThemeColor(context, R.attr.com_b_w_txt_color, UIUtils.getTheme(themeManager));
        int subColor = themeManager.getThemeColor(context, R.attr.text_color_title, UIUtils.getTheme(themeManager));
        holder.name.setTextColor(textColor);
        holder.amount.setTextColor(textColor);
        holder.entrustPrice.setTextColor(textColor);
        holder.avPrice.setTextColor(subColor);
        holder.assetId.setTextColor(subColor);
        holder.orderTime.setTextColor(subColor);
        holder.dealAmount.setTextColor(subColor);
        if (holder.line != null) {
            holder.line.setBackgroundColor(themeManager.getThemeColor(context, R.attr.com_divider_color_2, UIUtils.getTheme(themeManager)));
        }
    }

    /**
     * "20261215" and "93005" give "2026/12/15 09:30:05"; a missing part is left out.
     */
    static String formatDateTime(String date, String time) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(date) && date.length() >= 8) {
            sb.append(date, 0, 4).append('/').append(date, 4, 6).append('/').append(date, 6, 8);
        }
        if (!TextUtils.isEmpty(time)) {
            StringBuilder t = new StringBuilder();
            for (int i = time.length(); i < 6; i++) {
                t.append('0');
            }
            t.append(time);
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(t, 0, 2).append(':').append(t, 2, 4).append(':').append(t, 4, 6);
        }
        return sb.toString();
    }

    public static class ViewHolder extends BaseViewHolder {
        TextView status;
        TextView bs;
        TextView name;
        TextView assetId;
        TextView amount;
        TextView dealAmount;
        TextView orderTime;
        TextView entrustPrice;
        TextView avPrice;
        LinearLayout actionLayout;
        View line;
        HorizontalScrollView scrollView;

        public ViewHolder(View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            bs = itemView.findViewById(R.id.bs);
            name = itemView.findViewById(R.id.name);
            assetId = itemView.findViewById(R.id.asset_id);
            amount = itemView.findViewById(R.id.amount);
            dealAmount = itemView.findViewById(R.id.deal_amount);
            orderTime = itemView.findViewById(R.id.order_time);
            entrustPrice = itemView.findViewById(R.id.entrust_price);
            avPrice = itemView.findViewById(R.id.av_price);
            actionLayout = itemView.findViewById(R.id.action_layout);
            line = itemView.findViewById(R.id.line);
            scrollView = itemView.findViewById(R.id.scroll_view);
        }
    }
}
