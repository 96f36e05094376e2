/*
 * Fills a drop-down panel with selectable rows for one of three option groups: scope, simulated or
 * real, and sort order. setType shows the panel and replaces its rows, each followed by a thin
 * divider. A tap on a row passes its id and label to the OnOptionListener and hides the panel.
 * DismissClickListener reports id -1 for a dismissal.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.utils.UIUtil;

public class OptionView extends LinearLayout{
	private Context context;
	private LinearLayout container;

	private static final int normalTextColor = Color.parseColor("#333333");
	private static final int selectedTextColor = Color.parseColor("#ff5a00");

	/**
	 * Package-private so DismissClickListener can read it directly.
	 */
	OnOptionListener listener;

	public void setListener(OnOptionListener listener) {
		this.listener = listener;
	}

	/**
	 * A type other than 0, 1 or 2 leaves the panel visible but empty.
	 */
	public void setType(int type) {

		setVisibility(View.VISIBLE);
		container.removeAllViews();

		// Each number is both the row's view id and the id given to the listener, e.g. the first
		// row here reports 3.
		if (type == 0) {
			// 组合范围
			addTextOption(3, context.getString(R.string.all_ptf));
			addTextOption(1, context.getString(R.string.my_ptf));
			addTextOption(2, context.getString(R.string.fav_ptf));
			addTextOption(13, context.getString(R.string.my_bought_ptf));

		}else if (type == 1) {
			// 模拟/实盘
			addTextOption(6, context.getString(R.string.sim_real_ptf));
			addTextOption(4, context.getString(R.string.sim_ptf));
			addTextOption(5, context.getString(R.string.real_ptf));

		}else if (type == 2) {
			// 排序
			addIconOption(7, context.getString(R.string.td_yield_down), R.drawable.sort_down);
			addIconOption(8, context.getString(R.string.td_yield_up), R.drawable.sort_up);
			addIconOption(14, context.getString(R.string.month_yield_down), R.drawable.sort_down);
			addIconOption(15, context.getString(R.string.month_yield_up), R.drawable.sort_up);
			addIconOption(9, context.getString(R.string.total_yield_down), R.drawable.sort_down);
			addIconOption(10, context.getString(R.string.total_yield_up), R.drawable.sort_up);
			addIconOption(11, context.getString(R.string.create_time_new), R.drawable.sort_down);
			addIconOption(12, context.getString(R.string.create_time_old), R.drawable.sort_up);
		}
	}

	/**
	 * Each row is full width and 44 dp high, and its text colors come from a color state list.
	 */
	private void addTextOption(final int id ,final String text){

		final TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.list_item_shape_no_stroke_selector);
		textView.setTextColor(getResources().getColorStateList(R.color.color_black_to_orange));
		textView.setTextSize(15.0f);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dpToPx(44.0f)));

		textView.setId(id);
		textView.setText(text);

		textView.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				// Without a listener a tap does nothing and the panel stays open.
				if (listener != null){
					listener.onOptionSelected(id, text);
					setVisibility(View.GONE);
				}
			}
		});

		container.addView(textView);

		// A 0.5 dp divider follows every row, including the last one.
		View view = new View(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				UIUtil.dpToPx(0.5f)));
		view.setBackgroundColor(getResources().getColor(R.color.line_color));
		container.addView(view);
	}

	/**
	 * The label is wrap_content and centered in a full-width row, so the sort icon sits right next
	 * to the text.
	 */
	private void addIconOption(final int id, final String text, int rightDrawable) {

		RelativeLayout relativeLayout = new RelativeLayout(context);
		relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UIUtil.dpToPx(44.0f)));
		relativeLayout.setBackgroundResource(R.drawable.list_item_shape_no_stroke_selector);
		relativeLayout.setGravity(Gravity.CENTER);

		final TextView textView = new TextView(context);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundResource(R.drawable.list_item_shape_no_stroke_selector);
		textView.setTextColor(getResources().getColorStateList(R.color.color_black_to_orange));
		textView.setTextSize(15.0f);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, UIUtil.dpToPx(44.0f)));

		textView.setId(id);
		// The trailing space only separates the label from its icon; the listener still receives
		// the text without it.
		textView.setText(text + " ");

		// -1 skips the icon; every call in setType passes a drawable.
		if (rightDrawable != -1) {

			Drawable right = getResources().getDrawable(rightDrawable);
			textView.setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);

		}
		relativeLayout.addView(textView);
		container.addView(relativeLayout);

		// The whole row is tappable, and it fires the inner text view's click before reporting the
		// choice.
		relativeLayout.setOnClickListener(new OnClickListener() {

			@Override
			@Instrumented
			public void onClick(View v) {
				VdsAgent.onClick(this, v);
				if (listener != null) {
					textView.performClick();
					listener.onOptionSelected(id, text);
					setVisibility(View.GONE);
				}
			}
		});

		View view = new View(context);
		view.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				UIUtil.dpToPx(0.5f)));
		view.setBackgroundColor(getResources().getColor(R.color.line_color));
		container.addView(view);
	}

	protected OptionView(Context context) {
		super(context);
	}

	public interface OnOptionListener {
		void onOptionSelected(int id, String text);
	}

	/**
	 * Reports a dismissal as id -1 with empty text; optionView must be set before any click, since
	 * it is dereferenced at once.
	 */
	static class DismissClickListener
		implements View.OnClickListener
	{

		OptionView optionView;

		@Override
		@Instrumented
		public void onClick(View view)
		{
			VdsAgent.onClick(this, view);
			// The panel hides even when no listener is set.
			optionView.setVisibility(View.GONE);
			if(optionView.listener != null)
			{
				optionView.listener.onOptionSelected(-1, "");
				optionView.setVisibility(View.GONE);
			}
		}
	}
}
