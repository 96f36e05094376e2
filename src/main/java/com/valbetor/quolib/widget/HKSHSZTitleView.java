/*
 * Shows two side-by-side summary columns, one filled by updateHKData and one by updateAData, each
 * with a name, a quota and a surplus amount, the net amount between them, up and down counts and a
 * ratio bar. initView, called from every constructor, inflates the layout into this frame and
 * caches each child view in a public field. The two update methods then read one HKSHSZVo each and
 * write formatted text into their own column's fields. applyTheme colours the same cached views
 * and attaches the name markers, so it depends on initView having run first.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.common.widget.RatioView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.HKSHSZVo;

import app.theme.ThemeManager;
import app.ui.AppUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;
import app.quote.support.WebViewHelper;

public class HKSHSZTitleView extends FrameLayout {
    /**
     * Kept for resource and string lookups in the update and theme methods.
     */
    public Context context;
    public TextView hkName;
    public TextView aName;


    public View divider1;
    public TextView hkQuotaValue;
    public TextView aQuotaValue;
    public TextView hkSurplusValue;
    public TextView aSurplusValue;
    public TextView hkInValue;
    public TextView aInValue;
    public TextView hkUpCount;
    public TextView hkDownCount;
    public TextView aUpCount;
    public TextView aDownCount;
    public RatioView hkRatioView;
    public RatioView aRatioView;
    public TextView hkQuotaLabel;
    public TextView aQuotaLabel;
    public TextView hkSurplusLabel;
    public TextView aSurplusLabel;
    public TextView hkInLabel;
    public TextView aInLabel;
    public View rootView;

    public View divider2;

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

    /**
     * Inflates the layout with this view as parent, so the children become children of this frame.
     * Every field the update and theme methods touch is looked up only here; if an id is missing
     * from the layout, its field stays null.
     */
    public final void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.quo_hk_sh_sz_layout, this);
        hkName = view.findViewById(R.id.tvHKName);
        aName = view.findViewById(R.id.tvAName);


        divider1 = view.findViewById(R.id.line1);
        hkQuotaLabel = view.findViewById(R.id.tvHKQuotaLabel);
        hkQuotaValue = view.findViewById(R.id.tvHKQuotaValue);
        aQuotaLabel = view.findViewById(R.id.tvAQuotaLabel);
        aQuotaValue = view.findViewById(R.id.tvAQuotaValue);

        hkSurplusLabel = view.findViewById(R.id.tvHKSurplusLabel);
        hkSurplusValue = view.findViewById(R.id.tvHKSurplusValue);
        aSurplusLabel = view.findViewById(R.id.tvASurplusLabel);
        aSurplusValue = view.findViewById(R.id.tvASurplusValue);

        hkInLabel = view.findViewById(R.id.tvHKInLabel);
        hkInValue = view.findViewById(R.id.tvHKInValue);
        aInLabel = view.findViewById(R.id.tvAInLabel);
        aInValue = view.findViewById(R.id.tvAInValue);
        hkUpCount = view.findViewById(R.id.tvHKUpCount);
        hkDownCount = view.findViewById(R.id.tvHKDownCount);
        aUpCount = view.findViewById(R.id.tvAUpCount);
        aDownCount = view.findViewById(R.id.tvADownCount);
        rootView = view.findViewById(R.id.root_view);
        hkRatioView = view.findViewById(R.id.HKRadioView);
        aRatioView = view.findViewById(R.id.aRadioView);

        divider2 = view.findViewById(R.id.line_b);

    }

    /**
     * Fills only the A column: totalAsset goes to the quota value, surplusAsset to the surplus
     * value, and their difference to the net value. sha is shown as the column name.
     */
    public void updateAData(HKSHSZVo hksszVo, String sha) {

        try {
            aName.setText(sha);

            // An empty surplus string skips the update, so the surplus value keeps whatever text
            // it showed before.
            if (!AppUtils.isEmpty(hksszVo.getSurplusAsset())) {
                String dayHighPlain = MarketUtils.formatPriceChecked(hksszVo.getSurplusAsset(), 28);
                String priceString = NumberFormats.formatChineseAmountString(context, dayHighPlain, 2, true);
                aSurplusValue.setText(priceString);
            }
            if (!AppUtils.isEmpty(hksszVo.getTotalAsset())) {
                String dayHighPlain = MarketUtils.formatPriceChecked(hksszVo.getTotalAsset(), 28);
                String priceString = NumberFormats.formatChineseAmountString(context, dayHighPlain, 2, true);
                aQuotaValue.setText(priceString);
            }
            // Net is total minus surplus, computed whether or not the amounts were empty. Example:
            // total 520 and surplus 130 give v1 = 390, which is shown as "+" followed by the
            // formatted 390.
            double a = AppUtils.toDouble(hksszVo.getSurplusAsset());
            double b = AppUtils.toDouble(hksszVo.getTotalAsset());
            double v1 = b - a;
            // The formatter is given the absolute value, and the sign is added by the branch
            // below, so a negative net is written once as "-" plus the formatted magnitude.
            String netInPlain = MarketUtils.formatPriceChecked(String.valueOf(Math.abs(v1)), 28);
            String netPriceStr = NumberFormats.formatChineseAmountString(context, netInPlain, 2, true);
            if (v1 > 0) {
                aInValue.setText("+" + netPriceStr);
            } else if (v1 < 0) {
                aInValue.setText("-" + netPriceStr);
            } else {
                aInValue.setText(netPriceStr);
            }
            int upStockTotal = AppUtils.toInt(hksszVo.getUpStockTotal());
            aUpCount.setText(context.getString(R.string.quo_hk_sh_sz_up, String.valueOf(upStockTotal)));

            int downStockTotal = AppUtils.toInt(hksszVo.getDownStockTotal());
            aDownCount.setText(context.getString(R.string.quo_hk_sh_sz_down, String.valueOf(downStockTotal)));
            // The bar is weighted by the two counts. For example, 300 up and 100 down split it
            // three to one.
            aRatioView.setWeights(upStockTotal, downStockTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same steps as updateAData, but it writes to the HK column's fields and uses hk as that
     * column's name.
     */
    public void updateHKData(HKSHSZVo hksszVo, String hk) {

        try {

            hkName.setText(hk);

            if (!AppUtils.isEmpty(hksszVo.getSurplusAsset())) {
                String dayHighPlain = MarketUtils.formatPriceChecked(hksszVo.getSurplusAsset(), 28);
                String priceString = NumberFormats.formatChineseAmountString(context, dayHighPlain, 2, true);
                hkSurplusValue.setText(priceString);
            }
            if (!AppUtils.isEmpty(hksszVo.getTotalAsset())) {
                String dayHighPlain = MarketUtils.formatPriceChecked(hksszVo.getTotalAsset(), 28);
                String priceString = NumberFormats.formatChineseAmountString(context, dayHighPlain, 2, true);
                hkQuotaValue.setText(priceString);
            }
            double a = AppUtils.toDouble(hksszVo.getSurplusAsset());
            double b = AppUtils.toDouble(hksszVo.getTotalAsset());
            // Net here is also total minus surplus. A surplus larger than the total gives a
            // negative v1 and a "-" prefix.
            double v1 = b - a;
            String netInPlain = MarketUtils.formatPriceChecked(String.valueOf(Math.abs(v1)), 28);
            String netPriceStr = NumberFormats.formatChineseAmountString(context, netInPlain, 2, true);

            if (v1 > 0) {
                hkInValue.setText("+" + netPriceStr);
            } else if (v1 < 0) {
                hkInValue.setText("-" + netPriceStr);
            } else {
                hkInValue.setText(netPriceStr);
            }
            int upStockTotal = AppUtils.toInt(hksszVo.getUpStockTotal());
            hkUpCount.setText(context.getString(R.string.quo_hk_sh_sz_up, String.valueOf(upStockTotal)));

            int downStockTotal = AppUtils.toInt(hksszVo.getDownStockTotal());
            hkDownCount.setText(context.getString(R.string.quo_hk_sh_sz_down, String.valueOf(downStockTotal)));
            hkRatioView.setWeights(upStockTotal, downStockTotal);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up each colour and drawable from the ThemeManager singleton on every call. Call it
     * again after a theme change so the cached views are recoloured.
     */
    public void applyTheme() {
        ThemeManager theme = ThemeManager.getInstance();
        int b_w_txt_color = theme.getColor(context, com.valbetor.common.R.attr.com_b_w_txt_color, UiUtils.getThemeResIdFor(theme));
        hkName.setTextColor(b_w_txt_color);
        aName.setTextColor(b_w_txt_color);
        hkQuotaValue.setTextColor(b_w_txt_color);
        aQuotaValue.setTextColor(b_w_txt_color);
        hkSurplusValue.setTextColor(b_w_txt_color);
        aSurplusValue.setTextColor(b_w_txt_color);
        // Only divider1 takes the divider colour. divider2 is painted with the page background
        // further down.
        int com_divider_color = theme.getColor(context, com.valbetor.common.R.attr.com_divider_color, UiUtils.getThemeResIdFor(theme));
        divider1.setBackgroundColor(com_divider_color);
        int text_color_title = theme.getColor(context, com.valbetor.common.R.attr.text_color_title, UiUtils.getThemeResIdFor(theme));
        hkQuotaLabel.setTextColor(text_color_title);
        aQuotaLabel.setTextColor(text_color_title);
        hkSurplusLabel.setTextColor(text_color_title);
        aSurplusLabel.setTextColor(text_color_title);
        hkInLabel.setTextColor(text_color_title);
        aInLabel.setTextColor(text_color_title);
        int com_foreground_color = theme.getColor(context, com.valbetor.common.R.attr.com_foreground_color, UiUtils.getThemeResIdFor(theme));
        rootView.setBackgroundColor(com_foreground_color);
        int com_page_bg = theme.getColor(getContext(), com.valbetor.common.R.attr.com_page_bg, UiUtils.getThemeResIdFor(theme));
        divider2.setBackgroundColor(com_page_bg);
        // One drawable instance is handed to both ratio bars.
        Drawable quo_ratio_middle = theme.getDrawable3(context, R.attr.quo_ratio_middle, WebViewHelper.getThemeStyle(theme));
        hkRatioView.setMiddleDrawable(quo_ratio_middle, 30);
        aRatioView.setMiddleDrawable(quo_ratio_middle, 30);

        // Builds the left marker and right arrow drawables for both name labels.
        Drawable ipo_arr_right = theme.getDrawable3(context, R.attr.ipo_arr_right, IpoApplyNoteHelper.getThemeRes(theme));
        Drawable o_piece = getResources().getDrawable(R.drawable.shape_orange_piece);
        // setCompoundDrawables draws a drawable inside its current bounds. Without these setBounds
        // calls both drawables would have zero size and would not appear.
        ipo_arr_right.setBounds(0, 0, ipo_arr_right.getIntrinsicWidth(), ipo_arr_right.getIntrinsicHeight());
        o_piece.setBounds(0, 0, o_piece.getIntrinsicWidth(), o_piece.getIntrinsicHeight());

        // Each name label gets the same marker on its left and the same arrow on its right.
        hkName.setCompoundDrawables(o_piece, null, ipo_arr_right, null);
        aName.setCompoundDrawables(o_piece, null, ipo_arr_right, null);

    }
}
