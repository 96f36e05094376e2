/*
 * Builds one table column as a vertical stack of three single-line, centered text rows (time,
 * amount and rate) split by two thin divider lines. The constructor creates the views, fills them
 * through the public setters, styles them, fetches the divider color from the theme, and adds rows
 * and lines in order. Empty values show "--". The rate string is parsed to pick its change color
 * and is shown as a signed percent.
 */
package com.valbetor.quolib.widget.f10.table;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbetor.common.widget.AutoScaleTextView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;

import app.theme.ThemeManager;
import app.ui.LogUtil;
import app.ui.NumberFormats;
import app.quote.support.WebViewHelper;

public class ThreeItemTableChildView extends LinearLayout {
    public Context context;

    public TextView timeView;
    public TextView amountView;
    public final TextView rateView;
    public ThemeManager theme;
    public int dividerColor;
    public ThreeItemTableChildView(Context context, String time, String amount, String rate) {
        super(context);
        this.context = context;
        this.timeView = new AutoScaleTextView(this.context, null);
        this.amountView = new AutoScaleTextView(this.context, null);
        this.rateView = new AutoScaleTextView(this.context, null);
        // The setters can run before styling because the styling sets no text. rateView gets its
        // color only in setRate, which is why none is set below.
        this.setTime(time);
        this.setAmount(amount);
        this.setRate(rate);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Three text rows of weight 1 and zero height evenly split the height left after the two
        // lines.
        this.setWeightSum(3.0F);
        timeView.setGravity(Gravity.CENTER);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        timeView.setSingleLine();
        timeView.setTextColor(this.getResources().getColor(R.color.quo_f10_table_title));
        timeView.setEllipsize(TextUtils.TruncateAt.END);

        amountView.setGravity(Gravity.CENTER);
        amountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        amountView.setSingleLine();
        amountView.setTextColor(this.getResources().getColor(R.color.quo_f10_main_blue));
        amountView.setEllipsize(TextUtils.TruncateAt.END);

        rateView.setGravity(Gravity.CENTER);
        rateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        rateView.setSingleLine();
        rateView.setEllipsize(TextUtils.TruncateAt.END);

        // theme is always null on a fresh instance, so the lookup runs once per constructor. A
        // color of 0 leaves the lines unpainted.
        if (this.theme == null) {
            this.theme = ThemeManager.getInstance();
            this.dividerColor = theme.getColor(this.context, R.attr.quo_f10_table_divider_line_bg, WebViewHelper.getThemeStyle(theme));
        }

        // The int cast truncates, so 0.5 dp gives 1 px at density 2.0 or 3.0 but 0 px at 1.0. Both
        // lines share this params object.
        LayoutParams lineLP = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(0.5f));
        View line2 = new View(this.context);
        if (this.dividerColor != 0) {
            line2.setBackgroundColor(this.dividerColor);
        }
        line2.setLayoutParams(lineLP);

        View line = new View(this.context);
        if (this.dividerColor != 0) {
            line.setBackgroundColor(this.dividerColor);
        }
        line.setLayoutParams(lineLP);

        // Children go time, line, amount, line2, rate, so "line" is the upper divider even though
        // it is created second.
        this.addView(this.timeView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.addView(line, lineLP);
        this.addView(this.amountView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.addView(line2, lineLP);
        this.addView(this.rateView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0F));
        this.setGravity(Gravity.CENTER);


    }

    public final int dpToPx(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp , context.getResources().getDisplayMetrics());
    }
    /**
     * 设置交易额
     * @param amount
     */
    public void setAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            this.amountView.setText("--");
        } else {
            this.amountView.setText(amount);
        }

        this.amountView.postInvalidate();
    }

    /**
     * 设置涨跌幅
     * @param rate
     */
    public void setRate(String rate) {
        try {
            if (TextUtils.isEmpty(rate)) {
                this.rateView.setTextColor(MarketUtils.getChangeColorCompat(context, 0.0));
                this.rateView.setText("--");
            } else {
                // parseDouble runs first, so input like "abc" throws before anything changes.
                // Color and text keep their old values, and the message is only logged.
                this.rateView.setTextColor(MarketUtils.getChangeColorCompat(context, Double.parseDouble(rate)));
                this.rateView.setText(NumberFormats.formatSignedPercent(rate,2, false));
            }
        } catch (Exception e) {
            LogUtil.logInfo(e.getMessage());
        }

        this.rateView.postInvalidate();
    }

    /**
     * 设置日期
     * @param time
     */
    public void setTime(String time) {

        if (TextUtils.isEmpty(time)) {
            this.timeView.setText("--");
        } else {
            this.timeView.setText(time);
        }
        this.timeView.postInvalidate();
    }
}
