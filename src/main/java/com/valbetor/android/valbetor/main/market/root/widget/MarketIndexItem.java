/*
 * A LinearLayout tile that shows a quote: name, price, change and change percentage, styled by the
 * sign of the change. Both setData overloads end in bindQuote. The JFFinTechIndexInfo path
 * converts string fields with JFUtils and derives accuracy from the type. The JFHotStkVo path
 * keeps the object in stkVo so refresh can redraw it later. bindQuote picks colours and
 * backgrounds from ThemeManager and a stored colour preference, and the fintech flag adds a flat
 * themed background and text colours on top.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.content.Context;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechIndexInfo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.PreferencesUtils;

public class MarketIndexItem extends LinearLayout {
    /**
     * Context kept from initView. applyTextTheme reads theme colours through it, while bindQuote
     * uses getContext().
     */
    private Context context;
    @InjectView(R.id.name)
    TextView name;
    @InjectView(R.id.mkt_value)
    TextView mktValue;
    @InjectView(R.id.mkt_change)
    TextView mktChange;
    @InjectView(R.id.mkt_change_pct)
    TextView mktChangePct;
    /**
     * Set only by setData(JFHotStkVo); the JFFinTechIndexInfo path leaves it unchanged.
     */
    private JFHotStkVo stkVo = null;

    public MarketIndexItem(Context context) {
        super(context);
        this.initView(context);
    }

    public MarketIndexItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public JFHotStkVo getStkVo() {
        return this.stkVo;
    }

    public void setData(JFFinTechIndexInfo vo) {
        this.bindIndexInfo(vo, false);
    }

    public void bindIndexInfo(JFFinTechIndexInfo vo, boolean isOnFinTech) {
        this.bindQuote(vo.getStkName(), vo.getStkPrice(), JFUtils.toDouble(vo.getStkChg()), JFUtils.toDouble(vo.getStkChgPct()), JFUtils.getAccuracy(vo.getType()), isOnFinTech);
    }

    public void setData(JFHotStkVo vo) {
        this.stkVo = vo;
        this.bindQuoteDefault(vo.getStkName(), vo.getPrice(), vo.getChange(), vo.getStkChgPct(), vo.getStype());
    }

    /**
     * Redraws the stored stkVo with the non-fintech colours; does nothing before
     * setData(JFHotStkVo).
     */
    public void refresh() {
        if(this.stkVo != null) {
            this.bindQuoteDefault(this.stkVo.getStkName(), this.stkVo.getPrice(), this.stkVo.getChange(), this.stkVo.getStkChgPct(), this.stkVo.getStype());
        }

    }

    public void bindQuote(String stkName, String stkPrice, double change, double stkChgPct, int accuracy, boolean isOnFinTech) {
        // A null or empty name shows "--".
        this.name.setText(TextUtils.isEmpty(stkName)?"--":stkName);
        this.mktValue.setText(NumberUtils.formatNumberText(stkPrice, accuracy));
        this.mktChangePct.setText(JFDataManager.formatChangePct(stkChgPct, true));
        int redColor;
        int greenColor;
        int grayColor;
        ThemeManager themeManager = ThemeManager.getInstance();
        // The theme red and green are the default colours. With isOnFinTech, the fixed
        // market_red_up and market_green_down resources are used instead. Gray is jf_other_color
        // in both cases.
        int redColor1 = themeManager.getThemeColor(this.getContext(), ThemeItems.MARKET_RED_WHITE_COLOR);
        int greenColor1 = themeManager.getThemeColor(this.getContext(), ThemeItems.MARKET_GREEN_WHITE_COLOR);
        int grayColor1 = ContextCompat.getColor(this.getContext(), R.color.jf_other_color);
        if(isOnFinTech) {
            redColor = ContextCompat.getColor(this.getContext(), R.color.market_red_up_color);
            greenColor = ContextCompat.getColor(this.getContext(), R.color.market_green_down_color);
            grayColor = ContextCompat.getColor(this.getContext(), R.color.jf_other_color);
        } else {
            redColor = redColor1;
            greenColor = greenColor1;
            grayColor = grayColor1;
        }

        // stock_color_setting in sp_data (default 0) sets the direction. With 0, a rise is red and
        // a fall is green; any other value swaps them. Example: change 1.2 with setting 0 gives a
        // red background, a red price and "+" before the formatted 1.2; with setting 1, the same
        // change is green.
        int colorType = PreferencesUtils.getInt(this.getContext(), "sp_data", "stock_color_setting", 0);
        if(colorType == 0) {
            if(ArithmeticUtil.isPositive(change)) {
                this.setBackgroundResource(themeManager.getThemeResId(this.getContext(), R.attr.market_red_bg_drawable));
                this.mktValue.setTextColor(redColor);
                this.mktChange.setText("+" + NumberUtils.formatNumber(change, accuracy));
            } else if(ArithmeticUtil.isEqual(change, 0.0D)) {
                this.mktChange.setText(NumberUtils.formatNumber(change, accuracy));
                this.mktValue.setTextColor(grayColor);
                this.setBackgroundResource(R.drawable.bg_shape_tiny_gray);
            } else if(ArithmeticUtil.isEqual(change, -999999.99D)) {
                this.mktValue.setTextColor(grayColor);
                this.setBackgroundResource(R.drawable.bg_shape_tiny_gray);
            } else {
                this.setBackgroundResource(themeManager.getThemeResId(this.getContext(), R.attr.market_green_bg_drawable));
                this.mktValue.setTextColor(greenColor);
                this.mktChange.setText(NumberUtils.formatNumber(change, accuracy));
            }
        } else if(ArithmeticUtil.isPositive(change)) {
            this.setBackgroundResource(themeManager.getThemeResId(this.getContext(), R.attr.market_green_bg_drawable));
            this.mktValue.setTextColor(greenColor);
            this.mktChange.setText("+" + NumberUtils.formatNumber(change, accuracy));
        } else if(ArithmeticUtil.isEqual(change, 0.0D)) {
            this.mktChange.setText(NumberUtils.formatNumber(change, accuracy));
            this.setBackgroundResource(R.drawable.bg_shape_tiny_gray);
            this.mktValue.setTextColor(grayColor);
        } else if(ArithmeticUtil.isEqual(change, -999999.99D)) {
            this.setBackgroundResource(R.drawable.bg_shape_tiny_gray);
            this.mktValue.setTextColor(grayColor);
        } else {
            this.setBackgroundResource(themeManager.getThemeResId(this.getContext(), R.attr.market_red_bg_drawable));
            this.mktValue.setTextColor(redColor);
            this.mktChange.setText(NumberUtils.formatNumber(change, accuracy));
        }

        // The fintech background colour replaces the drawable chosen above. Name, change and
        // change percentage take the theme's white/black text colour, while mktValue keeps its
        // up/down colour.
        if(isOnFinTech) {
            this.setItemBg(themeManager.getThemeColor(this.getContext(), ThemeItems.FINTECH_TAB_BG));
            this.applyTextTheme();
        }

    }

    public void bindQuoteDefault(String stkName, String stkPrice, double change, double stkChgPct, int accuracy) {
        this.bindQuote(stkName, stkPrice, change, stkChgPct, accuracy, false);
    }

    private void initView(Context context) {
        this.context = context;
        View root = LayoutInflater.from(context).inflate(R.layout.main_market_index_item, this);
        // Inflating with this as parent attaches the layout. inject must follow so the fields
        // exist before any bind.
        ButterKnife.inject(this, root);
    }

    /**
     * Replaces whatever background drawable bindQuote set with a flat colour.
     */
    public void setItemBg(int color) {
        this.setBackgroundColor(color);
    }

    private void applyTextTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        this.name.setTextColor(themeManager.getThemeColor(this.context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
        this.mktChange.setTextColor(themeManager.getThemeColor(this.context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
        this.mktChangePct.setTextColor(themeManager.getThemeColor(this.context, ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK));
    }
}
