/*
 * Binds each portfolio order summary to an OrdPtfListItemView with a display name and decides
 * whether its date header shows. The name comes from the record when nameSource is "Y", otherwise
 * from fallbackName. A row's header is hidden only when the previous row falls on the same day, so
 * for timestamps on day1, day1, day2 the headers are shown, hidden, shown.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.OrdPtfListItemView;
import com.valbetor.android.valbetor.transaction.vo.JFPtfOrdSumRstVo;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

/**
 * 委托汇总适配器
 * 
 *
 */
public class TransPtfOrdSumAdapter extends SimpleBaseAdapter {
	
	private String nameSource = "Y"; //为 "Y" 时显示每条记录自带的组合名称，否则显示 fallbackName
	/**
	 * Null until setFallbackName is called.
	 */
	private String fallbackName;
	
	public TransPtfOrdSumAdapter(Context context, List items) {
		super(context, items);
	}

	@Override
	public int getLayoutId() {
		return R.layout.ord_ptf_list_item;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		OrdPtfListItemView item = (OrdPtfListItemView) holder.findView(R.id.item);
		
		JFPtfOrdSumRstVo vo = (JFPtfOrdSumRstVo) items.get(position);
		
		if(null != vo){
			item.bindOrder(vo,TextUtils.equals(nameSource, "Y")?vo.getPtfName():fallbackName);
			if(position == 0) {
				item.setCatalogVisible(true);
			}else {
				JFPtfOrdSumRstVo preVo = (JFPtfOrdSumRstVo) items.get(position-1);
				// A null previous record counts as a different day, so the header shows.
				if(null != preVo && CommonUtils.isSameDay(vo.getPtfOrdTs(), preVo.getPtfOrdTs())) {
					item.setCatalogVisible(false);
				}else {
					item.setCatalogVisible(true);
				}
			}
		}
		return convertView;
	}
	
	/**
	 * Any value other than "Y", null included, makes rows show fallbackName; rows change only when
	 * they are bound again.
	 */
	public void setNameSource(String source){
		this.nameSource = source;
	}
	
	public void setFallbackName(String name){
		this.fallbackName = name;
	}
}
