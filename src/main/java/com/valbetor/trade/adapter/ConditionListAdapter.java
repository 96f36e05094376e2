/*
 * Renders condition orders (ConditionListVo) as list rows and tracks which single row has its
 * action bar expanded. The constructor resolves theme icons and colors once. convert then fills
 * each row: colors from the host fragment, name and asset id, order number, deadline and strategy
 * amount, direction tags chosen by order type, status and cancel button chosen by order state,
 * price text chosen by entrust type, and an error line when a message exists.
 * toggleSelectedPosition changes selectedPosition and redraws every row, and convert compares that
 * field with the item's index to show or hide the action layout. Clicks on cancel and report are
 * registered as child clicks for the adapter's click listener.
 */
package com.valbetor.trade.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.braritor.litecommonlib.http.databean.ConditionListVo;
import com.braritor.litecommonlib.room.stock.EthStockDBManager;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;

public class ConditionListAdapter extends BaseQuickAdapter<ConditionListVo, ConditionListAdapter.ViewHolder> {

	/**
	 * Supplies the text, sub-text, line and foreground colors applied to each row in convert.
	 */
	public BaseFragment fragment;
	public Context context;
	public ThemeManager themeHelper;
	/**
	 * These drawables and colors are resolved once in the constructor for the theme current at
	 * that moment; a theme change afterwards does not reach them.
	 */
	public Drawable cancelIcon;
	public Drawable cancelDisabledIcon;
	public Drawable toQuotationIcon;
	public Drawable recordIcon;
	public int unclickColor;
	public int titleColor;

	/**
	 * The index in mData of the row whose action layout is shown. -1 means no row is expanded.
	 */
	public int selectedPosition = -1;

	public ConditionListAdapter(BaseFragment fragment, Context context) {
		// Passing the layout to super makes the base adapter inflate item_condition_list for each
		// row.
		super(R.layout.item_condition_list);
		this.fragment = fragment;
		this.context = context;

		themeHelper = ThemeManager.getInstance();
		cancelIcon = themeHelper.getDrawable3(context, R.attr.ic_cancel_order, UiUtils.getThemeResIdFor(themeHelper));
		cancelDisabledIcon = themeHelper.getDrawable3(context, R.attr.ic_cancel_order_u, UiUtils.getThemeResIdFor(themeHelper));
		toQuotationIcon = themeHelper.getDrawable3(context, R.attr.ic_to_quotion, UiUtils.getThemeResIdFor(themeHelper));
		recordIcon = themeHelper.getDrawable3(context, R.attr.ic_cancel_order_record, UiUtils.getThemeResIdFor(themeHelper));
		unclickColor = themeHelper.getColor(context, R.attr.color_unclick, UiUtils.getThemeResIdFor(themeHelper));
		titleColor = themeHelper.getColor(context, R.attr.com_title_color, UiUtils.getThemeResIdFor(themeHelper));

	}

	@Override
	public void convert(ViewHolder holder, ConditionListVo item) {
		// Colors are set on every bind because a recycled holder keeps whatever the previous item
		// left on it.
		holder.tvCodeName.setTextColor(fragment.getTextColor());
		holder.tvStartAction.setTextColor(fragment.getTextColor());
		holder.tvPriceNumber.setTextColor(fragment.getTextColor());
		holder.tvDate.setTextColor(fragment.getTextColor());
		holder.tvOrderNo.setTextColor(fragment.getTextColor());
		holder.tvStartActionTitle.setTextColor(fragment.getSubColor());
		holder.tvPriceNumberTitle.setTextColor(fragment.getSubColor());
		holder.tvDateTitle.setTextColor(fragment.getSubColor());
		holder.tvOrderNoTitle.setTextColor(fragment.getSubColor());
		holder.line1.setBackgroundColor(fragment.getLineColor());
		holder.rlRootView.setBackgroundColor(fragment.getForegroundColor());


		//设置股票名称
		holder.tvCodeName.setText(item.getStkName() + "(" + item.getAssetId() + ")");
		// Receives the same TextView and asset id that the line above already used for the
		// "name(id)" default text.
		EthStockDBManager.Companion.getInstance().bindStockName(holder.tvCodeName, item.getAssetId());


		//设置订单编号
		holder.tvOrderNo.setText(AppUtils.isEmpty(item.getOrderNo()) ? "--" : item.getOrderNo());

		//设置不区分方向
		String strDate = DateUtils.slashDateTime.format(item.getDeadlineDate());
		// The deadline, formatted with slashDateTime, and the strategy amount, formatted to 3
		// decimals, fill the two placeholders of the format string.
		holder.tvStartAction.setText(context.getString(R.string.lite_condition_date_oooooo_2, strDate,
				NumberFormats.formatDecimal(item.getStrategyAmount(), 3, false)));

		//设置区分方向
		if (item.getOrderType() == 1) {
			// Only orderType 1 takes the buy drawable and strings. Every other value, including 0
			// or an unknown code, falls to the sell branch.
			holder.tvSellBuyTag.setBackgroundResource(R.drawable.shape_condition_buy_bg);
			holder.tvSellBuyTag.setText(R.string.lite_tra_direction_buy);
			if (UiUtils.getThemeResIdFor(themeHelper) == com.valbetor.common.R.style.Com_Black_Theme) {
				holder.tvTitleTag.setBackgroundResource(R.drawable.condition_tag_in_w);
				holder.tvTitleTag.setTextColor(context.getResources().getColor(R.color.condition_in_c_w));
			} else {
				holder.tvTitleTag.setBackgroundResource(R.drawable.condition_tag_in_w);
				holder.tvTitleTag.setTextColor(context.getResources().getColor(R.color.condition_in_c_w));
			}
			holder.tvTitleTag.setText(R.string.lite_condition_title_tag_1);
		} else {
			holder.tvSellBuyTag.setBackgroundResource(R.drawable.shape_condition_sell_bg);
			holder.tvSellBuyTag.setText(R.string.lite_tra_direction_sell);
			if (UiUtils.getThemeResIdFor(themeHelper) == com.valbetor.common.R.style.Com_Black_Theme) {
				holder.tvTitleTag.setBackgroundResource(R.drawable.condition_tag_out_w);
				holder.tvTitleTag.setTextColor(context.getResources().getColor(R.color.condition_out_c_w));
			} else {
				holder.tvTitleTag.setBackgroundResource(R.drawable.condition_tag_out_w);
				holder.tvTitleTag.setTextColor(context.getResources().getColor(R.color.condition_out_c_w));
			}
			holder.tvTitleTag.setText(R.string.stock053);
		}
		// report gets the same icon and color whatever the order state is.
		holder.report.setCompoundDrawablesWithIntrinsicBounds(toQuotationIcon, null, null, null);
		holder.report.setTextColor(titleColor);
		//设置不同状态
		switch (item.getOrderState()) {
			// Only state 1 shows cancel with its inflated text (cancelText), which restores it
			// after state 3 replaced it on a recycled row. Any state other than 1, 2, 3, 4 or 8
			// matches no case, so the status text and cancel button keep whatever the recycled row
			// last showed.
			case 1:
				holder.tvStatus.setText(R.string.lite_condition_status_1);
				holder.tvStatus.setTextColor(context.getResources().getColor(R.color.com_main_b_color));
				holder.cancel.setCompoundDrawablesWithIntrinsicBounds(cancelIcon, null, null, null);
				holder.cancel.setTextColor(titleColor);
				holder.cancel.setText(holder.cancelText);
				holder.cancel.setVisibility(View.VISIBLE);
				break;
			// States 2, 4 and 8 hide the cancel button; they still reset its icon and color to the
			// disabled set.
			case 2:
				holder.tvStatus.setText(R.string.lite_condition_status_2);
				holder.tvStatus.setTextColor(fragment.getSubColor());
				holder.cancel.setCompoundDrawablesWithIntrinsicBounds(cancelDisabledIcon, null, null, null);
				holder.cancel.setTextColor(unclickColor);
				holder.cancel.setVisibility(View.GONE);
				break;
			// State 3 turns the cancel button into a record entry with its own icon and text,
			// which is why state 1 must restore the text.
			case 3:
				holder.tvStatus.setText(R.string.lite_condition_status_3);
				holder.tvStatus.setTextColor(fragment.getSubColor());
				holder.cancel.setCompoundDrawablesWithIntrinsicBounds(recordIcon, null, null, null);
				holder.cancel.setTextColor(titleColor);
				holder.cancel.setText(context.getString(R.string.tra_order_record));
				holder.cancel.setVisibility(View.VISIBLE);
				break;
			case 4:
				holder.tvStatus.setText(R.string.IPO050);
				holder.tvStatus.setTextColor(fragment.getSubColor());
				holder.cancel.setCompoundDrawablesWithIntrinsicBounds(cancelDisabledIcon, null, null, null);
				holder.cancel.setTextColor(unclickColor);
				holder.cancel.setVisibility(View.GONE);
				break;

			case 8:  //委托失败
				holder.tvStatus.setText(R.string.tra_pending_failed);
				holder.tvStatus.setTextColor(fragment.getSubColor());
				holder.cancel.setCompoundDrawablesWithIntrinsicBounds(cancelDisabledIcon, null, null, null);
				holder.cancel.setTextColor(unclickColor);
				holder.cancel.setVisibility(View.GONE);
				break;
		}


		// The creation time is formatted with seconds, unlike the deadline, which uses
		// slashDateTime.
		holder.tvDate.setText(DateUtils.slashDateTimeSeconds.format(item.getCreateTime()));

		//设置委托价格
		String strPrice = "";
		// Entrust type 1 shows the numeric order price with 3 decimals, and types 2 to 4 show
		// fixed strings. Any other type leaves strPrice empty, so the row reads just "*" plus the
		// quantity.
		switch (item.getEntrustType()) {
			case 1:
				strPrice = NumberFormats.formatDecimal(item.getOrderPrice(), 3, true);
				break;
			case 2:
				strPrice = context.getString(R.string.IPO_newest_price);
				break;
			case 3:
				strPrice = context.getString(R.string.lite_price_choose_condition_3_3);
				break;
			case 4:
				strPrice = context.getString(R.string.lite_price_choose_condition_4_4);
				break;
		}
		// For example, price text P and quantity 100 give "P*100".
		holder.tvPriceNumber.setText(strPrice + "*" + item.getOrderQty());


		// indexOf finds the first equal element in mData, not the holder's adapter position. If
		// the list holds equal items, only the first one's index can match selectedPosition.
		if (selectedPosition == mData.indexOf(item)) {
			holder.actionLayout.setVisibility(View.VISIBLE);
		} else {
			holder.actionLayout.setVisibility(View.GONE);
		}

		//设置下单错误
		if (!TextUtils.isEmpty(item.getEntrustMsg())) {
			// The error title and the message are shown or hidden together, and the message is
			// prefixed with ":".
			holder.tvOrderErr.setVisibility(View.VISIBLE);
			holder.tvOrderErrTitle.setVisibility(View.VISIBLE);
			holder.tvOrderErr.setText(":" + item.getEntrustMsg());
		} else {
			holder.tvOrderErr.setVisibility(View.GONE);
			holder.tvOrderErrTitle.setVisibility(View.GONE);
		}
		// The action bar background is looked up from the theme on every bind, unlike the icons
		// cached in the constructor. The cancel and report clicks registered below reach the
		// adapter's child-click listener.
		holder.actionLayout.setBackgroundColor(themeHelper.getColor(context,R.attr.color_order_operating,UiUtils.getThemeResIdFor(themeHelper)));

		//设置点击事件
		holder.addOnClickListener(R.id.cancel, R.id.report);

	}

	//条件单点击出现撤单功能
	public void toggleSelectedPosition(int position) {
		// Tapping the expanded row again collapses it, and tapping another row moves the expansion
		// there, so at most one row is open. For example, if 2 is selected, toggle(2) gives -1,
		// and toggle(5) gives 5.
		if (this.selectedPosition == position) {
			this.selectedPosition = -1;  //反选
		} else {
			this.selectedPosition = position;
		}
		// A full refresh, so both the previously expanded row and the newly expanded row rebind.
		this.notifyDataSetChanged();
	}

	public class ViewHolder extends BaseViewHolder {
		@BindView(R2.id.tv_code_name)
		public TextView tvCodeName;
		@BindView(R2.id.tv_status)
		public TextView tvStatus;
		@BindView(R2.id.line_1)
		public View line1;
		@BindView(R2.id.tv_start_action_title)
		public TextView tvStartActionTitle;
		@BindView(R2.id.tv_start_action)
		public TextView tvStartAction;
		@BindView(R2.id.tv_price_number_title)
		public TextView tvPriceNumberTitle;
		@BindView(R2.id.tv_sell_buy_tag)
		public TextView tvSellBuyTag;
		@BindView(R2.id.tv_price_number)
		public TextView tvPriceNumber;
		@BindView(R2.id.tv_date_title)
		public TextView tvDateTitle;
		@BindView(R2.id.tv_date)
		public TextView tvDate;
		@BindView(R2.id.cancel)
		public TextView cancel;
		/**
		 * Not a bound view. It holds the cancel button's text as inflated, kept so that state 1
		 * can restore it after state 3 has overwritten it.
		 */
		public CharSequence cancelText;
		@BindView(R2.id.report)
		public TextView report;
		@BindView(R2.id.tv_title_tag)
		public TextView tvTitleTag;
		@BindView(R2.id.tv_order_no_title)
		public TextView tvOrderNoTitle;
		@BindView(R2.id.tv_order_no)
		public TextView tvOrderNo;
		@BindView(R2.id.tv_order_err_title)
		public TextView tvOrderErrTitle;
		@BindView(R2.id.tv_order_err)
		public TextView tvOrderErr;
		@BindView(R2.id.action_layout)
		public LinearLayout actionLayout;
		@BindView(R2.id.rl_root_view)
		public RelativeLayout rlRootView;

		public ViewHolder(View view) {
			super(view);

			// Binding must run before cancel is read on the next line, or cancel would still be
			// null.
			ButterKnife.bind(this, view);
			cancelText = cancel.getText();

		}

	}

}
