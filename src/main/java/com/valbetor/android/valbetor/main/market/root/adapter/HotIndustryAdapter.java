/*
 * Binds each JFHotIndustryVo to a hot-list row: the industry name, its coloured change percent,
 * and the name and code of its attached stock. The row is then repainted with the current theme's
 * text colour and background drawable on every bind.
 */
package com.valbetor.android.valbetor.main.market.root.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.model.JFHotIndustryVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class HotIndustryAdapter extends SimpleBaseAdapter {

	private TextView nameView;
	private TextView changePctView;
	private TextView stkNameView;
	private TextView stkCodeView;
	private ThemeManager themeManager;

	public HotIndustryAdapter(Context context, List items) {
		super(context, items);
		themeManager = ThemeManager.getInstance();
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

		// Each item must be a JFHotIndustryVo with a non-null stock. A null item skips the data
		// but still gets the theme colours below.
		JFHotIndustryVo result = (JFHotIndustryVo) items.get(position);

		if (result != null) {
			nameView.setText(result.getInduName());
			JFDataManager.setColoredRateHalf(changePctView, result.getInduChgPct());
			stkNameView.setText(result.getStk().getStkName());
			// The code is the part of the stock's asset id before the dot.
			stkCodeView.setText(JFDataManager.getPrefixBeforeDot(result.getStk()
					.getAssetId()));
		}

		//主题色
		int color = themeManager.getThemeColor(this.context, ThemeItems.COMMON_TEXT_COLOR);
		stkNameView.setTextColor(color);
		nameView.setTextColor(color);
		
		Drawable drawable = themeManager.getThemeDrawable(this.context, R.attr.common_item_bg_drawable);
		view.setBackground(drawable);
		
		return view;
	}

}
