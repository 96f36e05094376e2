package com.valbetor.quolib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbetor.common.utils.EMarketType;
import com.valbetor.common.widget.adapter.SimpleBaseAdapter;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.LanguageHelper;
import app.ui.UiUtils;
import app.quote.support.WebViewHelper;

/**
 * Rows of a ranked stock list (StockUpDownListActivity): name, code, market tag, last price and
 * change percent of each JFHotStkVo, in the row layout of the market's hot-stock lists.
 * titleType is the list's kind (1 top gainers, 2 top losers, 3 to 17 the other rankings).
 */
public class StockUpDownAdapter extends SimpleBaseAdapter {

    private final ThemeManager themeManager;
    public final int titleType;

    public StockUpDownAdapter(Context context, int titleType) {
        super(context);
        this.titleType = titleType;
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public int getItemResource() {
        return R.layout.quo_hot_stk_item;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapterViewCache holder) {
        TextView stockName = holder.findView(R.id.stock_name);
        TextView stockCode = holder.findView(R.id.stock_code);
        ImageView tagMarket = holder.findView(R.id.tag_market);
        TextView stkPrice = holder.findView(R.id.stk_price);
        TextView stkChangePct = holder.findView(R.id.stk_change_pct);

        JFHotStkVo stk = (JFHotStkVo) data.get(position);
        if (stk != null) {
            stockName.setText(LanguageHelper.getInstance(mContext).translate(stk.getStkName()));
            String code = AppUtils.formatStockCode(stk.getAssetId());
            stockCode.setText(TextUtils.isEmpty(code) ? "--" : code);
            stkPrice.setText(MarketUtils.formatPriceString(stk.getPrice(), stk.getStkType()));
            MarketUtils.setPercentTextPlain(stkChangePct, stk.getStkChgPct());
            String market = MarketUtils.getLastTwoChars(stk.getAssetId());
            if (EMarketType.HK.toString().equals(market)) {
                tagMarket.setImageResource(R.drawable.ic_tag_hk);
            } else if (EMarketType.SH.toString().equals(market)) {
                tagMarket.setImageResource(R.drawable.ic_tag_sh);
            } else if (EMarketType.SZ.toString().equals(market)) {
                tagMarket.setImageResource(R.drawable.ic_tag_sz);
            } else if (EMarketType.US.toString().equals(market)) {
                tagMarket.setImageResource(R.drawable.ic_tag_us);
            } else {
                tagMarket.setImageDrawable(null);
            }
        }
        int textColor = themeManager.getColor(mContext, R.attr.quo_b_w_txt_color, WebViewHelper.getThemeStyle(themeManager));
        stockName.setTextColor(textColor);
        stkPrice.setTextColor(textColor);
        stockCode.setTextColor(themeManager.getColor(mContext, com.valbetor.common.R.attr.text_color_title,
                UiUtils.getThemeResIdFor(themeManager)));
        return convertView;
    }
}
