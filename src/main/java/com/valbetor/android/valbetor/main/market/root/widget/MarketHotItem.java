/*
 * A LinearLayout row that shows cctName with its change percentage above a stk name, change and
 * change percentage. initView runs from both constructors: it inflates the layout into this view
 * and injects the TextViews, so every bind method depends on it. A row is filled from an 8-element
 * JSONArray (setLabData or setIndustryData) or directly through the bind methods. Lab binding
 * records labId and industry binding records industryId, and callers read them back through the
 * getters. refreshTheme recolours the text and background and can be called again after the theme
 * changes.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 综合行业的推荐标的组件
 */
public class MarketHotItem extends LinearLayout {
    /**
     * Holds the value returned by inflate with this view as an attached parent, which is this view
     * itself; refreshTheme sets its background.
     */
    private View rootView;
    /**
     * Found by id in initView. setIndustryDataForMarket hides it for the US market, and no code in
     * this class makes it visible again.
     */
    private View stkChangeArea;
    @InjectView(R.id.cct_name)
    TextView cctName;
    @InjectView(R.id.cct_change_pct)
    TextView cctChangePct;
    @InjectView(R.id.stk_name)
    TextView stkName;
    @InjectView(R.id.stk_change)
    TextView stkChange;
    @InjectView(R.id.stk_change_pct)
    TextView stkChangePct;

    /**
     * Stays -1 until bindLabData stores an id; bindSimpleData also passes -1, so -1 marks a row
     * bound without a labId.
     */
    private long    labId        = -1;
    /**
     * Empty until bindIndustryFields sets it; lab binding leaves it unchanged.
     */
    private String industryId = "";

    public MarketHotItem(Context context) {
        super(context);
        initView(context);
    }

    public MarketHotItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Colours are read from the ThemeManager singleton on each call. cctName gets the common text
     * colour and the three stk fields share the 9966 colour. cctChangePct is left as JFDataManager
     * set it during binding.
     */
    public void refreshTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        rootView.setBackground(themeManager.getThemeDrawable(getContext(), R.attr
                .common_item_bg_drawable));
        int commonTextColor = themeManager.getThemeColor(getContext(), ThemeItems
                .COMMON_TEXT_COLOR);
        cctName.setTextColor(commonTextColor);
        int common9966Color = themeManager.getThemeColor(getContext(), ThemeItems
                .COMMON_TEXT_9966_COLOR);
        stkName.setTextColor(common9966Color);
        stkChange.setTextColor(common9966Color);
        stkChangePct.setTextColor(common9966Color);
    }

    public long getLabId() {
        return labId;
    }

    public String getIndustryId(){
        return industryId;
    }

    /**
     * Routes through bindLabData with labId -1, an empty stkCode and accuracy -1. Note the
     * argument order: changeText lands in stkChg and stkChangePct in stkChgPct.
     */
    public void bindSimpleData(String cctName,
                               double cctChangePct,
                               String stkName,
                               String changeText,
                               double stkChangePct) {
        bindLabData(-1, cctName, cctChangePct, stkName, "", stkChangePct, changeText, -1);
    }

    /**
     * format:
     * labId,name,changepct,stkName,(stkCode),stkChgpct,stkChg,accuracy
     *
     * @param labId
     * @param cctName     概念名称
     * @param cctChgPct   概念涨跌幅
     * @param stkName     标的名称
     * @param stkChg      标的涨跌额
     * @param stkChgPct   标的涨跌幅
     * @param accuracy    精度
     */
    public void bindLabData(long labId,
                            String cctName,
                            double cctChgPct,
                            String stkName,

                            String stkCode,
                            double stkChgPct,
                            String stkChg,
                            int accuracy) {
        this.labId = labId;

        this.cctName.setText(cctName);
        // cctChangePct is the only field not given plain text here; JFDataManager receives the
        // view and the raw value and decides the formatting.
        JFDataManager.setChangePctText(cctChangePct, cctChgPct);
        this.stkName.setText(stkName);

        stkChangePct.setText(JFDataManager.formatChangePct(stkChgPct, true));//标的涨幅 格式化的时候需加上百分号
        stkChange.setText(NumberUtils.formatNumberText(stkChg, accuracy));//标的涨跌,格式化
    }

    public void bindIndustryFields(String industryId,
                            String indName,
                            double indexDate,
                            String stkName,

                            String stkCode,
                            double stkChgPct,
                            String stkChg,
                            int accuracy) {
        this.industryId = industryId;

        this.cctName.setText(indName);
        // Industry rows use setIndustryChangePctText instead; it receives -999999.99 when
        // setIndustryData read "--" for this value.
        JFDataManager.setIndustryChangePctText(cctChangePct, indexDate);
        this.stkName.setText(stkName);

        stkChangePct.setText(JFDataManager.formatChangePct(stkChgPct, true));//标的涨幅 格式化的时候需加上百分号
        stkChange.setText(NumberUtils.formatNumberText(stkChg, accuracy));//标的涨跌,格式化
    }

    public void setLabData(JSONArray jsonArray) {
        try {
            // Null or any length other than 8 is only logged, and the row keeps its previous
            // content. A JSONException is thrown while reading elements, before bindLabData runs,
            // so it also leaves the row unchanged.
            if (jsonArray == null || jsonArray.length() != 8) {
                Logger.e("DEBUG_TAG", "数据有错，不是长度为8的数组！！");
            } else {
                // Positions: 0 labId, 1 cct name, 2 cct change pct, 3 stk name, 4 stk code, 5 stk
                // change pct, 6 stk change text, 7 accuracy. getLong, getDouble and getInt throw
                // for values they cannot coerce; for example "--" at index 2 ends the parse here.
                long labId          = jsonArray.getLong(0);
                String cctName      = jsonArray.getString(1);
                double cctChgPct    = jsonArray.getDouble(2);
                String stkName      = jsonArray.getString(3);
                String stkCode      = jsonArray.getString(4);
                double stkChgPct    = jsonArray.getDouble(5);
                String stkChg       = jsonArray.getString(6);
                int accuracy       = jsonArray.getInt(7);

                bindLabData(labId, cctName, cctChgPct, stkName, stkCode, stkChgPct, stkChg, accuracy);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The area is hidden only when marketType equals the string form of EMarketType.US; a null
     * marketType just skips the hide. Binding is then the same as setIndustryData.
     */
    public void setIndustryDataForMarket(JSONArray jsonArray, String marketType) {
        if (EMarketType.US.toString().equals(marketType)) {
            stkChangeArea.setVisibility(GONE);
        }

        setIndustryData(jsonArray);
    }
    public void setIndustryData(JSONArray jsonArray) {
        try {
            if (jsonArray == null || jsonArray.length() != 8) {
                Logger.e("DEBUG_TAG", "数据有错，不是长度为8的数组！！");
            } else {
                // Sentinel for a missing value, the same number MarketIndexItem.bindQuote treats
                // as no data.
                double STOCK_DEFAULT = -999999.99;
                String industryId     = jsonArray.getString(0);
                String cctName      = jsonArray.getString(1);
                // optString and optDouble do not throw, so a literal "--" maps to the sentinel
                // instead of failing. For example, element 2 "--" gives -999999.99, while "1.5"
                // gives 1.5.
                double cctChgPct    = jsonArray.optString(2).equals("--") ? STOCK_DEFAULT : jsonArray.optDouble(2);
                String stkName      = jsonArray.getString(3);
                String stkCode      = jsonArray.getString(4);
                double stkChgPct    = jsonArray.optString(5).equals("--") ? STOCK_DEFAULT : jsonArray.optDouble(5);
                String stkChg       = jsonArray.getString(6);
                int accuracy       = jsonArray.getInt(7);

                bindIndustryFields(industryId, cctName, cctChgPct, stkName, stkCode, stkChgPct, stkChg, accuracy);
            }
        }catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView(Context context) {
        // Passing this as parent attaches the layout, so root is this view. ButterKnife.inject
        // must follow before any bind or refreshTheme call, or the fields are still null.
        View root = LayoutInflater.from(context).inflate(R.layout.main_market_hot_item, this);
        rootView = root;
        stkChangeArea = root.findViewById(R.id.stk_change_area);
        ButterKnife.inject(this,root);
    }
}
