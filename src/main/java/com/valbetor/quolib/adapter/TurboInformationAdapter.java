package com.valbetor.quolib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.valbetor.common.utils.JFUtils;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.DetailTurboVO;

import java.util.List;

import app.theme.ThemeManager;
import app.ui.UiUtils;

/**
 * One DetailTurboVO.Derivative per row: name, code without the exchange suffix, last price and
 * change rate, both coloured by the change.
 */
public class TurboInformationAdapter extends SimpleBaseAdapter {

    private final ThemeManager themeManager;

    public TurboInformationAdapter(Context context, List items) {
        super(context, items);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getItemResource() {
        return R.layout.stock_detial_turbo_infomation_stks;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        TextView name = holder.findView(R.id.turbo_stk_name);
        TextView code = holder.findView(R.id.turbo_stk_code);
        TextView price = holder.findView(R.id.stk_price);
        TextView rate = holder.findView(R.id.stk_change_or_rate);
        DetailTurboVO.Derivative stock = (DetailTurboVO.Derivative) data.get(position);
        if (stock != null) {
            double change = JFUtils.parseDouble(stock.getChangePct());
            name.setText(stock.getDvtName());
            String dvtCode = stock.getDvtCode() == null ? "" : stock.getDvtCode();
            int dot = dvtCode.indexOf('.');
            code.setText(dot > 0 ? dvtCode.substring(0, dot) : dvtCode);
            price.setText(stock.getLastPrice() == null ? "--" : stock.getLastPrice());
            MarketUtils.setPercentTextPlain(rate, change);
            int color = MarketUtils.getChangeColor(mContext, change);
            price.setTextColor(color);
            rate.setTextColor(color);
        }
        int themeRes = UiUtils.getThemeResIdFor(themeManager);
        name.setTextColor(themeManager.getColor(mContext, R.attr.com_text_color, themeRes));
        code.setTextColor(themeManager.getColor(mContext, R.attr.com_title_sub_color, themeRes));
        return convertView;
    }
}
