/*
 * Five-column header row for a list, inflated from a layout. Callers fill in all five labels at
 * once through setTexts, using string resource ids.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;

/** 
 * Title详细资料证券列表Item的标题
 */
public class BalStkItemTitleView extends LinearLayout{
	
	private TextView firstView;
	
	private TextView secondView;
	
	private TextView thirdView;
	
	private TextView fourView;
	
	private TextView fiveView;

	public BalStkItemTitleView(Context context) {
		super(context);
		init(context, null);
	}
	
	public BalStkItemTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	
	/***
	 * 给显示文字赋值
	 * @param firstRes
	 * @param secondRes
	 * @param thirdRes
	 * @param fourRes
	 * @param fiveRes
	 */
	public void setTexts(int firstRes, int secondRes, int thirdRes, int fourRes, int fiveRes) {
		// Each argument must be a valid string resource id. The views exist because both
		// constructors run init first.
		firstView.setText(firstRes);
		secondView.setText(secondRes);
		thirdView.setText(thirdRes);
		fourView.setText(fourRes);
		fiveView.setText(fiveRes);
	}
	
	private void init(Context context, AttributeSet attrs) {
		// Passing this as the root attaches the layout's children to this LinearLayout, so the
		// lookups below search those children.
		View view = LayoutInflater.from(context).inflate(R.layout.bal_stk_item_title, (LinearLayout)this);
		firstView = (TextView)view.findViewById(R.id.first);
		secondView = (TextView)view.findViewById(R.id.second);
		thirdView = (TextView)view.findViewById(R.id.third);
		fourView = (TextView)view.findViewById(R.id.four);
		fiveView = (TextView)view.findViewById(R.id.five);
	}
}
