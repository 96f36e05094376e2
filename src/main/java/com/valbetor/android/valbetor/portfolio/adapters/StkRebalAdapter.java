/*
 * Binds one JFCircleFeedVo.Revision per item_last_rebal_ower row: stock info, a buy or sell flag,
 * confirmed price, source and target weights, and change after rebalancing. The hided flag from
 * setHided is pushed into each row's StkBaseInfo during bindView, so a change reaches only rows
 * bound after it, for example after the list is redrawn.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
public class StkRebalAdapter extends SimpleBaseAdapter {
	
	// Starts false and is read by bindView for every row.
	private boolean hided = false;

	public StkRebalAdapter(Context context, List lis) {
		super(context, lis);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_last_rebal_ower;
	}
	
	public void setHided(boolean needCheck) {
		hided = needCheck;
	}
	
	public boolean getHided() {
	    return hided;
	}
	
	@Override
	public View bindView(int position, View rowView, ViewHolder holder) {
        // 初始化界面
		StkBaseInfo stkBaseInfo = (StkBaseInfo) holder.findView(R.id.stk_base_info);
		TextView bsflag = (TextView) holder.findView(R.id.bs_flag);
		TextView confirmPrice = (TextView) holder.findView(R.id.confirm_price);
		TextView sourceWeight = (TextView) holder.findView(R.id.source_weight);
		TextView targetWeight = (TextView) holder.findView(R.id.target_weight);
		TextView change = (TextView) holder.findView(R.id.change_after_rebal);

        // A null entry skips binding and leaves the row's views as they were.
        JFCircleFeedVo.Revision item = (JFCircleFeedVo.Revision) items.get(position);
        
        if (item != null) {
            stkBaseInfo.bindStockInfo(item.getName(), item.getAssetId(), -1);
            stkBaseInfo.setHided(hided);
            // Only type "B" counts as a buy with red background; any other value, null included,
            // is shown as a sell in green.
            if (TextUtils.equals(item.getType(), "B")) {
            	bsflag.setText(R.string.sin_buy);
            	bsflag.setBackgroundColor(UIUtil.getColor(R.color.up_red));
            } else {
            	bsflag.setText(R.string.sin_sell);
            	bsflag.setBackgroundColor(UIUtil.getColor(R.color.down_green));
            }
            confirmPrice.setText(item.getCfmPrc());
            // Source and target weights both use pattern "0.00".
            sourceWeight.setText(JFDataManager.formatByPattern(item.getSrc(), "0.00", true));
            targetWeight.setText(JFDataManager.formatByPattern(item.getTar(), "0.00", true));
            change.setText(JFDataManager.formatSignedRate(item.getChangePct(), true));
            // The text colour comes from a hex string chosen from the change value;
            // Color.parseColor throws IllegalArgumentException if that string is not a valid
            // colour.
            change.setTextColor(Color.parseColor(JFDataManager.getColorHex(item.getChangePct())));
        }

        return rowView;
	}
}
