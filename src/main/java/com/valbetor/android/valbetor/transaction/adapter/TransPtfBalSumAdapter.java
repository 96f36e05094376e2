/*
 * Hands each portfolio summary record to a PtfBalSum view through setData. Null records skip
 * binding, so a recycled view keeps its previous content.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.PtfBalSum;
import com.valbetor.android.valbetor.transaction.vo.JFPtfBalSumRstVo;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 账户持仓汇总适配器
 * 
 *
 */
public class TransPtfBalSumAdapter extends SimpleBaseAdapter {

	public TransPtfBalSumAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getLayoutId() {
		return R.layout.trans_ptf_bal_list_item;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		PtfBalSum item = (PtfBalSum) holder.findView(R.id.item);
		
		JFPtfBalSumRstVo vo = (JFPtfBalSumRstVo) items.get(position);
		if(null != vo){
			item.setData(vo);
		}
		return convertView;
	}
}
