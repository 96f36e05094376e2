/*
 * Popup marker for a line chart that shows, for one JFHotHistoryVo record, its date and weekday,
 * three percentage changes colored by sign, and an optional leading-stock name. Callers set the
 * record with setmVo and the three series names with setIndexName before the chart calls
 * refreshContent. draw then paints the inflated layout at a fixed spot near the chart's top,
 * either from the left or near the right edge depending on setChangeDrawMarkerPos.
 */
package com.valbetor.android.valbetor.main.market.root.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import androidx.core.content.ContextCompat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.DateTimeUtils;

import java.text.DecimalFormat;

public class JFfintechTrendChartMarkerView extends MarkerView {
    private JFHotHistoryVo vo;

    private DecimalFormat formatter;

    private TextView fintechLabel;
    private TextView fintechValue;
    private TextView dateText;
    private TextView ledStockLabel;
    private TextView stockNameText;
    private TextView index1Label;
    private TextView index1Value;
    private TextView index2Label;
    private TextView index2Value;

    /**
     * Needs at least three names: [0] labels the first change value, [1] and [2] the other two; if
     * unset or short, the label and date updates are skipped by the catch in refreshContent.
     */
    private String[] indexNames;

    private LinearLayout contentLayout;

    private ThemeManager themeManager;

    /**
     * Selects which of draw's two fixed positions is used; it stays as set until changed.
     */
    private boolean changeDrawMarkerPos = false;

    private String markerTitle;

    public JFfintechTrendChartMarkerView(Context context, int layoutResource, String title) {
        super(context, layoutResource);
        // The % pattern multiplies by 100, so a change of 0.0123 shows as 1.23% and -0.05 as
        // -5.00%.
        formatter = new DecimalFormat("###0.00%");
        this.markerTitle = title;
        bindViews();
    }

    private void bindViews() {
        dateText = (TextView) findViewById(R.id.fin_tech_trend_text_date);
        fintechLabel = (TextView) findViewById(R.id.fin_tech_trend_text_fintech);
        fintechValue = (TextView) findViewById(R.id.fin_tech_trend_txt_fintech);
        ledStockLabel = (TextView) findViewById(R.id.fin_tech_trend_text_led_stock);
        stockNameText = (TextView) findViewById(R.id.fin_tech_trend_txt_stock_name);
        index1Label = (TextView) findViewById(R.id.fin_tech_trend_text_index_1);
        index1Value = (TextView) findViewById(R.id.fin_tech_trend_txt_index_data_1);
        index2Label = (TextView) findViewById(R.id.fin_tech_trend_text_index_2);
        index2Value = (TextView) findViewById(R.id.fin_tech_trend_txt_index_data_2);
        contentLayout = (LinearLayout) findViewById(R.id.trend_content);
        themeManager = ThemeManager.getInstance();
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        return super.getOffsetForDrawingAtPoint(posX, posY);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, centring it just
        // above a point; the draw override below positions the marker with its own fixed
        // translations instead.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Shown content comes only from vo, not from the highlighted entry e, so vo must be
        // replaced through setmVo for each highlight; with no vo nothing is refreshed, not even
        // the base class.
        if (vo != null) {
            try {
                // Names longer than seven characters lose their first seven; a nine-character name
                // shows only its last two.
                if (indexNames[0].length() > 7) {
                    fintechLabel.setText(indexNames[0].substring(7));
                } else {
                    fintechLabel.setText(indexNames[0]);
                }
                index1Label.setText(indexNames[1]);
                index2Label.setText(indexNames[2]);
                // 设置marker的日期和数值
                String dateRes = DateTimeUtils.reformatTimestamp(vo.getTime(), "yyyy/MM/dd");
                // The weekday is parsed back from the formatted date string, so both calls must
                // use the same yyyy/MM/dd pattern.
                String week = DateTimeUtils.getChineseWeekday(dateRes, "yyyy/MM/dd");
                dateText.setText(dateRes + " " + week);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The leading-stock row is hidden when the record has no stock.
            if (vo.getStk() == null) {
                ledStockLabel.setVisibility(GONE);
                stockNameText.setVisibility(GONE);
            } else {
                ledStockLabel.setVisibility(VISIBLE);
                stockNameText.setVisibility(VISIBLE);
                ledStockLabel.setText("领涨股");
                stockNameText.setText(vo.getStk().getStkName());
            }
            // Each of the three values gets one of three colors by sign: positive, negative, or
            // exactly zero.
            double value = vo.getUpDown1();
            int color1 = value > 0 ? Color.parseColor("#eb333b") : (value < 0 ? Color.parseColor("#1aae52") :
                    Color.parseColor("#999999"));
            fintechValue.setText(formatter.format(vo.getUpDown1()));
            fintechValue.setTextColor(color1);

            double value1 = vo.getUpDown2();
            int color2 = value1 > 0 ? Color.parseColor("#eb333b") : (value1 < 0 ? Color.parseColor("#1aae52") :
                    Color.parseColor("#999999"));
            index1Value.setText(formatter.format(vo.getUpDown2()));
            index1Value.setTextColor(color2);

            double value2 = vo.getUpDown3();
            int color3 = value2 > 0 ? Color.parseColor("#eb333b") : (value2 < 0 ? Color.parseColor("#1aae52") :
                    Color.parseColor("#999999"));
            index2Value.setText(formatter.format(vo.getUpDown3()));
            index2Value.setTextColor(color3);
            super.refreshContent(e, highlight);
        }
    }

    @Override
    public void draw(Canvas canvas, float posX, float posY) {
        Chart chart = getChartView();
        float width = chart.getWidth();
        getOffsetForDrawingAtPoint(chart.getExtraLeftOffset(), chart.getExtraTopOffset());
        // Restoring to the saved count keeps the translation from shifting anything the chart
        // draws after the marker.
        int r = canvas.save();
        // posX and posY are not used; the marker lands 20 pixels down and either 380 pixels left
        // of the chart's right edge or 110 pixels from its left.
        if (changeDrawMarkerPos) {
            canvas.translate(width - 380, 20);
        } else {
            // 偏移位置，根据图形调整
            canvas.translate(110, 20);
        }
        // View.draw paints the inflated layout at the translated origin.
        draw(canvas);
        canvas.restoreToCount(r);
    }

    public void setChangeDrawMarkerPos(boolean changeDrawMarkerPos) {
        this.changeDrawMarkerPos = changeDrawMarkerPos;
    }

    /**
     * Also re-themes text and background right away, reading vo at once, so vo must be non-null
     * and set before the marker is shown.
     */
    public void setmVo(JFHotHistoryVo vo) {
        this.vo = vo;
        updateColors();
    }

    public void setIndexName(String[] indexNames) {
        this.indexNames = indexNames;
    }

    private void updateColors() {
        // Records with a leading stock take the current theme's text color and background; records
        // without one get fixed black text on a white background.
        if(vo.getStk() != null){
            int tvColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);
            dateText.setTextColor(tvColor);
            stockNameText.setTextColor(tvColor);
            int bgV = themeManager.getThemeResourceId(getContext(), R.attr.common_bg);
            contentLayout.setBackgroundResource(bgV);
        }else{
            dateText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_black_color));
            stockNameText.setTextColor(ContextCompat.getColor(getContext(), R.color.main_black_color));
            contentLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.common_white_bg_color));
        }
    }
}
