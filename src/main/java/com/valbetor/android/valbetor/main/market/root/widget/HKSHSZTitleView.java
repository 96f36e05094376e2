/*
 * Fills a market summary header from one HKSHSZVo: an asset line with its percentage, a total, a
 * net amount coloured by sign, up and down stock counts, and a three-segment bar sized by the up,
 * other and down counts. initView runs from every constructor and must run first, because it binds
 * all the child view fields that setData and applyTheme write to. setData turns the value object's
 * strings into text and bar weights. applyTheme sets only the themed background and two text
 * colours.
 */
package com.valbetor.android.valbetor.main.market.root.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.JFUtils;

public class HKSHSZTitleView extends FrameLayout {

    private Context context;
    private TextView surplusAssetText;
    private TextView inAssetText;
    private TextView totalAssetText;
    private View upStockView;
    private View otherStockView;
    private View downStockView;
    private TextView upStockTotalText;
    private TextView downStockTotalText;
    private View upDownArea;
    private ImageView iconView;
    private LinearLayout assetView;

    public HKSHSZTitleView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public HKSHSZTitleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HKSHSZTitleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setIcon(int resId) {
        if (iconView != null) {
            iconView.setImageResource(resId);
        }
    }

    public void setData(HKSHSZVo data) {
        try {
            //余额 以及 余额占比
            if (!TextUtils.isEmpty(data.getSurplusAsset())) {
                //余额
                String formatStr0 = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash
                        (data.getSurplusAsset(), 28), 2, true);
                // 余额比例
                String formatStr1 = NumberUtils.formatFixed(JFUtils.parseDouble(data.getSurplusPct()) * 100, 2, true);
                String surplusProportion = formatStr1 + "%";
                // The ratio is scaled by 100 before formatting, so a surplusPct of 0.25 becomes 25
                // and then gets a % suffix; the amount and the percentage fill the two
                // placeholders of one string resource.
                surplusAssetText.setText(context.getString(R.string.hk_sh_sz_surplus_pct,
                        formatStr0, surplusProportion));
            }
            //全部资产
            if (!TextUtils.isEmpty(data.getTotalAsset())) {
                String totalAseet = NumberUtils.formatChineseUnitsString(NumberUtils.formatStringOrDash
                        (data.getTotalAsset(), 28), 2, true);
                totalAssetText.setText(totalAseet);
            }
            //净流入金额(-流出)
            double colseVal = JFUtils.parseDouble(data.getSurplusAsset());
            // The net figure is total minus surplus, both parsed from the raw strings, and it is
            // computed even when the emptiness checks above skipped their text. For example, total
            // 100 and surplus 30 give 70.
            double netInAsset = JFUtils.parseDouble(data.getTotalAsset()) - colseVal;
            String netInAssetStr = NumberUtils.formatChineseUnits(netInAsset, 2, true);
            inAssetText.setText(netInAssetStr);
            // Only a negative result takes the down colour; zero and positive values take the up
            // colour.
            if (netInAsset < 0) {
                inAssetText.setTextColor(getResources().getColor(R.color.jf_down_color));
            } else {
                inAssetText.setTextColor(getResources().getColor(R.color.jf_up_color));
            }
            //上涨
            if (!TextUtils.isEmpty(data.getUpStockTotal())) {
                upStockTotalText.setText(context.getString(R.string.hk_sh_sz_up_down_stock,
                        data.getUpStockTotal()));
            }
            if (!TextUtils.isEmpty(data.getDownStockTotal())) {
                downStockTotalText.setText(context.getString(R.string.hk_sh_sz_up_down_stock,
                        data.getDownStockTotal()));
            }
            // 按涨/平/跌股票数量分配比例条的权重
            int upNum = JFUtils.parseInt(data.getUpStockTotal());
            int otherNum = JFUtils.parseInt(data.getOtherStockTotal());
            int downNum = JFUtils.parseInt(data.getDownStockTotal());
            // The sum is a float so each count divided by it gives a fractional weight. For
            // example, up 3, other 1 and down 4 give a total of 8 and weights of 0.375, 0.125 and
            // 0.5, and the three weights always sum to 1.
            float total = upNum + otherNum + downNum;
            ((LinearLayout.LayoutParams) upStockView.getLayoutParams()).weight = upNum / total;
            ((LinearLayout.LayoutParams) otherStockView.getLayoutParams()).weight = otherNum / total;
            ((LinearLayout.LayoutParams) downStockView.getLayoutParams()).weight = downNum / total;
            // Changing LayoutParams fields does not relayout by itself; requestLayout on one child
            // propagates up the hierarchy, so the parent row re-measures all three segments.
            upStockView.requestLayout();
        } catch (Exception e) {
            // Any exception stops the remaining updates, and the views keep whatever this call or
            // earlier calls already set.
            e.printStackTrace();
        }
    }


    private void initView(Context context) {
        this.context = context;
        // With this view passed as root, the inflated layout is attached inside this FrameLayout
        // and the returned view is this view, so every findViewById below searches the new
        // children.
        View layout = LayoutInflater.from(context).inflate(R.layout.hk_sh_sz_layout, this);
        iconView = (ImageView) layout.findViewById(R.id.icon_view);
        surplusAssetText = (TextView) layout.findViewById(R.id.surplus_asset_txt);
        inAssetText = (TextView) layout.findViewById(R.id.in_asset_txt);
        totalAssetText = (TextView) layout.findViewById(R.id.total_asset_txt);
        upStockTotalText = (TextView) layout.findViewById(R.id.up_stock_total_txt);
        downStockTotalText = (TextView) layout.findViewById(R.id.down_stock_total_txt);
        upStockView = layout.findViewById(R.id.up_stock_view);
        otherStockView = layout.findViewById(R.id.other_stock_view);
        downStockView = layout.findViewById(R.id.down_stock_view);
        upDownArea = layout.findViewById(R.id.up_down_area);
        assetView = (LinearLayout) layout.findViewById(R.id.asset_view);
    }


    /**
     * The net amount colour is not themed here; setData chooses it from the sign of the value.
     */
    public void applyTheme() {
        ThemeManager themeManager = ThemeManager.getInstance();
        assetView.setBackground(themeManager.getThemeDrawable(getContext(), R.attr.common_item_bg_drawable));
        surplusAssetText.setTextColor(themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR));
        totalAssetText.setTextColor(themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR));
    }

}
