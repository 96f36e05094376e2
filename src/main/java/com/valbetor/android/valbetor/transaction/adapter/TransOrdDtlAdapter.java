/*
 * Binds each order-detail record to an OrdStkListItemView, passing one expanded flag that is
 * shared by every row. Null records leave the recycled view as it was.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.OrdStkListItemView;
import com.valbetor.android.valbetor.transaction.vo.JFStkOrdDtlRstVo;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 委托明细适配器
 *
 */
public class TransOrdDtlAdapter extends SimpleBaseAdapter{

	/**
	 * Read on every bind, so a change reaches rows only when they are bound again.
	 */
	private boolean expanded = false;
	
	public TransOrdDtlAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getLayoutId() {
		return R.layout.trans_ord_detail_list_item;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		OrdStkListItemView item = (OrdStkListItemView) holder.findView(R.id.item);
		
		JFStkOrdDtlRstVo vo = (JFStkOrdDtlRstVo) items.get(position);
		if(null != vo){
			item.bindOrder(vo, expanded);
		}
		return convertView;
	}

	public void setExpanded(boolean expand) {
		this.expanded = expand;
	}

}
