/*
 * Panel that shows a total market value and a stack of stock rows, inflated from a layout. The
 * owner sets the total with setData. It rebuilds the rows with clearItems followed by addItem. A
 * button on the panel opens TransBrkBalDtlActivity.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.transaction.activity.TransBrkBalDtlActivity;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.AvoidDoubleClickListener;
import com.valbetor.android.utils.UIUtil;

/** 
 * 中间券商账户余额
 */
public class BrkBalInfoView extends RelativeLayout{
	
	private Context context;
	
	private TextView mktValue;
	
	private LinearLayout stkContainer;
	
	private View createPtfButton;
	/**
	 * Only this constructor exists, so the view is built in code and not from XML.
	 */
	public BrkBalInfoView(Context context) {
		super(context);
		init(context, null);
	}
	
	/***
	 * 设置数据
	 * @param totalMktValue
	 */
	public void setData(double totalMktValue) {
		// The label is followed by the value in bold dark grey. Html.fromHtml turns the markup
		// into styled text. The %1s and %2s specifiers behave like plain %s.
		String noMktVal = UIUtil.getString5(R.string.bal_mkt_val);
		mktValue.setText(Html.fromHtml(String.format("%1s<font color=#333333><b>%2s</b></font>", noMktVal,
				JFDataManager.formatWithUnit(totalMktValue, false, ""))));
	}
	
	/**
	 * Call this before adding rows again, or old rows stay in the container.
	 */
	public void clearItems(){
		stkContainer.removeAllViews();
	}
	
	public void addItem(BrkBalItemView item){
		stkContainer.addView(item);
	}
	
	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.main_brk_bal_info, this);
		mktValue = (TextView)view.findViewById(R.id.mkt_val);
		stkContainer = (LinearLayout) view.findViewById(R.id.brk_stk);
		createPtfButton = view.findViewById(R.id.create_ptf_from_brk_balance);
		// The click filter also applies here, and the activity is started from this view's own
		// context.
		createPtfButton.setOnClickListener(new AvoidDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				Intent intent = new Intent(BrkBalInfoView.this.getContext(), TransBrkBalDtlActivity.class);
				BrkBalInfoView.this.getContext().startActivity(intent);
			}
		});
		
	}
}
