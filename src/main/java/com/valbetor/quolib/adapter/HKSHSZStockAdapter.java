/*
 * Binds a list of cross-border stock rows (name, code, market tag, sell, buy and turnover amounts)
 * into a ListView-style BaseAdapter. setData swaps in a new list and notifies the view, and
 * getView builds each row from the item at its position. Each row is inflated from
 * quo_item_hk_sh_sz and its views are gathered into an ItemViewHolder. Amounts pass through
 * MarketUtils.formatPriceChecked and then NumberFormats.formatChineseAmountString with two
 * decimals. A delayed-quote flag is shown per row from the stock type and the user's live-quote
 * state.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.HKSZSHTopStockVo;

import app.util.StockTypeKt;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.List;

/**
 * 港股通
 */
public class HKSHSZStockAdapter extends BaseAdapter {
    private Context context;

    /**
     * Starts empty, so getCount returns 0 until setData runs; setData then replaces this reference
     * with the caller's list instead of copying its items.
     */
    private List<HKSZSHTopStockVo> data = new ArrayList<>();

    public HKSHSZStockAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public HKSZSHTopStockVo getItem(int position) {
        // Returns null only when the list is empty; with items present, an out-of-range position
        // still throws from List.get.
        return getCount() > 0 ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.quo_item_hk_sh_sz, parent, false);
        ItemViewHolder holder = new ItemViewHolder();
        holder.buyValue = (TextView) v.findViewById(R.id.buy_value_view);
        holder.marketIcon = (TextView) v.findViewById(R.id.market_icon);
        holder.sellValue = (TextView) v.findViewById(R.id.sell_value_view);
        holder.stockCode = (TextView) v.findViewById(R.id.stock_code);
        holder.stockName = (AutoScaleTextView) v.findViewById(R.id.stock_name);
        holder.turnoverValue = (TextView) v.findViewById(R.id.turnover_value_view);
        holder.divider = v.findViewById(R.id.list_divider);

        TextView delayedFlag = (TextView) v.findViewById(R.id.delayedFlag);
        HKSZSHTopStockVo vo = getItem(position);
        if (vo != null) {
            // The flag shows only when the type counts as delayed and refreshHkLive returns false;
            // otherwise GONE removes it from the layout.
            if (MarketUtils.isDelayStock(Integer.valueOf(vo.getStockType())) && !UserSession.refreshHkLive(delayedFlag.getContext())) {
                delayedFlag.setVisibility(View.VISIBLE);
            } else {
                delayedFlag.setVisibility(View.GONE);
            }
            holder.stockName.setText(vo.getStockName());
            setStockCode(vo.getStockCode(), holder.stockCode);
            // Passes the last two characters of the code, the same suffix HotStkAdapter compares
            // against market type names.
            StockTypeKt.setStockText(holder.marketIcon, MarketUtils.getLastTwoChars(vo.getStockCode()));

            // Each amount is set only when its string is non-empty; an empty or null value leaves
            // the text the layout was inflated with.
            if (!TextUtils.isEmpty(vo.getSellValue())) {
                String results = NumberFormats.formatChineseAmountString(context, MarketUtils.formatPriceChecked(vo.getSellValue(), 28), 2, true);
                holder.sellValue.setText(results);
            }
            if (!TextUtils.isEmpty(vo.getBuyValue())) {
                String results = NumberFormats.formatChineseAmountString(context, MarketUtils.formatPriceChecked(vo.getBuyValue(), 28), 2, true);
                holder.buyValue.setText(results);
            }
            if (!TextUtils.isEmpty(vo.getTurnoverTotal())) {
                //成交
                String results = NumberFormats.formatChineseAmountString(context, MarketUtils.formatPriceChecked(vo.getTurnoverTotal(), 28), 2, true);
                holder.turnoverValue.setText(results);
            }
        }

        return v;
    }

    public void setData(List<HKSZSHTopStockVo> data) {
        // A null or empty list is ignored, so the previous rows stay on screen instead of being
        // cleared.
        if (data == null || data.size() < 1) return;
        this.data = data;
        notifyDataSetChanged();
    }

    private void updateTheme(View view, ItemViewHolder holder) {
    }

    private void setStockCode(String stockCode, TextView stockCodeView) {
        String code = AppUtils.formatStockCode(stockCode);
        // Shows "--" when the formatted code comes back null or empty.
        if (TextUtils.isEmpty(code)) {
            stockCodeView.setText("--");
        } else {
            stockCodeView.setText(code);
        }
    }

    public class ItemViewHolder {
        public AutoScaleTextView stockName;
        public TextView stockCode;
        public TextView marketIcon;
        public TextView buyValue;
        public TextView sellValue;
        public TextView turnoverValue;
        public View divider;
    }
}
