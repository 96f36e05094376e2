/*
 * Binds the same revision fields as StkRebalAdapter into item_last_rebal_visitor rows, and adds a
 * follow button whose text colour, background and label match the buy or sell side. bindView takes
 * the revision at the given position from the inherited items list. A click on the follow button
 * first reports to VdsAgent.onClick, then hands that row's revision to the OnItemListener set
 * through setListener. setHided affects only rows bound after it is called.
 */
package com.valbetor.android.valbetor.portfolio.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.circle.root.vo.JFCircleFeedVo;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

@SuppressWarnings({ "deprecation", "unchecked", "rawtypes" })
public class StkRebalAdapterForVisitor extends SimpleBaseAdapter {
	
	// Starts false and is copied into each row's StkBaseInfo on bind.
	private boolean hided = false;
	// Null until setListener is called; clicks before then only reach VdsAgent.
	private OnItemListener listener;

	public StkRebalAdapterForVisitor(Context context, List lis) {
		super(context, lis);
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.item_last_rebal_visitor;
	}
	
	public void setHided(boolean needCheck) {
		hided = needCheck;
	}
	
	public boolean getHided() {
	    return hided;
	}
	
	public void setListener(OnItemListener lis) {
	    listener = lis;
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
        TextView btnFollow = (TextView) holder.findView(R.id.rebal_stk_btn_action);

        // Declared final so the follow button's click handler can capture this row's revision.
        final JFCircleFeedVo.Revision item = (JFCircleFeedVo.Revision) items.get(position);
        
        // A null entry skips binding, leaving the row's views and any earlier click handler as
        // they were.
        if (item != null) {
            stkBaseInfo.bindStockInfo(item.getName(), item.getAssetId(), -1);
            stkBaseInfo.setHided(hided);
            // Both branches set the flag and every button property, so a reused row switching
            // between buy and sell never keeps the other side's colour, background or label. Any
            // type other than "B", null included, takes the sell branch.
            if (TextUtils.equals(item.getType(), "B")) {
            	bsflag.setText(R.string.sin_buy);
            	bsflag.setBackgroundColor(UIUtil.getColor(R.color.up_red));
            	btnFollow.setTextColor(UIUtil.getColor(R.color.up_red));
            	btnFollow.setBackgroundResource(R.drawable.bg_empty_shape_red);
            	btnFollow.setText(R.string.stk_follow_buy);
            } else {
            	bsflag.setText(R.string.sin_sell);
            	bsflag.setBackgroundColor(UIUtil.getColor(R.color.down_green));
            	btnFollow.setTextColor(UIUtil.getColor(R.color.down_green));
            	btnFollow.setBackgroundResource(R.drawable.bg_empty_shape_green);
            	btnFollow.setText(R.string.stk_follow_sell);
            }
            confirmPrice.setText(item.getCfmPrc());
            sourceWeight.setText(JFDataManager.formatByPattern(item.getSrc(), "0.00", true));
            targetWeight.setText(JFDataManager.formatByPattern(item.getTar(), "0.00", true));
            change.setText(JFDataManager.formatSignedRate(item.getChangePct(), true));
            // Color.parseColor throws IllegalArgumentException if the hex string from getColorHex
            // is not a valid colour.
            change.setTextColor(Color.parseColor(JFDataManager.getColorHex(item.getChangePct())));
            
            // A new handler is set on each bind, so the button always reports the revision the row
            // currently shows.
            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    if (listener != null) {
                        listener.onItemClick(item);
                    }
                }
            });
        }

        return rowView;
	}
	
	// Receives the row's revision when its follow button is clicked.
	public interface OnItemListener {
	    void onItemClick(JFCircleFeedVo.Revision item);
	}
}
