package com.valbetor.find.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.valbetor.android.valbetor.transaction.vo.JFSimuStkOrderVo;
import com.valbetor.find.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Order history of a simulated portfolio: side, quantity, date, name, code and price. Only "B"
 * counts as a buy; any other side shows as a sell.
 */
public class JFSimHisOrdRecyclerAdapter extends RecyclerView.Adapter<JFSimHisOrdRecyclerAdapter.SimHisOrdVH> {

    public Context context;
    public List<JFSimuStkOrderVo> orders = new ArrayList<>();
    public DecimalFormat priceFormat = new DecimalFormat("#0.000");

    public JFSimHisOrdRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the whole list; null clears it.
     */
    public void setData(List<JFSimuStkOrderVo> list) {
        orders.clear();
        if (list != null) {
            orders.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends the next page; null adds nothing.
     */
    public void addData(List<JFSimuStkOrderVo> list) {
        if (list != null) {
            orders.addAll(list);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SimHisOrdVH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ptf_simu_his_order_item_layout, parent, false);
        return new SimHisOrdVH(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SimHisOrdVH holder, int position) {
        holder.bind(orders.get(position));
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public class SimHisOrdVH extends RecyclerView.ViewHolder {
        public TextView dateText, nameText, codeText, qtyText, bsText, priceText;

        public SimHisOrdVH(View view) {
            super(view);
            bsText = view.findViewById(R.id.simu_his_order_item_txt_bs);
            dateText = view.findViewById(R.id.simu_his_order_item_txt_date);
            nameText = view.findViewById(R.id.simu_his_order_item_txt_name);
            codeText = view.findViewById(R.id.simu_his_order_item_txt_code);
            qtyText = view.findViewById(R.id.simu_his_order_item_txt_qty);
            priceText = view.findViewById(R.id.simu_his_order_item_txt_price);
        }

        public void bind(JFSimuStkOrderVo order) {
            if ("B".equals(order.getOrdBS())) {
                bsText.setText(R.string.type_buy);
                bsText.setTextColor(ContextCompat.getColor(context, R.color.common_market_red_color));
                qtyText.setText("+" + order.getOrdQty());
            } else {
                bsText.setText(R.string.type_sell);
                bsText.setTextColor(ContextCompat.getColor(context, R.color.ptf_simu_his_order_type));
                qtyText.setText("-" + order.getOrdQty());
            }
            dateText.setText(order.getOrdTs() == null ? "" : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(order.getOrdTs()));
            nameText.setText(order.getStkName());
            codeText.setText(order.getAssetId());
            double price = 0.0;
            try {
                price = order.getOrdPrc() == null ? 0.0 : Double.parseDouble(order.getOrdPrc());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            priceText.setText(priceFormat.format(price));
        }
    }
}
