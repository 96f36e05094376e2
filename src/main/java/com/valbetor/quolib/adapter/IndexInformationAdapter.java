/*
 * Lists index rows on top of SimpleBaseAdapter. Each row has a StkBaseInfo widget with name, asset
 * id and status, a price, and one column that shows either the change percent or the turnover
 * rate, depending on showType. The price colour is resolved once in the constructor, while the row
 * background drawable is fetched on each bind.
 */
package com.valbetor.quolib.adapter;

import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.widget.StkBaseInfo;

import app.theme.ThemeManager;
import app.ui.UiUtils;

import java.util.List;

public class IndexInformationAdapter extends SimpleBaseAdapter {
    public static final int SHOW_CHANGE_PCT = 0;
    public static final int SHOW_RATE = 1;
    /**
     * Either SHOW_CHANGE_PCT or SHOW_RATE; any other value leaves the last column unset by this
     * adapter.
     */
    private int showType = SHOW_CHANGE_PCT;
    private ThemeManager themeManager;
    private int txtColor;

    public IndexInformationAdapter(Context mContext, List data) {
        super(mContext, data);
        themeManager = ThemeManager.getInstance();
        txtColor = themeManager.getColor(mContext, R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(themeManager));
    }

    @Override
    public int getItemResource() {
        return com.valbetor.quolib.R.layout.quo_item_index_information;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        StkBaseInfo stk_base_info = (StkBaseInfo) holder.findView(com.valbetor.quolib.R.id.stk_base_info);
        TextView stk_price = (TextView) holder.findView(com.valbetor.quolib.R.id.stk_price);
        TextView stk_change_or_rate = (TextView) holder.findView(com.valbetor.quolib.R.id.stk_change_or_rate);

        JFBaseStkVo jfStockVo = (JFBaseStkVo)data.get(position);
        if(jfStockVo != null) {
            // The theme is applied to the widget before its text is set, on every bind.
            stk_base_info.applyTheme();
            stk_base_info.setStockInfo(jfStockVo.getStkName(), jfStockVo.getAssetId(), jfStockVo.getStatus());
            stk_price.setText(MarketUtils.formatPriceString(jfStockVo.getPrice(), jfStockVo.getStkType()));
            switch (showType) {
                case SHOW_CHANGE_PCT:
                    MarketUtils.setPercentTextPlain(stk_change_or_rate, jfStockVo.getStkChgPct());
                    break;
                case SHOW_RATE:
                    MarketUtils.setPercentTextPlain(stk_change_or_rate, jfStockVo.getTurnoverRate());
                    // In rate mode the text colour comes from getChangeColor applied to the
                    // turnover rate; change-percent mode sets no colour here.
                    stk_change_or_rate.setTextColor(MarketUtils.getChangeColor(mContext, jfStockVo.getTurnoverRate()));
                    break;
            }
        }
        // Background and price colour are applied even when the item is null.
        convertView.setBackground(themeManager.getDrawable(mContext, R.attr.com_item_selector, UiUtils.getThemeResIdFor(themeManager)));
        stk_price.setTextColor(txtColor);
        return convertView;
    }

    /**
     * Does not refresh the list; call notifyDataSetChanged afterwards so visible rows switch
     * columns.
     */
    public void setShowType(int type) {
        this.showType = type;
    }
}
