/*
 * Binds AOpenAccountItemVO entries to list rows that show a logo, a name and a remark. Theme
 * colors are resolved once in the constructor and applied each time convert binds a row. ItemView
 * looks up a row's views once, when the holder is created.
 */
package com.valbetor.find.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.common.R;
import com.valbetor.find.vo.AOpenAccountItemVO;

import app.theme.ThemeManager;
import app.ui.ImageLoader2;
import app.ui.UiUtils;

public class AOpenAccountListAdapter extends BaseQuickAdapter<AOpenAccountItemVO, AOpenAccountListAdapter.ItemView> {
	public Context context;
	public int companyNameColor;
	public int remarkColor;
	public int backgroundColor;

	/**
	 * The base adapter inflates rows from layoutResId. The context is kept for image loading.
	 */
	public AOpenAccountListAdapter(Context context, int layoutResId) {
		super(layoutResId);
		this.context = context;
		ThemeManager theme = ThemeManager.getInstance();
		// These colors are read only here, so a theme change after construction needs a new
		// adapter.
		companyNameColor = theme.getColor(context, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(theme));
		remarkColor = theme.getColor(context, R.attr.com_text_color, UiUtils.getThemeResIdFor(theme));
		backgroundColor = theme.getColor(context, R.attr.com_foreground_color, UiUtils.getThemeResIdFor(theme));
	}

	@Override
	public void convert(ItemView helper, AOpenAccountItemVO item) {
		helper.companyNameView.setText(item.companyName);
		helper.remarkView.setText(item.remark);
		ImageLoader2.loadImageWithOptions(context, helper.logoView, item.logo, -1, -1, -1);
		// Colors are set again on every bind, so a recycled row always gets the adapter's theme
		// colors.
		helper.remarkView.setTextColor(remarkColor);
		helper.companyNameView.setTextColor(companyNameColor);
		helper.itemLayout.setBackgroundColor(backgroundColor);
	}

	/**
	 * View IDs come from the find module's R, while the theme attributes above come from the
	 * common module's R.
	 */
	public class ItemView extends BaseViewHolder {
		public View itemLayout;
		public ImageView logoView;
		public TextView companyNameView;
		public TextView remarkView;
		public TextView openView;


		public ItemView(View view) {
			super(view);
			itemLayout = view.findViewById(com.valbetor.find.R.id.llItem);
			logoView = view.findViewById(com.valbetor.find.R.id.ivLogo);
			companyNameView = view.findViewById(com.valbetor.find.R.id.tvCompanyName);
			remarkView = view.findViewById(com.valbetor.find.R.id.tvDes);
			openView = view.findViewById(com.valbetor.find.R.id.tvOpen);
		}
	}
}
