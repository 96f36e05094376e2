/*
 * Binds JFStockVo items into list rows. Each row shows a name, id and status block, a price
 * formatted by stock type, and a third text that shows the change percent or the turnover rate
 * depending on displayMode. Theme colours and the row background are applied on every bind, even
 * for a null item.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.root.widget.StkBaseInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class IndexInformationAdapter extends SimpleBaseAdapter{

    /**
     * Only 0 and 1 have cases in bindView; any other value leaves the third text as it was.
     */
    private int displayMode = 0;    //0 show change percent, 1 show turn over rate

    /**
     * Taken once per adapter from the ThemeManager singleton; each bind reads colours and
     * drawables through it.
     */
    private ThemeManager themeManager = ThemeManager.getInstance();

    public IndexInformationAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detial_index_infomation_stks;
    }

    public void setDisplayMode(int mode){
        displayMode = mode;
    }

    @Override
    public View bindView(int POSITION, View view, ViewHolder holder) {
        StkBaseInfo stkBaseInfo = (StkBaseInfo) holder.findView(R.id.stk_base_info);
        TextView stkPrice = (TextView) holder.findView(R.id.stk_price);
        TextView stkChange = (TextView) holder.findView(R.id.stk_change_or_rate);

        JFStockVo stockVo = (JFStockVo) items.get(POSITION);
        // A null item skips the text fields, but the background and price colour below are still
        // applied.
        if(stockVo != null){
            stkBaseInfo.applyTheme();
            // applyTheme runs before bindStockInfo on every bind.
            stkBaseInfo.bindStockInfo(stockVo.getStkName(),stockVo.getAssetId(),stockVo.getStatus());

            stkPrice.setText(NumberUtils.formatByType(stockVo.getPrice(),stockVo.getStkType()));

            switch (displayMode){
                case 0: {
                    // Both text and colour come from JFDataManager here; mode 1 sets its colour
                    // itself on the next lines.
                    JFDataManager.setColoredRateHalf(stkChange, stockVo.getChangePct());
                    break;
                }
                case 1: {
                    // The rate is shown with pattern "0.00" and a fixed common text colour.
                    JFDataManager.setPercentText(stkChange, stockVo.getTurnoverRate(),"0.00");
                    stkChange.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
                    break;
                }
            }
        }
        // Outside the null check, so every row gets the themed background and price colour.
        view.setBackground(themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable));
        stkPrice.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));

        return view;
    }
}
