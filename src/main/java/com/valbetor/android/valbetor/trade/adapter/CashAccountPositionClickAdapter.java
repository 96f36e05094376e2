/*
 * Makes holding rows respond to taps on four inner areas instead of the whole row. isEnabled
 * returns false for every row, bindHolder attaches this adapter as the click listener of each
 * area, and onClick routes by view id. The name area calls onNameAreaClick, and the market value,
 * cost price and profit/loss areas call onDetailAreaClick. Each call passes the StockHoldingVO
 * that the parent's getView stored in the area's tag.
 */
package com.valbetor.android.valbetor.trade.adapter;

import android.content.Context;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.trade.vo.StockHoldingVO;

import java.util.List;

public class CashAccountPositionClickAdapter extends CashAccountPositionAdapter
        implements View.OnClickListener {

    public CashAccountPositionClickAdapter(Context context, List<StockHoldingVO> holdings) {
        super(context, holdings);
    }

    /**
     * Null until setOnItemClickListener is called, and clicks are ignored while it is null.
     */
    private OnItemClickListener itemClickListener;

    /**
     * 列表项点击事件监听器
     */
    public static interface OnItemClickListener {
        void onNameAreaClick(StockHoldingVO holding);
        void onDetailAreaClick(StockHoldingVO holding);
    }

    /**
     * 设置列表项点击事件监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    @Override
    public boolean isEnabled(int position) {
        // Disabling every row means the list fires no item clicks of its own, so taps reach only
        // the inner areas' listeners.
        return false;
    }

    @Override
    protected void bindHolder(ViewHolder holder) {
        holder.nameArea.setOnClickListener(this);
        holder.marketValueArea.setOnClickListener(this);
        holder.costPriceArea.setOnClickListener(this);
        holder.profitLossArea.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the analytics agent before it is routed.
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.name_area:
                if (null != itemClickListener) {
                    // The tag was set to the row's holding in the parent getView. It is absent
                    // only if binding threw before the tags were set.
                    itemClickListener.onNameAreaClick((StockHoldingVO)v.getTag());
                }
                break;
            case R.id.market_value_area:
            case R.id.cost_price_area:
            case R.id.profit_loss_area:
                if (null != itemClickListener) {
                    itemClickListener.onDetailAreaClick((StockHoldingVO)v.getTag());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 刷新持仓列表
     */
    public void refresh() {
        // Redraws every row, which rebuilds each one and rebinds its listeners.
        notifyDataSetChanged();
    }

}
