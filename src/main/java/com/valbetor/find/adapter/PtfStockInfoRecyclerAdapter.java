package com.valbetor.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.find.R;
import com.valbetor.find.utils.FindMarketUtils;
import com.valbetor.find.vo.JFStockVo;
import com.valbetor.quolib.utils.MarketUtils;

import java.util.ArrayList;
import java.util.List;

import app.find.listeners.PtfStockInfoClickListener;

/**
 * A portfolio's stocks: name, code, price and change percent. A tap asks once (until the user
 * ticks "don't ask again") before it opens the stock (PtfStockInfoClickListener), as the simulated
 * positions list does.
 */
public class PtfStockInfoRecyclerAdapter extends RecyclerView.Adapter<PtfStockInfoRecyclerAdapter.PtfStockInfoViewHolder> {

    public Context context;
    public List<JFStockVo> stocks = new ArrayList<>();

    public PtfStockInfoRecyclerAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(PtfStockInfoRecyclerAdapter adapter) {
        return adapter.context;
    }

    /**
     * Replaces the whole list; null clears it.
     */
    public void setData(List<JFStockVo> data) {
        stocks.clear();
        if (data != null) {
            stocks.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PtfStockInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.main_market_hot_stk_item, parent, false);
        return new PtfStockInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PtfStockInfoViewHolder holder, int position) {
        holder.bind(stocks.get(position));
    }

    @Override
    public int getItemCount() {
        return stocks.size();
    }

    public class PtfStockInfoViewHolder extends RecyclerView.ViewHolder {
        public final PtfStockInfoRecyclerAdapter adapter = PtfStockInfoRecyclerAdapter.this;
        public TextView nameText, codeText, priceText, changePctText;

        public PtfStockInfoViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.stock_name);
            codeText = view.findViewById(R.id.stock_code);
            priceText = view.findViewById(R.id.stk_price);
            changePctText = view.findViewById(R.id.stk_change_pct);
        }

        public void bind(final JFStockVo stock) {
            nameText.setText(stock.getStkName());
            codeText.setText(FindMarketUtils.getStkCode(stock.getAssetId()));
            priceText.setText(stock.getPrice() == null ? "--" : stock.getPrice());
            MarketUtils.setPercentText(changePctText, stock.getChangePct());
            itemView.setOnClickListener(new PtfStockInfoClickListener(this, stock));
        }
    }
}
