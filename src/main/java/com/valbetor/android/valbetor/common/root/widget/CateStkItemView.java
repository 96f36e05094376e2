/*
 * Category block that shows a weight percentage, a name and one DtlStkItemView per stock. The
 * child views are rebuilt on every setData call. Each child's callbacks, plus a click on the whole
 * row, are passed up to one OnStkListener. setStyle then refreshes all existing children.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.portfolio.model.JFCateStkRstVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;

import java.util.List;

/** 
 * Detail板块列表Item
 */
public class CateStkItemView extends LinearLayout{
	
	private TextView weightView;
	
	private TextView nameView;
	
	private LinearLayout stkContainer;
	
	private Context context;
	
	private OnStkListener listener;
	
	public CateStkItemView(Context context) {
		super(context);
		init(context, null);
	}
	
	public void setListener(OnStkListener listener) {
		this.listener = listener;
	}

	public void setData(JFCateStkRstVo cate, boolean isDelete) {
		if (cate != null) {
			// Old stock rows are removed first, so calling setData again replaces the rows instead
			// of adding to them.
			stkContainer.removeAllViews();

			String weight = JFDataManager.formatByPattern(cate.getWgt(), "0.0", true);
			// The weight is formatted with one decimal. Its "%" is removed and then added back
			// through getSpannableText at 70% of the text size. The size is cast to int before
			// multiplying, so a 45px size gives 45*7/10 = 31px for the sign.
			weightView.setText(JFUtils.getSpannableText(weight.replace("%", ""), "%", -1, -1, (int) weightView.getTextSize(), (int) weightView.getTextSize() * 7 / 10));

			nameView.setText(cate.getCateName());

			List<JFStockVo> listChild = cate.getStks();
			// A null stock list leaves the container empty, but the weight and name are still
			// updated.
			if(listChild != null) {
				for (final JFStockVo stock : listChild) {
					// The entry with asset id "RMB.CHN" is skipped, so it never gets a row.
					if (TextUtils.equals(stock.getAssetId(), "RMB.CHN")) {
						continue;
					}
					
					DtlStkItemView stkView = new DtlStkItemView(context);
					stkView.setListener(new DtlStkItemView.ItemClickListener() {
						@Override
						public void onChangeClick() {
							if (listener != null) {
								listener.onItemClick();
							}
						}

						@Override
						public void onActionClick(JFStockVo stockVo) {
							if (listener != null) {
								listener.onStkSelected(stockVo);
							}
						}
					});
					stkContainer.addView(stkView);
					// Clicking the row passes up the captured stock. The VdsAgent call is an
					// analytics hook that runs before the listener.
					stkView.setOnClickListener(new View.OnClickListener() {
						@Override
						@Instrumented
						public void onClick(View v) {
							VdsAgent.onClick(this, v);
							if (listener != null) {
								listener.onStkClick(stock);
							}
						}
					});
					// The stock is bound after the row is added. isDelete is passed through
					// unchanged for every row.
					stkView.bindStock(stock, isDelete);
				}
			}
		}
	}
	
	public void setStyle(int style) {
		int size = stkContainer.getChildCount();
		for (int i = 0; i < size; i++) {
			// This cast holds because setData adds only DtlStkItemView children to this container.
			DtlStkItemView view = (DtlStkItemView) stkContainer.getChildAt(i);
			view.refreshChange(style);
		}
	}
	

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		View view = LayoutInflater.from(context).inflate(R.layout.detail_cate_stk_item, this);
		weightView = (TextView)view.findViewById(R.id.cate_weight);
		stkContainer = (LinearLayout)view.findViewById(R.id.stk_lin);
		nameView = (TextView)view.findViewById(R.id.cate_name);
	}

	public interface OnStkListener {
		public void onItemClick();

		public void onStkSelected(JFStockVo stock);
		
		public void onStkClick(JFStockVo stock);
	}
}
