/*
 * Shows one hot industry row: the industry name and change percent, plus one stock's name, change
 * rate and price. bindData copies a HotIndustryVo into the cached views and remembers its industry
 * id for getIndustryId. applyTheme recolours the name and stock texts from the ThemeManager
 * singleton.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.HotIndustryVo;

import app.theme.ThemeManager;
import app.ui.LanguageHelper;
import app.ui.UiUtils;

public class MarketHotItem extends LinearLayout {
    public TextView cctName;
    public TextView cctChangePct;
    public TextView stkName;
    public TextView stkChangePct;
    public TextView stkChange;
    public Context context;

    public View stkChangeArea;
    public View container;
    /**
     * Stays empty until bindData is given non-null data.
     */
    public String selectedIndustryId = "";

    public MarketHotItem(Context context) {
        super(context);
        initView(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public final void initView(Context context) {
        this.context = context;
        container = LayoutInflater.from(context).inflate(R.layout.quo_main_market_hot_item, this);
        stkChangeArea = container.findViewById(R.id.stk_change_area);
        cctName = container.findViewById(R.id.cct_name);
        cctChangePct = container.findViewById(R.id.cct_change_pct);
        stkName = container.findViewById(R.id.stk_name);
        stkChange = container.findViewById(R.id.stk_change);
        stkChangePct = container.findViewById(R.id.stk_change_pct);

    }


    /**
     * A null row returns immediately, leaving the previous texts and industry id in place.
     */
    public void bindData(HotIndustryVo data, String stocktype) {
        if (data == null)
            return;

        selectedIndustryId = data.getIndustryId();
        // The industry and stock names pass through LanguageHelper's translate before they are
        // shown.
        cctName.setText(LanguageHelper.getInstance(context).translate(data.getIndustryName()));

        MarketUtils.setPercentTextPlain(cctChangePct, data.getIndustryChgPct());
        stkName.setText(LanguageHelper.getInstance(context).translate(data.getStkName()));
        String priceStr1 = MarketUtils.formatChangeRate(data.getStkChgPct(), true);
        stkChangePct.setText(priceStr1);
        // The same local is reused: it first holds the change rate for stkChangePct and then the
        // price formatted by stock type for stkChange.
        priceStr1 = MarketUtils.formatPriceString(data.getStkPrice(), data.getStkType());

        stkChange.setText(priceStr1);

        MarketUtils.getChangeColor(context, data.getStkChgPct());
    }

    /**
     * cctChangePct is not recoloured here. The three stock texts share the title colour.
     */
    public void applyTheme() {
        ThemeManager theme = ThemeManager.getInstance();
        int b_w_txt_color = theme.getColor(getContext(), com.valbetor.common.R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(theme));
        cctName.setTextColor(b_w_txt_color);

        int text_color_title = theme.getColor(getContext(), com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(theme));
        stkName.setTextColor(text_color_title);
        stkChangePct.setTextColor(text_color_title);
        stkChange.setTextColor(text_color_title);
    }


    /**
     * Returns the id from the last non-null bindData call, or the empty string if none has been
     * made.
     */
    public String getIndustryId() {
        return selectedIndustryId;
    }
}
