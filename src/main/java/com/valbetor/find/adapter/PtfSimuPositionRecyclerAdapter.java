package com.valbetor.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.find.vo.JFStkBalRstVo;
import com.valbetor.find.R;
import com.valbetor.find.utils.FindMarketUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.find.listeners.PtfSimuPositionClickListener;

/**
 * Positions of a simulated portfolio: name, code, market value, quantity, price, cost, profit or
 * loss and its rate. A tap goes to PtfSimuPositionClickListener. Values the server marks as missing (a
 * negative market value, a null or non-numeric price or cost, or -999999.99) show "--".
 */
public class PtfSimuPositionRecyclerAdapter extends RecyclerView.Adapter<PtfSimuPositionRecyclerAdapter.PtfSimuPositionViewHolder> {

    public static final double NO_VALUE = -999999.99;

    public Context context;
    public List<JFStkBalRstVo> balances = new ArrayList<>();
    public DecimalFormat moneyFormat = new DecimalFormat("#,##0.00");
    public DecimalFormat quantityFormat = new DecimalFormat("#,##0");
    public DecimalFormat priceFormat = new DecimalFormat("#0.000");
    public DecimalFormat percentFormat = new DecimalFormat("#0.00%");

    public PtfSimuPositionRecyclerAdapter(Context context) {
        this.context = context;
    }

    public static Context getContext(PtfSimuPositionRecyclerAdapter adapter) {
        return adapter.context;
    }

    /**
     * Replaces the whole list; null clears it.
     */
    public void setData(List<JFStkBalRstVo> data) {
        balances.clear();
        if (data != null) {
            balances.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * A null or non-numeric price shows "--".
     */
    public final String formatPrice(String price) {
        if (price == null) {
            return "--";
        }
        try {
            return priceFormat.format(Double.parseDouble(price));
        } catch (NumberFormatException e) {
            return "--";
        }
    }

    @NonNull
    @Override
    public PtfSimuPositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ptf_sium_position_item_layout, parent, false);
        return new PtfSimuPositionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PtfSimuPositionViewHolder holder, int position) {
        holder.bind(balances.get(position));
    }

    @Override
    public int getItemCount() {
        return balances.size();
    }

    public class PtfSimuPositionViewHolder extends RecyclerView.ViewHolder {
        public final PtfSimuPositionRecyclerAdapter adapter = PtfSimuPositionRecyclerAdapter.this;
        public TextView stkNameText, assetIdText, mvText, qtyText, priceText, costText, profitLossText, profitLossRateText;

        public PtfSimuPositionViewHolder(View view) {
            super(view);
            stkNameText = view.findViewById(R.id.cash_stk_name);
            assetIdText = view.findViewById(R.id.asset_id);
            mvText = view.findViewById(R.id.mv);
            qtyText = view.findViewById(R.id.qty);
            priceText = view.findViewById(R.id.price);
            costText = view.findViewById(R.id.cost);
            profitLossText = view.findViewById(R.id.profit_loss);
            profitLossRateText = view.findViewById(R.id.profit_loss_rate);
        }

        public void bind(final JFStkBalRstVo balance) {
            stkNameText.setText(balance.getStkName());
            assetIdText.setText(FindMarketUtils.getStkCode(balance.getAssetId()));
            mvText.setText(balance.getMktVal() < 0 ? "--" : moneyFormat.format(balance.getMktVal()));
            qtyText.setText(quantityFormat.format(balance.gettBal()));
            priceText.setText(formatPrice(balance.getPrice()));
            costText.setText(formatPrice(balance.getCostPrc()));
            profitLossText.setText(balance.getIncBal() == NO_VALUE ? "--" : moneyFormat.format(balance.getIncBal()));
            profitLossRateText.setText(balance.getHldYld() == NO_VALUE ? "--" : percentFormat.format(balance.getHldYld()));
            itemView.setOnClickListener(new PtfSimuPositionClickListener(this, balance));
        }
    }
}
