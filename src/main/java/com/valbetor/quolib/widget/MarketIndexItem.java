package com.valbetor.quolib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;

/**
 * One quote tile (name, price, change and change rate) of the derivatives page. It keeps the stock
 * it shows, so a tap can open that stock.
 */
public class MarketIndexItem extends LinearLayout {

    public TextView name;
    public TextView mktValue;
    public TextView mktChange;
    public TextView mktChangePct;
    private JFHotStkVo stkVo = null;

    public MarketIndexItem(Context context) {
        super(context);
        initView(context);
    }

    public MarketIndexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.main_market_index_item, this);
        name = findViewById(R.id.name);
        mktValue = findViewById(R.id.mkt_value);
        mktChange = findViewById(R.id.mkt_change);
        mktChangePct = findViewById(R.id.mkt_change_pct);
    }

    public JFHotStkVo getStkVo() {
        return stkVo;
    }

    public void setData(JFHotStkVo vo) {
        this.stkVo = vo;
        int type = vo.getStkType();
        name.setText(TextUtils.isEmpty(vo.getStkName()) ? "--" : vo.getStkName());
        mktValue.setText(MarketUtils.formatPriceString(vo.getPrice(), type));
        double change = vo.getStkChange();
        String changeText = MarketUtils.formatPriceByCode(change, type);
        mktChange.setText(change > 0 ? "+" + changeText : changeText);
        mktChangePct.setText(MarketUtils.formatChangeRate(vo.getStkChgPct(), true));
        int color = MarketUtils.getChangeColor(getContext(), change);
        mktValue.setTextColor(color);
        mktChange.setTextColor(color);
        mktChangePct.setTextColor(color);
    }

    /**
     * Name colour for the current theme; the quote colours follow the change and are set by setData.
     */
    public void applyTheme() {
        name.setTextColor(ThemeManager.getInstance().getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
    }
}
