/*
 * Shows a list of simulated stock orders in a RecyclerView, one row per JFSimuStkOrderVo. The
 * caller fills the adapter through replaceOrders or appendOrders, and each of them refreshes the
 * whole list. onCreateViewHolder inflates a SimHisOrdVH, and onBindViewHolder hands it the order
 * at that position. SimHisOrdVH writes the order's side, quantity, date, name, code and price into
 * the row, using the adapter's context for colours.
 */
package com.valbetor.android.valbetor.main.portfolio.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.AutoScaleTextView;
import com.valbetor.android.valbetor.transaction.vo.JFSimuStkOrderVo;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class JFSimHisOrdRecyclerAdapter
        extends RecyclerView.Adapter {

    private Context context;
    private List<JFSimuStkOrderVo> orders;
    /**
     * Prices always show three decimals, so "12.5" becomes "12.500"; a null price is formatted as
     * 0 and shows "0.000".
     */
    private DecimalFormat priceFormat =  new DecimalFormat("#0.000");

    public JFSimHisOrdRecyclerAdapter(Context context) {
        this.context = context;
        orders = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            @NonNull ViewGroup parent,
            int viewType) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.ptf_simu_his_order_item_layout,
                parent,
                false
        );
        return new SimHisOrdVH(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull RecyclerView.ViewHolder holder,
            int position) {
        if (orders.size() != 0) { // 保护性代码
            ((SimHisOrdVH) holder).bind(orders.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so a holder is only reused for the row at the same
        // position; onCreateViewHolder ignores the type and inflates the same layout for all of
        // them.
        return position;
    }

    // 替换订单数据
    public void replaceOrders(List<JFSimuStkOrderVo> list) {
        // The list must not be null here, because addAll throws on null; appendOrders skips a null
        // list instead but still refreshes.
        orders.clear();
        orders.addAll(list);

        notifyDataSetChanged();
    }

    // 添加订单数据
    public void appendOrders(List<JFSimuStkOrderVo> list) {
        // New orders go after the existing ones, so rows already shown keep their positions.
        if (list != null) {
            orders.addAll(list);
        }

        notifyDataSetChanged();
    }


    class SimHisOrdVH extends RecyclerView.ViewHolder {

        private AutoScaleTextView dateText; // 日期
        private TextView nameText; // 股票名称
        private AutoScaleTextView codeText; // 股票代码
        private AutoScaleTextView qtyText; // 数量
        private AutoScaleTextView bsText; // 买卖方向
        private AutoScaleTextView priceText; // 价格

        public SimHisOrdVH(View itemView) {
            super(itemView);
            findViews(itemView);
        }


        private void findViews(View view) {

            bsText = view.findViewById(R.id.simu_his_order_item_txt_bs);
            dateText = view.findViewById(R.id.simu_his_order_item_txt_date);
            nameText = view.findViewById(R.id.simu_his_order_item_txt_name);
            codeText = view.findViewById(R.id.simu_his_order_item_txt_code);
            qtyText = view.findViewById(R.id.simu_his_order_item_txt_qty);
            priceText = view.findViewById(R.id.simu_his_order_item_txt_price);
        }

        public void bind(JFSimuStkOrderVo order) {
            // 买卖方向,数量
            int bsDrcColor;
            // Only the exact side "B" counts as a buy; any other value, including null, is shown
            // as a sell with a minus sign before the quantity, so 100 becomes "-100".
            if ("B".equals(order.getOrdBS())) {
                bsText.setText(R.string.type_buy);
                bsDrcColor = ContextCompat.getColor(context, R.color.common_market_red_color);
                qtyText.setText("+" + order.getOrdQty());
            } else {
                bsText.setText(R.string.type_sell);
                bsDrcColor = ContextCompat.getColor(context, R.color.ptf_simu_his_order_type);
                qtyText.setText("-" + order.getOrdQty());
            }
            bsText.setTextColor(bsDrcColor);

            // 股票交易日期
            try {
                // If formatting the timestamp throws, the exception is printed and the date text
                // keeps whatever it showed before.
                dateText.setText(DateTimeUtils.formatDate(order.getOrdTs(), "yyyy-MM-dd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 股票名称
            nameText.setText(order.getStkName());

            //股票代码
            codeText.setText(order.getAssetId());

            // 交易价格
            priceText.setText(priceFormat.format(Double.valueOf(order.getOrdPrc() == null ? "0.0" : order.getOrdPrc())));
        }
    }
}
