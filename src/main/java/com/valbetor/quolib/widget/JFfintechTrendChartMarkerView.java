/*
 * Holds the text fields of a marker layout for a trend chart: a date, a fintech label and value, a
 * stock label and name, and two index labels with values. initView, called from both constructors,
 * inflates the layout, caches each TextView and stores the ThemeManager singleton for later use.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.valbetor.quolib.R;

import app.theme.ThemeManager;

import java.text.DecimalFormat;

public class JFfintechTrendChartMarkerView extends View {

    /**
     * DecimalFormat's percent pattern multiplies by 100. For example, 0.1234 formats as "12.34%".
     */
    public DecimalFormat percentFormat = new DecimalFormat("###0.00%");
    public TextView dateText;
    public TextView fintechText;
    public TextView fintechValue;
    public TextView ledStockText;
    public TextView stockNameText;
    public TextView index1Text;
    public TextView index1Value;
    public TextView index2Text;
    public TextView index2Value;

    public ThemeManager theme;
    public Context context;

    public JFfintechTrendChartMarkerView(Context context) {
        super(context);
        initView(context);
    }

    public JFfintechTrendChartMarkerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Inflates the layout without a parent, so the inflated tree is reachable only through the
     * cached TextView fields.
     */
    public final void initView(Context context){
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.quo_fintech_marker_view, null);
        dateText = (TextView) view.findViewById(R.id.fin_tech_trend_text_date);
        fintechText = (TextView) view.findViewById(R.id.fin_tech_trend_text_fintech);
        fintechValue = (TextView) view.findViewById(R.id.fin_tech_trend_txt_fintech);
        ledStockText = (TextView) view.findViewById(R.id.fin_tech_trend_text_led_stock);
        stockNameText = (TextView) view.findViewById(R.id.fin_tech_trend_txt_stock_name);
        index1Text = (TextView) view.findViewById(R.id.fin_tech_trend_text_index_1);
        index1Value = (TextView) view.findViewById(R.id.fin_tech_trend_txt_index_data_1);
        index2Text = (TextView) view.findViewById(R.id.fin_tech_trend_text_index_2);
        index2Value = (TextView) view.findViewById(R.id.fin_tech_trend_txt_index_data_2);
        initTheme();
    }

    /**
     * Stores the ThemeManager singleton in theme, and initView calls this as its last step.
     */
    public final void initTheme() {
        theme = ThemeManager.getInstance();

    }
}
