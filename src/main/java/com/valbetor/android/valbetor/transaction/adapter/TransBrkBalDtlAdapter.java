/*
 * Shows one list row per stock holding: name and code, a formatted balance and a market value,
 * plus either a check box or a fourth label. The set of selected asset ids is shared by every row.
 * selectSupportedAssets can pre-fill it, and each check box change adds or removes that row's id
 * and reports the new size to the optional listener. Pre-filling only shows as checked boxes in
 * rows that are bound after the call.
 */
package com.valbetor.android.valbetor.transaction.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.transaction.vo.JFStkBalRstVo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TransBrkBalDtlAdapter extends SimpleBaseAdapter {

	/**
	 * Keyed by asset id, so one id counts once even if it appears in several rows. The getter
	 * hands out this same set object.
	 */
	private Set<String> selectedAssetIds = new HashSet<String>();

	public TransBrkBalDtlAdapter(Context context, List items) {
		super(context, items);

	}

	public Set<String> getSelectedAssetIds() {
		return selectedAssetIds;
	}

	/**
	 * A null list is ignored. Ids are added without calling the listener and without redrawing
	 * rows already on screen.
	 */
	public void selectSupportedAssets(List<JFStkBalRstVo> vos) {
		if (vos != null) {
			for (JFStkBalRstVo vo : vos) {
				if (vo.isSupport()) {
					selectedAssetIds.add(vo.getAssetId());
				}
			}
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.trans_brk_stk_bal_list_item;
	}

	@Override
	public View bindView(int position, View convertView, ViewHolder holder) {
		StkBaseInfo stkBaseInfo = (StkBaseInfo) holder.findView(R.id.item_trans_brk_stk_bal_base_info);
		TextView second = (TextView) holder.findView(R.id.item_trans_brk_stk_bal_second);
		TextView third = (TextView) holder.findView(R.id.item_trans_brk_stk_bal_third);
		TextView four = (TextView) holder.findView(R.id.item_trans_brk_stk_bal_four);
		CheckBox checkBox = (CheckBox) holder.findView(R.id.item_trans_brk_stk_bal_check);

		final JFStkBalRstVo vo = (JFStkBalRstVo) items.get(position);
		if (null != vo) {
			stkBaseInfo.bindStockInfo(vo.getStkName(), vo.getAssetId(), -1);
			second.setText(JFDataManager.formatValue(vo.gettBal(), "0"));
			third.setText(JFDataManager.formatWithUnit(vo.getMktVal(), false, ""));
			
			if (vo.isSupport()) {
				four.setVisibility(View.GONE);
				checkBox.setVisibility(View.VISIBLE);
				// The listener is replaced before setChecked runs, because a recycled box still
				// holds the previous row's listener. For example, a box last used for asset A and
				// checked, now bound to unselected asset B, gets B's listener first.
				// setChecked(false) then removes B, which has no effect, instead of removing A.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					@Instrumented
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						VdsAgent.onCheckedChanged(this, buttonView, isChecked);
						if (isChecked) {
							selectedAssetIds.add(vo.getAssetId());
						} else {
							selectedAssetIds.remove(vo.getAssetId());
						}
						if(selectedListener != null){
							selectedListener.onSelectedCountChanged(selectedAssetIds.size());
						}
					}
				});
				checkBox.setChecked(selectedAssetIds.contains(vo.getAssetId()));
			} else {
				four.setVisibility(View.VISIBLE);
				checkBox.setVisibility(View.GONE);
				// Clearing the listener stops a hidden, recycled box from still changing another
				// row's id.
				checkBox.setOnCheckedChangeListener(null);
			}
		} else {
			stkBaseInfo.bindStockInfo("", "", -1);
			second.setText(JFDataManager.formatValue(-999999.99,"0"));
			third.setText(JFDataManager.formatWithUnit(-999999.99,false, ""));
			four.setVisibility(View.VISIBLE);
			checkBox.setVisibility(View.GONE);
			checkBox.setOnCheckedChangeListener(null);
		}
		return convertView;
	}

	private OnSelectedChangeListener selectedListener;

	public void setSelectedListener(OnSelectedChangeListener selectedListener) {
		this.selectedListener = selectedListener;
	}

	public interface OnSelectedChangeListener {
		public void onSelectedCountChanged(int count);
	}
}
