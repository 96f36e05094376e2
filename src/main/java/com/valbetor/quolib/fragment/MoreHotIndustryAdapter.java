/*
 * Binds each row of a list of MoreIndustryVo: the industry's name and change percent, then a
 * stock's name, code and market tag, where the code and tag both come from that stock's assetId.
 * Views come from the holder for each row and are kept in fields only during getItemView.
 */
package com.valbetor.quolib.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.quolib.R;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.MoreIndustryVo;

import app.util.StockTypeKt;

public class MoreHotIndustryAdapter extends SimpleBaseAdapter {

    private TextView name;
    private TextView changePct;
    private TextView stkName;
    private TextView stkCode;
    private TextView tag_market;

    public MoreHotIndustryAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_more_hot_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        this.name = (TextView) holder.findView(R.id.name);
        this.changePct = (TextView) holder.findView(R.id.change_pct);
        this.stkName =(TextView) holder.findView(R.id.stk_name);
        this.stkCode =(TextView) holder.findView(R.id.stk_code);
        this.tag_market =(TextView) holder.findView(R.id.tag_market);
        // A null item leaves the row's views as they were; a non-null item needs a non-null stk.
        MoreIndustryVo vo = (MoreIndustryVo) this.data.get(position);
        if (vo != null) {
            name.setText(vo.induName);
            MarketUtils.setPercentText(changePct, vo.induChgPct);
            stkName.setText(vo.stk.stkName);
            stkCode.setText(MarketUtils.getFirstToken(vo.stk.assetId));
            StockTypeKt.setStockText(tag_market, MarketUtils.getLastTwoChars(vo.stk.assetId));
        }
        return convertView;
    }
}
