/*
 * Floating panel of six title-value rows shown over a quote chart. init inflates the layout,
 * caches the views and applies theme colours and background, and setTitles fills the titles from
 * string resources. setMinutData and setDayData fill the values, from a time-sharing minute or
 * from a day candle held in a map, and colour values by the change. resetValues returns all six
 * values to "--". Numeric strings go through parse, which yields NaN on any failure, so missing
 * data shows as "--".
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.TimeSharingItem;

import java.util.Map;

import app.quote.support.WebViewHelper;
import app.theme.ThemeManager;
import app.ui.UiUtils;

public class FloatingChartView extends FrameLayout {
    public Context context;
    public ThemeManager theme;
    public TextView timeValue;
    public TextView priceValue;
    public TextView changeRange;
    public TextView changeValue;
    public TextView dealValue;
    public TextView averageValue;
    public TextView timeTitle;
    public TextView priceTitle;
    public int mainTextColor;
    public TextView changeRangeTitle;
    public TextView changeValueTitle;
    public TextView dealTitle;
    public TextView averageTitle;
    public LinearLayout rootView;

    public FloatingChartView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * Final because every constructor calls it, so a subclass override cannot run before the
     * subclass is initialised.
     */
    public final void init(Context context) {
        this.context = context;
        theme = ThemeManager.getInstance();
        // Neutral colour, used when a change cannot be computed and by resetValues.
        mainTextColor = theme.getColor(context, R.attr.text_color_main, UiUtils.getThemeResIdFor(theme));
        // Inflating into this attaches the layout to this view and returns this, so the lookups
        // below search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.quo_floating_chart_view, this);
        timeValue = (TextView) view.findViewById(R.id.time_value);
        priceValue = (TextView) view.findViewById(R.id.price_value);
        changeRange = (TextView) view.findViewById(R.id.change_range);
        changeValue = (TextView) view.findViewById(R.id.change_value);
        dealValue = (TextView) view.findViewById(R.id.deal_value);
        averageValue = (TextView) view.findViewById(R.id.average_value);
        rootView = (LinearLayout) view.findViewById(R.id.ll_root_view);
        timeTitle = (TextView) view.findViewById(R.id.time_title);
        priceTitle = (TextView) view.findViewById(R.id.price_title);
        changeRangeTitle = (TextView) view.findViewById(R.id.change_range_title);
        changeValueTitle = (TextView) view.findViewById(R.id.change_value_title);
        dealTitle = (TextView) view.findViewById(R.id.deal_title);
        averageTitle = (TextView) view.findViewById(R.id.average_title);
        int title_color = theme.getColor(context, R.attr.text_color_title, UiUtils.getThemeResIdFor(theme));
        timeTitle.setTextColor(title_color);
        priceTitle.setTextColor(title_color);
        changeRangeTitle.setTextColor(title_color);
        changeValueTitle.setTextColor(title_color);
        dealTitle.setTextColor(title_color);
        averageTitle.setTextColor(title_color);

        rootView.setBackground(theme.getThemeDrawable(context, R.attr.quo_float_bg, WebViewHelper.getThemeStyle(theme)));
    }

    /**
     * Any failure, whether a null or a non-numeric string such as "abc", returns NaN, which then
     * carries through the arithmetic to the "--" checks.
     */
    private static double parse(String value) {
        try {
            return Double.parseDouble(value);
        } catch (Exception e) {
            return Double.NaN;
        }
    }

    public FloatingChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FloatingChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /** The six titles, in the order of the values (time, price, rate, change, volume, average). */
    public void setTitles(int time, int price, int changeRange, int change, int deal, int average) {
        // Each argument is a string resource id, so setText(int) loads the text.
        timeTitle.setText(time);
        priceTitle.setText(price);
        changeRangeTitle.setText(changeRange);
        changeValueTitle.setText(change);
        dealTitle.setText(deal);
        averageTitle.setText(average);
    }

    /**
     * One minute of the time-sharing: time, price, change rate and change against the previous
     * close, volume and average price; price, rate and change coloured by the change.
     */
    public void setMinutData(TimeSharingItem item, double preClose) {
        double price = parse(item.getNowPrice());
        // For example, price 10.5 and preClose 10 give a change of 0.5 and a rate of 0.05; an
        // unparsable price makes change NaN.
        double change = price - preClose;
        // Formatted as HH:mm in the default locale and time zone.
        timeValue.setText(new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(item.getTimeMills())));
        priceValue.setText(item.getNowPrice());
        // preClose 0 is excluded so the rate is never a division by zero.
        changeRange.setText(preClose == 0 || Double.isNaN(change) ? "--" : MarketUtils.formatChangeRate(change / preClose, true));
        changeValue.setText(Double.isNaN(change) ? "--" : MarketUtils.formatPriceByCode(change, -1));
        double turnover = parse(item.getTurnover());
        // A missing or unparsable turnover is shown as a volume of 0 rather than "--".
        dealValue.setText(MarketUtils.formatVolumeText(context, Double.isNaN(turnover) ? 0 : turnover));
        averageValue.setText(item.getAveragePrice());
        // Price, rate and change share one colour from MarketUtils.getChangeColor, or the main
        // text colour when change is NaN.
        int color = Double.isNaN(change) ? mainTextColor : MarketUtils.getChangeColor(context, change);
        priceValue.setTextColor(color);
        changeRange.setTextColor(color);
        changeValue.setTextColor(color);
    }

    /**
     * One candle (the presenter's map: open, high, low, close, preClose): time, open, high, low,
     * previous close and change rate.
     */
    public void setDayData(Map<String, String> data, String time) {
        // The rows are reused for candle fields: the price row shows open, the rate row high, the
        // change row low, the volume row preClose and the average row the change rate, so
        // setTitles needs matching titles.
        double close = parse(data.get("close"));
        double preClose = parse(data.get("preClose"));
        timeValue.setText(time);
        priceValue.setText(data.get("open"));
        changeRange.setText(data.get("high"));
        changeValue.setText(data.get("low"));
        dealValue.setText(data.get("preClose"));
        // For example, close 11 and preClose 10 give 0.1, while a missing key reads null, parses
        // to NaN and shows "--".
        averageValue.setText(preClose == 0 || Double.isNaN(close - preClose) ? "--" : MarketUtils.formatChangeRate((close - preClose) / preClose, true));
        // Only the average row is coloured here; the other values keep whatever colour they last
        // had.
        averageValue.setTextColor(Double.isNaN(close - preClose) ? mainTextColor : MarketUtils.getChangeColor(context, close - preClose));
    }

    /** Empties the values, as the cross line goes away. */
    public void resetValues() {
        // Titles are left as they are; only the six values change.
        TextView[] values = {timeValue, priceValue, changeRange, changeValue, dealValue, averageValue};
        for (TextView v : values) {
            v.setText("--");
            v.setTextColor(mainTextColor);
        }
    }
}
