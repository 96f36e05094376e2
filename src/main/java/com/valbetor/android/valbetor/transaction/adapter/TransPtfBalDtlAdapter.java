/*
 * Binds each holding record to a PtfBalStkItemView along with the showAmount flag; null records
 * leave the recycled view as it was.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.PtfBalStkItemView;
import com.valbetor.android.valbetor.transaction.vo.JFStkBalRstVo;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 账户持仓明细适配器
 * 
 *
 */
public class TransPtfBalDtlAdapter extends SimpleBaseAdapter {

	/**
	 * Public and read at each bind, so after setting it rows must be rebound before they show the
	 * new value.
	 */
	public boolean showAmount = true;
	
	public TransPtfBalDtlAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getLayoutId() {
		return R.layout.trans_stk_bal_list_item;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		PtfBalStkItemView item = (PtfBalStkItemView) holder.findView(R.id.item);
		
		JFStkBalRstVo vo = (JFStkBalRstVo) items.get(position);
		if(null != vo){
			item.bind(vo, showAmount);
		}
		return convertView;
	}
}
