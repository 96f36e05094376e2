package com.valbetor.trade.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.trade.fragment.MarginStockListFragment;
import com.valbetor.trade.vo.MarginListVo;

import app.ui.AppUtils;

/**
 * Rows of the margin stock list (MarginStockListFragment): name and code, margin ratio, price and
 * change, under the page's four column titles. Colours follow the hosting fragment's theme.
 */
public class AdapterMarginList extends BaseQuickAdapter<MarginListVo, BaseViewHolder> {

    public Context context;
    public MarginStockListFragment fragment;

    public AdapterMarginList(Context context, MarginStockListFragment fragment) {
        super(R.layout.tra_margin_list_item);
        this.context = context;
        this.fragment = fragment;
    }

    @Override
    public void convert(BaseViewHolder helper, MarginListVo item) {
        double changePct = AppUtils.toDouble(item.getChangePct());
        helper.setText(R.id.margin_stk_name, item.getStockName())
                .setText(R.id.margin_stk_code, item.getStockCode())
                .setText(R.id.margin_ratio, item.getMarginRatio())
                .setText(R.id.margin_price, item.getPrice())
                .setText(R.id.margin_changepct, MarketUtils.getSigDoubleValueString(changePct, true))
                .setTextColor(R.id.margin_stk_name, fragment.getTextColor())
                .setTextColor(R.id.margin_stk_code, fragment.getSubColor())
                .setTextColor(R.id.margin_ratio, fragment.getTextColor())
                .setTextColor(R.id.margin_price, fragment.getTextColor())
                .setTextColor(R.id.margin_changepct, MarketUtils.getChangeColor(context, changePct));
    }
}
