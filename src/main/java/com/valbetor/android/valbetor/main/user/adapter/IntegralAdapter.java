/*
 * Binds points records into rows of a history list, each with task name, time, coin and experience
 * values under month headers. Layout inflation and the view holder come from SimpleBaseAdapter,
 * and this class supplies only the layout id and the binding. Every bind also applies the current
 * theme's colors and backgrounds, so rows follow a theme change once they are rebound.
 */
package com.valbetor.android.valbetor.main.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.user.vo.IntegralRecords;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 积分记录列表用的Adapter
 *
 */
public class IntegralAdapter extends SimpleBaseAdapter {

	public IntegralAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getLayoutId() {
		return R.layout.item_integral;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		View bottomDividing = holder.findView(R.id.item_bill_middle_dividing);
		View titleLayout = holder.findView(R.id.item_bill_month_title);
		View infoLayout = holder.findView(R.id.item_bill_content);
		TextView titleTextView = (TextView) holder.findView(R.id.month);
		TextView commentTV = (TextView) holder.findView(R.id.item_desc);
		TextView dateTV = (TextView) holder.findView(R.id.item_time);
		TextView moneyTV = (TextView) holder.findView(R.id.item_bill_money);
		TextView integralGain = (TextView) holder.findView(R.id.integral_gain);
		View bottom = holder.findView(R.id.line_end);
		View  monthTitleBg= holder.findView(R.id.item_bill_month_title);
		// items and context come from SimpleBaseAdapter; each item is cast to IntegralRecords.
		IntegralRecords billDetail = (IntegralRecords) items.get(position);
		
		if (billDetail != null) {
			commentTV.setText(billDetail.taskName);
			// createTime is formatted as full date and time to the second.
			dateTV.setText(CommonUtils.formatDate(billDetail.createTime,"yyyy-MM-dd HH:mm:ss"));
			moneyTV.setText(String.valueOf(billDetail.coin));
			integralGain.setText(String.valueOf(billDetail.experience));

			// A month header shows only on the first row of each month, judged against the row
			// just before it. Records with months A, A, B get headers at positions 0 and 2, so
			// headers appear once per month only when items are grouped by month.
			if (position > 0 && TextUtils.equals(((IntegralRecords) items.get(position - 1)).monthTime, billDetail.monthTime)) {
				titleLayout.setVisibility(View.GONE);
			} else {
				titleLayout.setVisibility(View.VISIBLE);
				titleTextView.setText(billDetail.monthTime);
			}
		}
		// monthTitleBg is looked up by the same id as titleLayout, so this themes the header's
		// background.
		monthTitleBg.setBackgroundColor(ThemeManager.getInstance().getThemeColor(context, ThemeItems.STOCK_BLOCK_BAR_BG));
		infoLayout.setBackgroundResource(ThemeManager.getInstance().getThemeResourceId(context, R.attr.option_stock_item_bg));
		
		//设置字体颜色
		int color = ThemeManager.getInstance().getThemeColor(context,
				ThemeItems.OPTION_STOCK_NAME_TXT_COLOR);
		// One theme color is used for the header, description, coin and experience text; the date
		// text keeps its layout color.
		titleTextView.setTextColor(color);
		commentTV.setTextColor(color);
		moneyTV.setTextColor(color);
		integralGain.setTextColor(color);
		
		int dividing = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_DIVIDER_LINE_COLOR);
		// The middle divider and the end line both take the theme's divider color.
		bottomDividing.setBackgroundColor(dividing);
		bottom.setBackgroundColor(dividing);
		return convertView;
	}
	
}
