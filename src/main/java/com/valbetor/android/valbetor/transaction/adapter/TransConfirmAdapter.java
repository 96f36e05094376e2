/*
 * Shows one row per order awaiting confirmation: direction, stock name over its code, price and
 * quantity. The four labels are red for buy orders and green for all others. Views are looked up
 * directly on convertView instead of through the holder.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.vo.StkTransOrdInfoReq;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

public class TransConfirmAdapter extends SimpleBaseAdapter {

	public TransConfirmAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_stk_trans_confirm_dialog;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		TextView orderDirection = (TextView) convertView.findViewById(R.id.stk_trans_confirm_order_direction);
		TextView stockInfo = (TextView) convertView.findViewById(R.id.stk_trans_confirm_stock);
		TextView orderPrice = (TextView) convertView.findViewById(R.id.stk_trans_order_price);
		TextView orderQty = (TextView) convertView.findViewById(R.id.stk_trans_order_num);
		StkTransOrdInfoReq ord = (StkTransOrdInfoReq) items.get(position);
		if (ord != null) {
			// Only the exact string "B" counts as buy; any other value, lowercase "b" included,
			// shows as sell. getOrdBS() must not return null here, because equals is called on it.
			if (ord.getOrdBS().equals("B")) {
				orderDirection.setText(R.string.type_buy);
				orderDirection.setTextColor(UIUtil.getColor(R.color.point_red));
				stockInfo.setTextColor(UIUtil.getColor(R.color.point_red));
				orderPrice.setTextColor(UIUtil.getColor(R.color.point_red));
				orderQty.setTextColor(UIUtil.getColor(R.color.point_red));

			} else {
				orderDirection.setText(R.string.type_sell);
				orderDirection.setTextColor(UIUtil.getColor(R.color.result_green));
				stockInfo.setTextColor(UIUtil.getColor(R.color.result_green));
				orderPrice.setTextColor(UIUtil.getColor(R.color.result_green));
				orderQty.setTextColor(UIUtil.getColor(R.color.result_green));
			}
			// The name and the code are on separate lines; the code goes through
			// getPrefixBeforeDot first.
			stockInfo.setText(ord.getStockName()+"\n"+JFDataManager.getPrefixBeforeDot(ord.getStkCode()));

			// "M" shows the market-order label in place of a price; any other value shows the raw
			// price string.
			if (ord.getOrdProp().equals("M")) {
				orderPrice.setText(R.string.stk_trans_confirm_mkt_order);
			} else {
				orderPrice.setText(ord.getOrdPrc());
			}

			// The quantity string is parsed as a double and then truncated to a whole number, so
			// "100.0" shows 100 and "99.9" shows 99. A non-numeric string throws
			// NumberFormatException.
			orderQty.setText(context.getString(R.string.stk_trans_confirm_order_num, Double.valueOf(ord.getOrdQty()).longValue()));
		}
		return convertView;
	}
}
