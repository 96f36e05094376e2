/*
 * Shows AI stock picks in a RecyclerView, one row per AIStkVO.AIStkVOItem. setData swaps in the
 * caller's list and refreshes everything, while removeData deletes a single row with a removal
 * notice. Each bind fills in the name, asset id, description, price and a signed percent change,
 * colors the price and change by the sign of the change, loads the logo, and opens the stock
 * through StockNavigator on tap.
 */
package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.AIStkVO;

import app.ui.ImageLoader2;
import app.ui.NumberFormats;
import app.quote.format.StockNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description : AI选股adapter
 */
public class AIStkAdapter extends RecyclerView.Adapter<AIStkAdapter.ViewHolder> {
    /**
     * Public and replaced by reference in setData. removeData changes it in place, so the list
     * given must allow remove.
     */
    public List<AIStkVO.AIStkVOItem> items = new ArrayList<>();
    public Context context;

    public AIStkAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list must not be null, since getItemCount calls size on it. Any later outside change to
     * the same list needs a matching notify call.
     */
    public void setData(List<AIStkVO.AIStkVOItem> list) {
        items = list;
        notifyDataSetChanged();
    }

    public AIStkVO.AIStkVOItem getStkItem(int position) {
        return items.get(position);
    }

    /**
     * The position must be in range. notifyItemRemoved shifts the following rows without rebinding
     * every row.
     */
    public void removeData(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AIStkVO.AIStkVOItem fund = items.get(position);
        holder.nameView.setText(fund.stkName);
        holder.assetIdView.setText(fund.assetId);
        holder.descView.setText(fund.desc);
        holder.priceView.setText(String.valueOf(fund.price));

        // changePct is scaled by 100 before formatting, so 0.0123 passes 1.23 with 2 digits. Only
        // a positive value gets an explicit "+"; zero and negatives take the formatter's text as
        // is.
        if(fund.changePct > 0){
            holder.changePctView.setText("+"+NumberFormats.formatDecimal(fund.changePct * 100, 2, true)+"%");
        }else{
            holder.changePctView.setText(NumberFormats.formatDecimal(fund.changePct * 100, 2, true)+"%");
        }

        // Price and change share one color, chosen from the unscaled changePct.
        int color  = MarketUtils.getChangeColor(context, fund.changePct);
        holder.priceView.setTextColor(color);
        holder.changePctView.setTextColor(color);

        ImageLoader2.loadImageWithOptions(context, ViewHolder.getLogoView(holder), fund.logoUrl, -1, -1 , -1);
        // The lambda captures this row's item, not its position, so it still opens the right stock
        // after removeData shifts the positions.
        holder.itemView.setOnClickListener(v -> StockNavigator.INSTANCE.openStock(fund.assetId, fund.secStype, fund.stkName));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.quo_item_ai_stk, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, assetIdView, descView, priceView, changePctView;
        public ImageView logoView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tvStkName);
            assetIdView = itemView.findViewById(R.id.tvAssetsId);
            descView = itemView.findViewById(R.id.tvDsc);
            priceView = itemView.findViewById(R.id.tvPrice);
            changePctView = itemView.findViewById(R.id.tvChangePCT);
            logoView = itemView.findViewById(R.id.img);
        }

        /**
         * Static accessor used in onBindViewHolder to reach the logo view.
         */
        public static ImageView getLogoView(ViewHolder holder) {
            return holder.logoView;
        }
    }
}
