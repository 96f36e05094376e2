/*
 * Lists held stocks read-only, showing each holding's name, asset id, income balance and income
 * ratio. Rows are inflated from tra_share_hold_item and filled in onBindViewHolder. There is no
 * click handling and no state beyond the list passed to the constructor.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.trade.vo.StockHoldingVO;

import app.ui.AppUtils;
import app.ui.NumberFormats;

import java.util.ArrayList;

public class HoldShareAdaptor extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every count and bind; a null list yields zero rows.
     */
    public ArrayList<StockHoldingVO> stockList;
    public Context context;

    public class ShareViewHolder extends RecyclerView.ViewHolder {
        public TextView stockNameView;
        public TextView assetIdView;
        public TextView profitView;
        public TextView profitRatioView;

        public ShareViewHolder(View itemView) {
            super(itemView);
            stockNameView = itemView.findViewById(R.id.stock_name);
            assetIdView = itemView.findViewById(R.id.stock_assetid);
            profitView = itemView.findViewById(R.id.stock_profit);
            profitRatioView = itemView.findViewById(R.id.stock_percent);
        }
    }

    public HoldShareAdaptor(Context context, ArrayList<StockHoldingVO> stockList) {
        this.context = context;
        this.stockList = stockList;
    }

    @Override
    public int getItemCount() {
        return stockList != null ? stockList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof ShareViewHolder) {
            // With the row count taken from getItemCount, i stays within bounds, and an empty list
            // binds nothing.
            if (this.stockList != null && this.stockList.size() > 0) {
                final StockHoldingVO info = this.stockList.get(i);
                ((ShareViewHolder) viewHolder).stockNameView.setText(info.getStockName());
                ((ShareViewHolder) viewHolder).assetIdView.setText(info.getAssetId());
                ((ShareViewHolder) viewHolder).profitView.setText(info.getIncomeBalance());
                // A numeric ratio is formatted as a percentage with 2 decimals and the flag set to
                // true. Any non-numeric text is shown unchanged.
                if (AppUtils.isNumeric(info.getIncomeRatio())) {
                    ((ShareViewHolder) viewHolder).profitRatioView.setText(NumberFormats.formatPercentString(info.getIncomeRatio(), 2, true));
                } else {
                    ((ShareViewHolder) viewHolder).profitRatioView.setText(info.getIncomeRatio());
                }


            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The row is inflated with the parent for its layout params but not attached, since
        // RecyclerView adds it to the list itself.
        return new ShareViewHolder(
                LayoutInflater.from(context)
                        .inflate(R.layout.tra_share_hold_item,
                                viewGroup, false));
    }
}
