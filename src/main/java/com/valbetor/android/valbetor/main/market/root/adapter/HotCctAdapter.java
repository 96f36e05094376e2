/*
 * Binds each JFHotLabVo to a hot-list row: the label name, its change percent coloured by
 * JFDataManager, and the name and code of the stock attached to it.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.model.JFHotLabVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class HotCctAdapter extends SimpleBaseAdapter {

	/**
	 * Overwritten on every bindView, so these hold only the last bound row's views.
	 */
	private TextView nameView;
	private TextView changePctView;
	private TextView stkNameView;
	private TextView stkCodeView;

	public HotCctAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getLayoutId() {
		return R.layout.market_more_hot_list_item;
	}

	@Override
	public View bindView(int position, View view, ViewHolder holder) {

		nameView = (TextView) holder.findView(R.id.name);
		changePctView = (TextView) holder.findView(R.id.change_pct);
		stkNameView = (TextView) holder.findView(R.id.stk_name);
		stkCodeView = (TextView) holder.findView(R.id.stk_code);

		// Each item must be a JFHotLabVo with a non-null stock. A null item leaves whatever text
		// the recycled view already had.
		JFHotLabVo result = (JFHotLabVo) items.get(position);

		if (result != null) {
			nameView.setText(result.getLabName());
			JFDataManager.setColoredRateHalf(changePctView, result.getLabChgPct());
			stkNameView.setText(result.getStk().getStkName());
			// Only the part of the asset id before the dot is shown as the code.
			stkCodeView.setText(JFDataManager.getPrefixBeforeDot(result.getStk()
					.getAssetId()));
		}
		return view;
	}

}
