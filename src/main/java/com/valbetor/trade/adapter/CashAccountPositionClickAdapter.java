/*
 * Extends the holdings adapter with click handling: tapping a row's top area toggles its
 * expansion, and the four action views each forward the holding stored in their tag to a
 * ClickListener. Listeners are attached in the setOnItemClickListener hook, which runs on every
 * bind. All rows report as disabled, so list-level item clicks never fire and only these per-view
 * listeners respond.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.View;

import com.valbetor.quolib.R;
import com.valbetor.trade.vo.StockHoldingVO;

import java.util.List;

public class CashAccountPositionClickAdapter extends CashAccountPositionAdapter implements View.OnClickListener {

    public CashAccountPositionClickAdapter(Context context, List<StockHoldingVO> list, int mFromWhere) {
        super(context, list);
        this.mFromWhere = mFromWhere;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is disabled so the list's own item click never fires; rows respond only
        // through the listeners attached in setOnItemClickListener.
        return false;
    }

    @Override
    public void onClick(View v) {
        // The action is chosen by view id, and the holding comes from the tag set in getView; with
        // no listener set a tap does nothing.
        int id = v.getId();
        if (id == R.id.tv_hold_quo) {//行情
            if (clickListener != null)
                clickListener.onQuoteClick((StockHoldingVO) v.getTag());
        } else if (id == R.id.tv_hold_buy) {//买入
            if (clickListener != null)
                clickListener.onBuyClick((StockHoldingVO) v.getTag());
        } else if (id == R.id.tv_hold_sell) {//卖出
            if (clickListener != null)
                clickListener.onSellClick((StockHoldingVO) v.getTag());
        } else if (id == R.id.tv_hold_share) {//分享
            if (clickListener != null)
                clickListener.onShareClick((StockHoldingVO) v.getTag());
        }
    }

    public interface ClickListener {
        void onQuoteClick(StockHoldingVO stockHoldingVO);

        void onSellClick(StockHoldingVO stockHoldingVO);

        void onShareClick(StockHoldingVO stockHoldingVO);

        void onBuyClick(StockHoldingVO stockHoldingVO);
    }

    /**
     * Null until setClickListener is called; until then action taps are ignored.
     */
    private ClickListener clickListener;


    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setOnItemClickListener(PositionHolder holder, final int position) {
        // A new lambda is attached on every bind, so a recycled row always toggles the position it
        // currently shows.
        holder.topLayout.setOnClickListener(v -> setCheckIndex(position));
        holder.holdQuoteView.setOnClickListener(this);
        holder.holdBuyView.setOnClickListener(this);
        holder.holdSellView.setOnClickListener(this);
        holder.holdShareView.setOnClickListener(this);
    }

    public void updateTheme() {
        this.notifyDataSetChanged();
    }

}
