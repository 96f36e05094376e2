package com.valbetor.strategy.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.quolib.R;
import com.valbetor.strategy.vo.SimuStkQuotVo;

import java.util.ArrayList;

/**
 * The simulated order rows of SimulationActivity: one row per quoted stock, with its order price
 * and quantity editable in place. An edit is written back to the shared quote, which the screen
 * turns into the order, and the screen is told to recompute the order total.
 */
public class SimulationAdaptor extends RecyclerView.Adapter<SimulationAdaptor.OrderViewHolder> {
    public Context context;
    public ArrayList<SimuStkQuotVo.StkQuot> quotes;
    public OnOrderChangeListener listener;

    public SimulationAdaptor(Context context, ArrayList<SimuStkQuotVo.StkQuot> quotes) {
        this.context = context;
        this.quotes = quotes;
    }

    public void setOnOrderChangeListener(OnOrderChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return quotes != null ? quotes.size() : 0;
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.strategy_simulation_item, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        final SimuStkQuotVo.StkQuot quot = quotes.get(position);
        holder.bound = null;
        holder.assetView.setText(quot.getAssetId());
        holder.priceView.setText(quot.getPrice());
        holder.qtyView.setText(quot.getLotSize());
        holder.bound = quot;
    }

    /**
     * The screen recomputes its order total from the quotes.
     */
    public interface OnOrderChangeListener {
        void refreshOrderMoney();
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView assetView;
        public EditText priceView;
        public EditText qtyView;
        /** The quote the row shows; null while the row is being bound, so binding is not an edit. */
        public SimuStkQuotVo.StkQuot bound;

        public OrderViewHolder(View itemView) {
            super(itemView);
            assetView = itemView.findViewById(R.id.simulation_asset);
            priceView = itemView.findViewById(R.id.simulation_price);
            qtyView = itemView.findViewById(R.id.simulation_qty);
            priceView.addTextChangedListener(new OrderWatcher(true));
            qtyView.addTextChangedListener(new OrderWatcher(false));
        }

        private class OrderWatcher implements TextWatcher {
            private final boolean price;

            OrderWatcher(boolean price) {
                this.price = price;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (bound == null) {
                    return;
                }
                if (price) {
                    bound.setPrice(s.toString());
                } else {
                    bound.setLotSize(s.toString());
                }
                if (listener != null) {
                    listener.refreshOrderMoney();
                }
            }
        }
    }
}
