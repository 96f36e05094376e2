package com.valbetor.android.valbetor.main.market.quotation.root.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.DetailTurboVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.SimpleBaseAdapter;

import java.util.List;

public class TurboInformationAdapter extends SimpleBaseAdapter {

    private ThemeManager themeManager;

    public TurboInformationAdapter(Context context, List items) {
        super(context, items);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.stock_detial_turbo_infomation_stks;
    }

    @Override
    public View bindView(int position, View convertView, ViewHolder holder) {
        TextView name = (TextView) holder.findView(R.id.turbo_stk_name);
        TextView code = (TextView) holder.findView(R.id.turbo_stk_code);
        TextView value = (TextView) holder.findView(R.id.stk_price);
        TextView rate = (TextView) holder.findView(R.id.stk_change_or_rate);
        // Items must be DetailTurboVo.Derivative or null; any other type fails this cast.
        DetailTurboVo.Derivative stock = (DetailTurboVo.Derivative) items.get(position);
        if (stock != null) {
            // The change value is parsed twice, here and for the price colour below, from the same
            // getChangePct() string, so both cells use the same number.
            JFDataManager.setColoredRate(rate, JFUtils.toDouble(stock.getChangePct()));
            name.setText(stock.getDvtName());
            code.setText(AssetIdHelper.removeExchangeSuffix(stock.getDvtCode()));
            value.setText(String.valueOf(stock.getLastPrice()));
            value.setTextColor(Color.parseColor(JFDataManager.getColorHex(JFUtils.toDouble(stock.getChangePct()))));
        }

        // Theme styling runs after the null check, so rows for null items still get the current
        // background and text colours, and a recycled row picks up a theme change on its next
        // bind.
        convertView.setBackground(themeManager.getThemeDrawable(context, R.attr.common_item_bg_drawable));
        name.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_COLOR));
        code.setTextColor(themeManager.getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR));
        return convertView;
    }
}
