/*
 * Shows a signal's rate range as a horizontal bar, with the minimum and maximum at the ends and a
 * triangle marker at the current rate. The two-argument constructor inflates the layout and lets
 * ButterKnife fill the annotated fields through LinehunterIncome_ViewBinding. setDatas fills the
 * texts and places the marker, setColor splits the bar, and updateTheme recolours the end labels
 * and marker.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.widget.RatioView;
import com.valbetor.common.widget.TriangleIndicatorView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.R2;
import com.valbetor.quolib.utils.MarketUtils;

public class LinehunterIncome extends LinearLayout {

    /**
     * These fields are assigned by ButterKnife.bind in initView and cleared by the binding's
     * unbind.
     */
    @BindView(R2.id.tv_income)
    public TextView tvIncome;
    @BindView(R2.id.income_ratio)
    public RatioView incomeRatio;
    @BindView(R2.id.tv_income_min)
    public TextView tvIncomeMin;
    @BindView(R2.id.tv_income_max)
    public TextView tvIncomeMax;
    @BindView(R2.id.triangle_view)
    public TriangleIndicatorView triangleView;

    public Context context;
    public LinehunterIncome(Context context) {
        super(context);
    }

    public LinehunterIncome(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_linehunter_income, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The accumulated rate range of a signal: min and max at the ends of the bar, the current rate
     * in the label and under the marker. width is the bar's width in pixels; trend (1 rising,
     * 2 falling, else flat) colours the label.
     */
    public void setDatas(double maxRate, double minRate, double rate, int width, int trend) {
        tvIncome.setText(MarketUtils.formatChangeRate(rate, true));
        tvIncomeMin.setText(MarketUtils.formatChangeRate(minRate, true));
        tvIncomeMax.setText(MarketUtils.formatChangeRate(maxRate, true));
        // Example: max 0.2, min -0.1 and rate 0.05 give range 0.3 and part 0.5. On a bar 300 px
        // wide, the marker sits at 150.
        double range = maxRate - minRate;
        double part = range == 0 ? 0 : (rate - minRate) / range;
        // A rate outside the range is pinned to the nearer end. A zero range puts the marker at
        // the left end instead of dividing by zero.
        part = Math.max(0, Math.min(1, part));
        triangleView.setPosition((int) (width * part));
        // Trend 1 maps to the rising colour, 2 to the falling colour, and anything else to the
        // flat colour.
        double trendValue = trend == 1 ? 1 : (trend == 2 ? -1 : 0);
        tvIncome.setTextColor(MarketUtils.getChangeColor(context, trendValue));
    }

    /**
     * Splits the bar by the room left above (rise) and below (fall) the chosen price.
     */
    public void setColor(double upSpace, double downSpace) {
        incomeRatio.setLeftColor(MarketUtils.getChangeColor(context, -1));
        incomeRatio.setRightColor(MarketUtils.getChangeColor(context, 1));
        // Negative room is treated as zero. Fall room weights the left part and rise room the
        // right part.
        incomeRatio.setWeights(Math.max(0, downSpace), Math.max(0, upSpace));
    }

    /**
     * Only the min and max labels and the triangle take the theme text colour. tvIncome keeps its
     * trend colour from setDatas.
     */
    public void updateTheme(ThemeManager themeManager) {
        int textColor = themeManager.getColor(context, R.attr.com_text_color, app.ui.UiUtils.getThemeResIdFor(themeManager));
        tvIncomeMin.setTextColor(textColor);
        tvIncomeMax.setTextColor(textColor);
        triangleView.setColor(textColor);
    }
}
