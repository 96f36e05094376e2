package com.valbetor.trade.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.trade.vo.EF01110150VO;

/**
 * The fills of one order on TradOrderDetailFragment: one row per deal, with its time, price and
 * quantity as the server sends them.
 */
public class AdapterOrderDetail extends BaseQuickAdapter<EF01110150VO, BaseViewHolder> {

    public Context context;

    public AdapterOrderDetail(Context context) {
        super(R.layout.item_order_detail);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, EF01110150VO item) {
        holder.setText(R.id.order_detail_time, item.getBusinessTime());
        holder.setText(R.id.order_detail_price, item.getBusinessPrice());
        holder.setText(R.id.order_detail_amount, item.getBusinessAmount());
    }
}
