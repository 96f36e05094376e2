/*
 * Shows a list of chart labels as equal-width columns, one ThreeItemTableChildView per label,
 * inside a layout inflated from a resource. Each label's title, value and hint fill a column's
 * time, amount and rate rows, and its unit is not shown. setFinancialData clears and rebuilds the
 * columns on each call and applies theme colors to the root background and both inflated dividers.
 */
package com.valbetor.quolib.widget.f10.table;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;
import app.quote.support.WebViewHelper;
import app.quo.chart.data.ChartLabel;

import java.util.List;

/**
 * Table layout whose columns each show three items.<br/>
 * 每列显示3项的表格布局
 */
public class ThreeItemTableView extends FrameLayout {

    public LinearLayout rootView;
    public Drawable strokeBackground;
    public LinearLayout container;
    public View divider1;
    public View divider2;

    public ThemeManager theme;

    public int dividerColor;

    public Context context;


    public ThreeItemTableView(@NonNull Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public ThreeItemTableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public ThreeItemTableView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp , context.getResources().getDisplayMetrics());
    }

    /**
     * Inflates attached to this view and keeps references used by setFinancialData. Every
     * constructor calls it, so the fields are set before data arrives.
     */
    public void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_view_three_item_table, this, true);
        rootView = findViewById(R.id.ll_root_view);
        container = findViewById(R.id.ll_container);
        divider1 = findViewById(R.id.divider_1);
        divider2 = findViewById(R.id.divider_2);
    }

    public void setFinancialData(List<ChartLabel> chartLabels) {
        // Null or empty input is ignored and leaves the current columns in place.
        if (null != chartLabels && !chartLabels.isEmpty()) {
            this.container.removeAllViews();
            // With the weight sum equal to the label count and weight 1 per column, 4 labels each
            // get a quarter of the width not taken by the lines.
            this.container.setWeightSum((float)chartLabels.size());
            // The theme color and drawable are resolved on the first non-empty call and reused
            // afterward. A null drawable or zero color leaves the backgrounds the layout already
            // had.
            if (theme == null) {
                theme = ThemeManager.getInstance();
                this.dividerColor = theme.getColor(context, R.attr.quo_f10_table_divider_line_bg, WebViewHelper.getThemeStyle(theme));
                this.strokeBackground = theme.getDrawable3(context, R.attr.quo_f10_table_stroke_bg, WebViewHelper.getThemeStyle(theme));
            }
            if (this.strokeBackground != null) {
                this.rootView.setBackground(this.strokeBackground);
            }
            if (this.dividerColor != 0) {
                this.divider1.setBackgroundColor(this.dividerColor);
                this.divider2.setBackgroundColor(this.dividerColor);
            }

            LinearLayout.LayoutParams lineLP = new LinearLayout.LayoutParams(dpToPx(0.5f), LinearLayout.LayoutParams.MATCH_PARENT);

            // Each column gets its own preceding 0.5 dp vertical line, giving 2n children for n
            // labels.
            for (int i = 0; i < chartLabels.size(); i++) {
                View line = new View(context);
                if (this.dividerColor != 0) {
                    line.setBackgroundColor(this.dividerColor);
                }
                line.setLayoutParams(lineLP);
                container.addView(line, lineLP);
                container.addView(new ThreeItemTableChildView(context, chartLabels.get(i).title, chartLabels.get(i).value, chartLabels.get(i).hint), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
            }
        }
    }
}
