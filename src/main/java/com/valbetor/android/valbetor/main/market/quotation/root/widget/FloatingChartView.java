/*
 * A themed FrameLayout that inflates a panel of six title and value rows and fills them in one of
 * two modes. showTimeSharing shows one time-sharing point measured against the previous close.
 * showSnapshot shows open, high, low, close and change percent from a string map. setTitles
 * relabels the rows to suit the mode, and clearValues resets the values to "--". The theme text
 * color is read once at construction and reused by both fill methods for rows that carry no up or
 * down colour.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.TimeSharingBean;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.NumberUtils;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.utils.ArithmeticUtil;

import java.util.Map;

public class FloatingChartView extends FrameLayout {

    /**
     * Row labels, top to bottom in the same order as the value views below; only setTitles changes
     * them.
     */
    private TextView timeTitle,priceTitle,changeRangeTitle,changeValueTitle,dealTitle,averageTitle;
    /**
     * Names fit the time-sharing mode. In snapshot mode, changeRange holds the high, changeValue
     * the low, dealValue the close and averageValue the change percent.
     */
    private TextView  timeValue, priceValue, changeRange, changeValue, dealValue, averageValue;


    private ThemeManager themeManager;

    private Context context;

    /**
     * Read once in initView, so a theme change made after construction does not reach views that
     * already exist.
     */
    private int textColor;


    public FloatingChartView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public FloatingChartView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public FloatingChartView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this. inflate with this view as root attaches the layout's children
     * to this FrameLayout and returns this view, so parentView is this view.
     */
    private void initView(Context context){

        this.context = context;
        themeManager = ThemeManager.getInstance();

        textColor = themeManager.getThemeColor(this.context,ThemeItems.COMMON_TEXT_COLOR);

        View parentView = LayoutInflater.from(context).inflate(R.layout.floating_chart_view, this);

        timeValue = (TextView) parentView.findViewById(R.id.time_value);
        priceValue = (TextView) parentView.findViewById(R.id.price_value);
        changeRange = (TextView) parentView.findViewById(R.id.change_range);
        changeValue = (TextView) parentView.findViewById(R.id.change_value);
        dealValue = (TextView) parentView.findViewById(R.id.deal_value);
        averageValue = (TextView) parentView.findViewById(R.id.average_value);

        timeTitle = (TextView) parentView.findViewById(R.id.time_title);
        priceTitle = (TextView) parentView.findViewById(R.id.price_title);
        changeRangeTitle = (TextView) parentView.findViewById(R.id.change_range_title);
        changeValueTitle = (TextView) parentView. findViewById(R.id.change_value_title);
        dealTitle = (TextView) parentView. findViewById(R.id.deal_title);
        averageTitle = (TextView) parentView.findViewById(R.id.average_title);

        // Because parentView is this view, the popup background colour is applied to the whole
        // floating panel.
        parentView.setBackgroundColor(themeManager
                .getThemeColor(this.context,ThemeItems.POP_BG_COLOR));


    }

    public void showTimeSharing(TimeSharingBean tsbean,double yesterdayClose){


        //时间
        timeValue.setText(DateTimeUtils.formatTimestamp(tsbean.getTimeMillis(), "MM-dd HH:mm"));
        timeValue.setTextColor(textColor);

        //价格
        priceValue.setText(NumberUtils.formatFixedString(tsbean.getPrice(),
                3, true));

        //涨跌幅，昨日收盘
        double changeRate = (JFUtils.parseDouble(tsbean.getPrice()) - yesterdayClose)/yesterdayClose;

        // Either case is shown as a zero change rather than as a nonsense percentage.
        if(Double.isNaN(changeRate) || Double.isInfinite(changeRate)){
            changeRate = 0.0;
        }

        changeRange.setText(NumberUtils.formatSignedPercent(changeRate));

        //涨跌
        double changeAmount = (JFUtils.parseDouble(tsbean.getPrice()) - yesterdayClose);
        changeValue.setText(NumberUtils.formatSigned(changeAmount));

        //成交金额
        dealValue.setText(NumberUtils.formatVolume(tsbean.getAmount()));
        dealValue.setTextColor(textColor);

        // The average row shows the bean's volume value, formatted to three decimals.
        averageValue.setText(NumberUtils.formatFixedString(tsbean.getVolume(), 3, true));
        averageValue.setTextColor(textColor);

        // Positive change gives the up colour, negative the down colour and exactly zero gray.
        // Each case recolours the same three views: price, rate and amount.
        if(changeAmount > 0){
            priceValue.setTextColor(getResources().getColor(R.color.quotation_text_up));
            changeRange.setTextColor(getResources().getColor(R.color.quotation_text_up));
            changeValue.setTextColor(getResources().getColor(R.color.quotation_text_up));
        }else if(changeAmount < 0 ){
            priceValue.setTextColor(getResources().getColor(R.color.quotation_text_down));
            changeRange.setTextColor(getResources().getColor(R.color.quotation_text_down));
            changeValue.setTextColor(getResources().getColor(R.color.quotation_text_down));
        }else{
            priceValue.setTextColor(getResources().getColor(R.color.common_gray99_color));
            changeRange.setTextColor(getResources().getColor(R.color.common_gray99_color));
            changeValue.setTextColor(getResources().getColor(R.color.common_gray99_color));
        }

    }

    /**
     * Expects the keys "open", "hight", "low", "close", "yesterday", "change" and "changepercent",
     * spelled exactly as written here. The time string is shown as given.
     */
    public void showSnapshot(Map<String, String> map,String time){
        //时间
        timeValue.setText(time);
        timeValue.setTextColor(textColor);

        //开盘 涨跌
        priceValue.setText(NumberUtils.formatFixedString(
                map.get("open"), 3, true));
        // Open is compared with yesterday in both directions, so equal values fall through to
        // gray. The high and low rows below repeat the same three-way choice.
        if (ArithmeticUtil.isGreaterThan(map.get("open"),
                map.get("yesterday"))) {
            priceValue.setTextColor(getResources().getColor(R.color.quotation_text_up));
        } else if (ArithmeticUtil.isGreaterThan(map.get("yesterday"),
                map.get("open"))) {
            priceValue.setTextColor(getResources().getColor(R.color.quotation_text_down));
        }else {
            priceValue.setTextColor(getResources().getColor(R.color.common_gray99_color));
        }
        //最高 涨跌
        changeRange.setText(NumberUtils.formatFixedString(
                map.get("hight"), 3, true));
        if (ArithmeticUtil.isGreaterThan(map.get("hight"),
                map.get("yesterday"))) {
            changeRange.setTextColor(getResources().getColor(R.color.quotation_text_up));
        } else if (ArithmeticUtil.isGreaterThan(map.get("yesterday"),
                map.get("hight"))) {
            changeRange.setTextColor(getResources().getColor(R.color.quotation_text_down));
        }else {
            changeRange.setTextColor(getResources().getColor(R.color.common_gray99_color));
        }
        //最低 涨跌
        changeValue.setText(NumberUtils.formatFixedString(
                map.get("low"), 3, true));
        if (ArithmeticUtil.isGreaterThan(map.get("low"),
                map.get("yesterday"))) {
            changeValue.setTextColor(getResources().getColor(R.color.quotation_text_up));
        } else if (ArithmeticUtil.isGreaterThan(map.get("yesterday"),
                map.get("low"))) {
            changeValue.setTextColor(getResources().getColor(R.color.quotation_text_down));
        }else {
            changeValue.setTextColor(getResources().getColor(R.color.common_gray99_color));
        }

        //收盘
        dealValue.setText(NumberUtils.formatFixedString(map.get("close"), 3, true));

        //涨跌幅
        double change = JFUtils.parseDouble(map.get("change"));
        // The percent is formatted to two decimals and then gets a literal "%" appended.
        averageValue.setText(NumberUtils.formatFixedString(
                map.get("changepercent"), 2, true) + "%");

        if (change > 0) {
            dealValue.setTextColor(getResources().getColor(R.color.quotation_text_up));
            averageValue.setTextColor(getResources().getColor(R.color.quotation_text_up));
        } else if (change < 0 ) {
            dealValue.setTextColor(getResources().getColor(R.color.quotation_text_down));
            averageValue.setTextColor(getResources().getColor(R.color.quotation_text_down));
        }else {
            dealValue.setTextColor(getResources().getColor(R.color.quotation_text_even));
            averageValue.setTextColor(getResources().getColor(R.color.quotation_text_even));
        }

    }

    /**
     * Arguments map in order onto the six rows from top to bottom, matching the value views.
     */
    public void setTitles(String item1,String item2,String item3,String item4,String item5,String item6){
        timeTitle.setText(item1);
        priceTitle.setText(item2);
        changeRangeTitle.setText(item3);
        changeValueTitle.setText(item4);
        dealTitle.setText(item5);
        averageTitle.setText(item6);
    }

    /**
     * Only the text is reset; the colours from the last show call remain.
     */
    public void clearValues(){
        timeValue.setText("--");
        priceValue.setText("--");
        changeRange.setText("--");
        changeValue.setText("--");
        dealValue.setText("--");
        averageValue.setText("--");
    }
}
