/*
 * Draws a three-series trend chart of percentage changes for an index market or a portfolio, with
 * a headline value per series and a marker popup for the selected point. initView binds the views
 * and takes chartType from the key_ptf argument. initData then creates the IndexChartData
 * presenter, draws a placeholder chart and asks the presenter for history, which returns through
 * showChart, showChartUpdate or showError. updateChartData rebuilds the axes and series from the
 * presenter's data, and the period tabs send new history requests. Taps and drags pick a point in
 * onValueSelected, which fills and places the marker; handler message 0 later hides it, with
 * highlightActive and touchX shared across these steps.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import gesture.ChartSelectionListener;
import com.valbetor.chartslibrary.view.GridChart;
import com.valbetor.common.base.BaseFragment;
import app.ui.AppUtils;
import app.ui.DateUtils;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import com.valbetor.quolib.R;
import app.quote.support.WebViewHelper;
import app.chart.formatter.SixValueFormatter;
import app.chart.formatter.TripleValueFormatter;
import app.quote.market.IndexChartData;
import com.valbetor.quolib.utils.MarketUtils;
import app.quote.callback.FinTechChartCallback;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.JFFinTechChartVO;
import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;
import com.valbetor.quolib.widget.JFLineAreaChartView;
import com.valbetor.quolib.widget.JFfintechTrendLineChart;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the presenter's callback through FinTechChartCallback and as the trend chart's
 * selection and gesture listener, so chart events and presenter results both arrive on this one
 * object.
 */
public class JFFinTechChartFragment extends BaseFragment implements FinTechChartCallback, OnChartValueSelectedListener, OnChartGestureListener {
    public TextView indexOneValue;
    public TextView indexTwoValue;

    public TextView indexThreeValue;

    public JFfintechTrendLineChart trendChart;

    public TextView indexOneName;
    public TextView indexTwoName;

    public TextView indexThreeName;

    public ViewSwitcher viewSwitcher;

    public JFLineAreaChartView lineAreaChart;

    public View spaceView;

    public TextView timeText;

    public TextView changePctText;

    public TextView stkNameText;

    public View line2View;
    public TextView titleText;
    public View contentView;

    public RadioGroup chartTabGroup;

    public RadioButton monthsButton;

    public RadioButton threeMonthsButton;

    public RadioButton sixMonthsButton;

    public RadioButton yearButton;

    public RadioButton establishmentButton;

    // Chart marker overlay.
    public View markerView;

    public TextView dateText;

    public TextView fintechText;

    public TextView fintechValue;

    public TextView ledStockText;

    public TextView stockNameText;

    public TextView indexOneLabel;

    public TextView indexOneData;

    public TextView indexTwoLabel;

    public TextView indexTwoData;

    // Request parameters and view state.
    public String market = "FINUS.JF";
    /**
     * Set true on the first selected value and back to false by handler message 0; selectPeriod
     * and dispatchChartTouch check it.
     */
    public boolean highlightActive = false;
    /**
     * Cleared when a chart gesture starts and set again when it ends; it is read only through
     * isGestureEnded.
     */
    public boolean gestureEnded = true;
    // Motion event x coordinate used for marker placement.
    public float touchX;
    /**
     * Fetched once from markerView on the first positionMarker call and reused after that, so each
     * call only swaps its alignment rules.
     */
    public RelativeLayout.LayoutParams markerParams;
    /**
     * updateTabVisibility sets this and refresh clears it; while it is true, showChart leaves the
     * period tabs as they are.
     */
    public boolean tabsConfigured;

    /**
     * Selected period code, e.g. M1.
     */
    public String period = "M1";

    /**
     * Chart type
     * ptf: portfolio chart
     * fintech: FinTech trend chart
     */
    public String chartType = "fintech";

    /**
     * Created in initData before anything draws the chart, because configureTrendChart calls its
     * maxYValue and minYValue.
     */
    public IndexChartData chartPresenter;
    /**
     * Message 0 is the single clear command: it drops the chart highlight, hides the marker and
     * resets highlightActive. It comes either at once from selectPeriod or a tap on a single-row
     * start point, or 2000 ms after a chart gesture ends.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            // Every other message code is ignored.
            if (what == 0) {
                if (trendChart != null) {
                    trendChart.highlightValues(null);
                }
                // Hide the marker popup.
                markerView.setVisibility(View.GONE);
                highlightActive = false;
            }
        }
    };

    /**
     * Creates the industry-chart fragment.
     *
     * @param induCode  Industry code.
     * @param market   Index code.
     * @return Fragment instance.
     */
    public static JFFinTechChartFragment newIndustryInstance(String induCode, String market) {
        // key_market is read back in initData as the market for history requests.
        JFFinTechChartFragment chartFragment = new JFFinTechChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_induCode", induCode);
        bundle.putString("key_market", market);
        chartFragment.setArguments(bundle);
        return chartFragment;
    }

    /**
     * Creates the portfolio-chart fragment.
     *
     * @param ptf   Portfolio code.
     * @param ptfId   Portfolio id.
     * @return Fragment instance.
     */
    public static JFFinTechChartFragment newPortfolioInstance(String ptf, long ptfId) {
        // initView reads key_ptf into chartType, and initData reads key_ptf_id with 0 as the
        // default when it is absent.
        JFFinTechChartFragment chartFragment = new JFFinTechChartFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key_ptf", ptf);
        bundle.putLong("key_ptf_id", ptfId);
        chartFragment.setArguments(bundle);
        return chartFragment;
    }

    @Override
    public void initView(View rootView) {
        // View binding.
        indexOneValue = (TextView) rootView.findViewById(R.id.jf_fin_tech_chart_index_1_data);
        indexTwoValue = (TextView) rootView.findViewById(R.id.jf_fin_tech_chart_index_2_data);
        indexThreeValue = (TextView) rootView.findViewById(R.id.jf_fin_tech_chart_index_3_data);
        trendChart = (JFfintechTrendLineChart) rootView.findViewById(R.id.fin_tech_chart);
        indexOneName = (TextView) rootView.findViewById(R.id.jf_fin_tect_chart_index_1_name);
        indexTwoName = (TextView) rootView.findViewById(R.id.jf_fin_tech_chart_index_2_name);
        indexThreeName = (TextView) rootView.findViewById(R.id.jf_fin_tech_chart_index_3_name);
        viewSwitcher = (ViewSwitcher) rootView.findViewById(R.id.view_switcher);
        lineAreaChart = (JFLineAreaChartView) rootView.findViewById(R.id.lineareachart_yield);
        timeText = (TextView) rootView.findViewById(R.id.time);
        changePctText = (TextView) rootView.findViewById(R.id.change_pct);
        stkNameText = (TextView) rootView.findViewById(R.id.stk_name);
        // Only records the touch x; see onChartTouch.
        trendChart.setOnTouchListener((view, event) -> onChartTouch(view, event));
        initMarkerViews(rootView);
        line2View = rootView.findViewById(R.id.line2);
        titleText = (TextView) rootView.findViewById(R.id.fintech_chart_title);
        contentView = rootView.findViewById(R.id.fintech_chard_content);
        spaceView = rootView.findViewById(R.id.space_view_4);
        chartTabGroup = (RadioGroup) rootView.findViewById(R.id.chartTab);
        monthsButton = (RadioButton) rootView.findViewById(R.id.rbMonths);
        threeMonthsButton = (RadioButton) rootView.findViewById(R.id.rbThreeMonths);
        sixMonthsButton = (RadioButton) rootView.findViewById(R.id.rbSixMonths);
        yearButton = (RadioButton) rootView.findViewById(R.id.rbYear);
        establishmentButton = (RadioButton) rootView.findViewById(R.id.rbEstablishment);
        // Each checked button becomes a position in the presenter's buttons list; see onTabChecked
        // and selectPeriod.
        chartTabGroup.setOnCheckedChangeListener((group, checkedId) -> onTabChecked(group, checkedId));

        // Hide the tab row for portfolio charts.
        chartType = getArguments().getString("key_ptf", "");
        // chartType now holds the key_ptf argument, or "" when that argument is absent, so
        // portfolio mode is on only when it equals "ptf". The tab row and its spacer are removed
        // and the title changes.
        if (chartType.equals("ptf")) {
            chartTabGroup.setVisibility(View.GONE);
            spaceView.setVisibility(View.GONE);
            titleText.setText(R.string.quo_ptf_history_yield_rate_picture);
        }
    }

    /**
     * The marker starts hidden and is shown only once showMarkerInfo has a row to display.
     */
    public final void initMarkerViews(View rootView) {
        markerView = rootView.findViewById(R.id.markerView);
        markerView.setVisibility(View.GONE);
        dateText = (TextView) rootView.findViewById(R.id.fin_tech_trend_text_date);
        fintechText = (TextView) rootView.findViewById(R.id.fin_tech_trend_text_fintech);
        fintechValue = (TextView) rootView.findViewById(R.id.fin_tech_trend_txt_fintech);
        ledStockText = (TextView) rootView.findViewById(R.id.fin_tech_trend_text_led_stock);
        stockNameText = (TextView) rootView.findViewById(R.id.fin_tech_trend_txt_stock_name);
        indexOneLabel = (TextView) rootView.findViewById(R.id.fin_tech_trend_text_index_1);
        indexOneData = (TextView) rootView.findViewById(R.id.fin_tech_trend_txt_index_data_1);
        indexTwoLabel = (TextView) rootView.findViewById(R.id.fin_tech_trend_text_index_2);
        indexTwoData = (TextView) rootView.findViewById(R.id.fin_tech_trend_txt_index_data_2);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_fragment_jf_fintech_chart;
    }

    @Override
    public void initData() {
        // Must run before showPlaceholderChart, because configureTrendChart asks the presenter for
        // the axis bounds.
        chartPresenter = new IndexChartData(this);
        market = getArguments().getString("key_market");
        configureLineAreaChart();
        // A flat placeholder appears at once so the chart is never blank while the request is in
        // flight; chartType must already be set by initView.
        showPlaceholderChart();
        if (chartType.equals("ptf")) {
            // Portfolio fund data
            chartPresenter.setBaseValue(1000.0d);
            // Portfolio mode sets the presenter's base value to 1000 and requests by portfolio id;
            // the market and period are not used.
            chartPresenter.requestPortfolioHistory(activity, getArguments().getLong("key_ptf_id", 0L));
        } else {
            // Index mode requests history for the market argument with the current period, which
            // starts as "M1".
            chartPresenter.requestHistory(activity, market, period);
        }
    }

    @Override
    public void refresh() {
        // Clearing the flag lets the next showChart update the tab visibility again from fresh
        // button data.
        tabsConfigured = false;
        // Reuses the period field, so the request is for whatever value period holds, not the tab
        // picked last through selectPeriod.
        chartPresenter.requestHistory(activity, market, period);
    }

    /**
     * Runs on every placeholder, data and empty update. xLabels holds x labels for
     * TripleValueFormatter and yLabels holds y labels for SixValueFormatter.
     */
    public final void configureTrendChart(String[] xLabels, String[] yLabels, int i, int i2, int themeColor) {
        // Chart-wide settings: touch and drag stay on with highlight-per-drag, so dragging moves
        // the selected point, while pinch scaling is off.
        trendChart.setNoDataText(getString(R.string.quo_no_data));
        trendChart.setTouchEnabled(true);
        trendChart.setDragEnabled(true);
        trendChart.setScaleEnabled(false);
        trendChart.setDrawGridBackground(false);
        trendChart.setHighlightPerDragEnabled(true);

        trendChart.getDescription().setEnabled(false);

        trendChart.getLegend().setEnabled(false);

        // The extra left and right offsets keep the outside y labels and the edge x labels from
        // being clipped.
        trendChart.setExtraRightOffset(26);
        trendChart.setExtraLeftOffset(20);

        // x-axis.
        XAxis xAxis = trendChart.getXAxis();

        // The forced count of 3 matches the three labels that TripleValueFormatter receives.
        xAxis.setLabelCount(3, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Use theme-aware axis label color.
        xAxis.setTextColor(themeManager.getColor(activity, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager)));
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(new TripleValueFormatter(xLabels));
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(6);

        // Left y-axis.
        YAxis axisLeft = trendChart.getAxisLeft();
        // yLabels needs at least six labels: index 5 goes to maxYValue and index 0 to minYValue. With
        // the placeholder labels these are "6.00%" and "-4.00%".
        double changeRate = chartPresenter.maxYValue(yLabels[5]);
        double changeRate2 = chartPresenter.minYValue(yLabels[0]);
        axisLeft.setAxisMaximum((float) changeRate);
        axisLeft.setAxisMinimum((float) changeRate2);
        axisLeft.enableGridDashedLine(7f, 7f, 1f);
        // themeColor only sets the colour of the dashed horizontal grid lines; the portfolio
        // placeholder passes a different colour from the index one.
        axisLeft.setGridColor(ContextCompat.getColor(activity, themeColor));
        axisLeft.setGridLineWidth(1f);
        axisLeft.setDrawZeroLine(false);
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        // Six forced labels line up one-to-one with the six strings given to SixValueFormatter,
        // between the minimum and maximum set above.
        axisLeft.setLabelCount(6, true);
        // Left y-axis label color.
        axisLeft.setTextColor(themeManager.getColor(activity, R.attr.com_text_color, UiUtils.getThemeResIdFor(themeManager)));
        axisLeft.setTextSize(9);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawLabels(true);
        axisLeft.setValueFormatter(new SixValueFormatter(yLabels));
        // The right axis draws nothing, so only the left axis shows values.
        YAxis axisRight = trendChart.getAxisRight();
        axisRight.setDrawLabels(false);
        axisRight.setDrawGridLines(false);
        axisRight.setDrawAxisLine(false);
        // The listeners are rebound on every call, and each call sets this fragment again.
        bindChartListeners();
    }

    /**
     * Returns false so the chart still handles the event itself; touchX is later used by
     * positionMarker to choose the marker's side.
     */
    private boolean onChartTouch(View view, MotionEvent event) {
        touchX = event.getX();
        return false;
    }

    public final void bindChartListeners() {
        trendChart.setOnChartValueSelectedListener(this);
        trendChart.setOnChartGestureListener(this);
    }

    /**
     * Updates stock names.
     *
     * @param arrayList
     */
    public void showStockNames(List<JFBaseStkVo> arrayList) {
        // Fewer than three stocks leaves the names and the presenter's names unchanged.
        if (arrayList.size() < 3) {
            return;
        }
        // The first name is shown without its first seven characters; a name shorter than seven
        // characters would throw here.
        indexOneName.setText(arrayList.get(0).getStkName().substring(7));
        indexTwoName.setText(arrayList.get(1).getStkName());
        indexThreeName.setText(arrayList.get(2).getStkName());
        // Hands the list to the presenter, which later supplies getNames for showChartUpdate and
        // the marker.
        chartPresenter.setNamesFromStocks(arrayList);
    }

    /**
     * Callers pass color as the opaque series colour and fadedColor as the same hue at alpha 75 of 255.
     */
    public final void styleLineSet(LineDataSet dataSet, int color, int fadedColor) {
        // Circles are off, so the circle colours and radii only matter if circles are turned on
        // later; only the vertical highlight line is drawn, in the theme's chart line colour.
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setCircleRadius(4.0f);
        dataSet.setCircleHoleRadius(2.0f);
        dataSet.setCircleColor(fadedColor);
        dataSet.setCircleHoleColor(color);
        dataSet.setLineWidth(1.0f);
        dataSet.setColor(color);
        dataSet.setHighLightColor(themeManager.getColor(activity, R.attr.quo_fintech_chart_line_color, WebViewHelper.getThemeStyle(themeManager)));
    }

    @Override
    public void showChart(JFFinTechChartVO jFFinTechChartVO) {
        // A response with no data list draws the empty chart with default labels and ends here, so
        // the headline values and tabs are not touched.
        if (jFFinTechChartVO.data == null) {
            showEmptyChart(new ArrayList(), null);
            return;
        }
        // The percent pattern multiplies by 100: an up-down value of 0.0123 shows as 1.23% and
        // -0.005 as -0.50%.
        DecimalFormat decimalFormat = new DecimalFormat("###0.00%");
        // Each headline value comes from the last row of data, the newest point; an empty list
        // would fail at index -1.
        indexOneValue.setText(decimalFormat.format(jFFinTechChartVO.data.get(jFFinTechChartVO.data.size() - 1).getUpDown1()));
        indexTwoValue.setText(decimalFormat.format(jFFinTechChartVO.data.get(jFFinTechChartVO.data.size() - 1).getUpDown2()));
        indexThreeValue.setText(decimalFormat.format(jFFinTechChartVO.data.get(jFFinTechChartVO.data.size() - 1).getUpDown3()));
        // Redraws the series from the presenter's state rather than from the argument.
        updateChartData(R.color.main_gray_color2);
        if (tabsConfigured) {
            return;
        }
        // For FINUS.JF the button list is ignored, because updateTabVisibility shows the year and
        // establishment tabs for that market regardless.
        if (TextUtils.equals(market, "FINUS.JF")) {
            updateTabVisibility(new ArrayList());
        } else {
            updateTabVisibility(jFFinTechChartVO.buttons);
        }
    }

    @Override
    public void showChartUpdate(JFFinTechChartVO jFFinTechChartVO) {
        // Names come from the presenter instead of the response, so setNamesFromStocks or the
        // presenter must have filled them.
        indexOneName.setText(chartPresenter.getNames()[0]);
        indexTwoName.setText(chartPresenter.getNames()[1]);
        indexThreeName.setText(chartPresenter.getNames()[2]);
        DecimalFormat decimalFormat = new DecimalFormat("###0.00%");
        // Positive changes get an explicit plus sign.
        double upDown1 = jFFinTechChartVO.data.get(jFFinTechChartVO.data.size() - 1).getUpDown1();
        // Only positive values get an explicit plus sign: 0.0123 shows as +1.23%, 0 as 0.00% and
        // -0.02 as -2.00%.
        indexOneValue.setText(upDown1 > 0.0d ? "+" + decimalFormat.format(upDown1) : decimalFormat.format(upDown1));
        double upDown2 = jFFinTechChartVO.data.get(jFFinTechChartVO.data.size() - 1).getUpDown2();
        indexTwoValue.setText(upDown2 > 0.0d ? "+" + decimalFormat.format(upDown2) : decimalFormat.format(upDown2));
        double upDown3 = jFFinTechChartVO.data.get(jFFinTechChartVO.data.size() - 1).getUpDown3();
        indexThreeValue.setText(upDown3 > 0.0d ? "+" + decimalFormat.format(upDown3) : decimalFormat.format(upDown3));
        updateChartData(R.color.main_gray_color2);
    }

    /**
     * Displays a placeholder chart.
     */
    public final void showPlaceholderChart() {
        // Three blank x labels and fixed labels from -4.00% to 6.00%; index 0 and index 5 give the
        // axis minimum and maximum in configureTrendChart.
        String[] dates = {"", "", ""};
        String[] rates = {"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};
        if (chartType.equals("ptf")) {
            configureTrendChart(dates, rates, -1, R.color.main_gray_color, R.color.jf_divider_line_color2);
        } else {
            configureTrendChart(dates, rates, -1, R.color.main_gray_color, R.color.main_gray_color2);
        }

        // Two points at y 0 give a flat line across x 0 to 1. All three sets share this one list,
        // so the three lines overlap.
        List<Entry> entries = new ArrayList();
        Entry entry = new Entry(0.0f, 0.0f, "");
        entries.add(entry);
        entries.add(new Entry(1.0f, 0.0f, ""));
        LineDataSet indexDataSet = new LineDataSet(entries, "");
        LineDataSet hs300DataSet = new LineDataSet(entries, "");
        LineDataSet qqqDataSet = new LineDataSet(entries, "");

        // Style the index series.
        styleLineSet(indexDataSet, Color.parseColor("#ff8d1e"), Color.argb(75, 255, 141, 3));
        styleLineSet(hs300DataSet, Color.parseColor("#d459c7"), Color.argb(75, 212, 89, 199));
        styleLineSet(qqqDataSet, Color.parseColor("#0b9acb"), Color.argb(75, 11, 154, 203));

        // Set the chart data.
        LineData data = new LineData(indexDataSet, hs300DataSet, qqqDataSet);
        data.setDrawValues(false);
        trendChart.setData(data);
        trendChart.invalidate();
    }

    /**
     * Updates the chart data and growth series.
     *
     * @param colorValue
     */
    public final void updateChartData(int colorValue) {
        // The presenter's chart data must be loaded here; date labels, the change range and the
        // three entry lists all come from it.
        String[] dates = chartPresenter.buildDateLabels(chartPresenter.getChartData().data);
        double max = chartPresenter.getMaxChange();
        double min = chartPresenter.getMinChange();

        // Change ratios are scaled to percentage points before the labels are built; for example a
        // maximum of 0.052 and a minimum of -0.013 become 5.2 and -1.3.
        configureTrendChart(dates, chartPresenter.buildAxisLabels((float) max * 100.0f, (float) min * 100.0f), -1, R.color.main_gray_color, colorValue);

        /**
         * For a single data point, prepend a starting point to each series.
         */
        if (chartPresenter.getChartData().data.size() == 1) {
            // One point cannot draw a line, so a start entry at x 0, y 1000 is put in front of
            // each series and the real point moves to x 1. onValueSelected relies on this: with
            // one row, x 0 is the added start point and x 1 maps back to row 0.
            Entry l = new Entry(0.0f, 1000.0f, "");
            chartPresenter.getIndexEntries().add(0, l);
            l = new Entry(0.0f, 1000.0f, "");
            chartPresenter.getHs300Entries().add(0, l);
            l = new Entry(0.0f, 1000.0f, "");
            chartPresenter.getQqqEntries().add(0, l);


            // After the insert, index 1 is the original point, which is now moved to the right
            // end.
            chartPresenter.getIndexEntries().get(1).setX(1.0f);
            chartPresenter.getHs300Entries().get(1).setX(1.0f);
            chartPresenter.getQqqEntries().get(1).setX(1.0f);
        }

        // Create the index series.
        LineDataSet dataSet = new LineDataSet(chartPresenter.getIndexEntries(), "");
        // Create the second series.
        LineDataSet hs300Set = new LineDataSet(chartPresenter.getHs300Entries(), "");
        // Create the third series.
        LineDataSet qqqSet = new LineDataSet(chartPresenter.getQqqEntries(), "");

        // Style the index series.
        styleLineSet(dataSet, Color.parseColor("#ff8d1e"), Color.argb(75, 255, 141, 3));
        styleLineSet(hs300Set, Color.parseColor("#d459c7"), Color.argb(75, 212, 89, 199));
        styleLineSet(qqqSet, Color.parseColor("#0b9acb"), Color.argb(75, 11, 154, 203));

        // Set the chart data.
        LineData data = new LineData(dataSet, hs300Set, qqqSet);
        // Value labels are off, so only the lines and the marker show numbers.
        data.setDrawValues(false);
        trendChart.setData(data);
        trendChart.invalidate();
    }

    /**
     * Updates the tab visibility.
     *
     * @param list available period codes
     */
    public final void updateTabVisibility(List<String> list) {
        // Tabs are only ever made visible here, never hidden. For FINUS.JF both the year and
        // establishment tabs appear; for other markets each appears only when the list has its
        // code ("Y1" or "ALL"), and a null list changes nothing.
        if (TextUtils.equals(market, "FINUS.JF")) {
            yearButton.setVisibility(View.VISIBLE);
        } else if (list != null && list.contains("Y1")) {
            yearButton.setVisibility(View.VISIBLE);
        }
        if (TextUtils.equals(market, "FINUS.JF")) {
            establishmentButton.setVisibility(View.VISIBLE);
        } else if (list != null && list.contains("ALL")) {
            establishmentButton.setVisibility(View.VISIBLE);
        }
        // Marks the tabs as done so later showChart calls skip this until refresh.
        tabsConfigured = true;
    }

    private void onTabChecked(RadioGroup radioGroup, int i) {
        // Buttons map to positions 0 to 4 in the presenter's buttons list, not to fixed period
        // codes; unknown ids do nothing.
        if (i == R.id.rbMonths) {
            selectPeriod(0);
        } else if (i == R.id.rbThreeMonths) {
            selectPeriod(1);
        } else if (i == R.id.rbSixMonths) {
            selectPeriod(2);
        } else if (i == R.id.rbYear) {
            selectPeriod(3);
        } else if (i == R.id.rbEstablishment) {
            selectPeriod(4);
        }
    }

    public final void selectPeriod(int selectedIndex) {
        // Clear the current highlight.
        if (highlightActive) {
            // An active highlight is cleared at once, since the marker would describe a point from
            // the old period.
            handler.sendEmptyMessage(0);
        }
        // Without loaded chart data there is no buttons list to map the position against, so
        // nothing is requested.
        if (chartPresenter.getChartData() == null) {
            return;
        }
        // The period code is looked up by position in the server-provided buttons; a null result
        // (for example when that position has no code) stops the request.
        String selectedPeriod = (String) AppUtils.getOrNull(chartPresenter.getChartData().buttons, selectedIndex);
        if (selectedPeriod == null) {
            return;
        }
        // Requests the new period without storing it in the period field.
        chartPresenter.requestHistory(activity, market, selectedPeriod);
    }

    /**
     * Updates the marker position.
     *
     * @param i x-axis position.
     */
    public final void positionMarker(float i) {
        int width = trendChart.getWidth();
        if (markerParams == null) {
            markerParams = (RelativeLayout.LayoutParams) markerView.getLayoutParams();
        }
        // Both alignment rules are removed first so only one is ever active; the marker then sits
        // on the side away from the finger.
        markerParams.removeRule(11);
        markerParams.removeRule(9);
        // Integer division halves the width: with width 1000, a touch at x 620 is past 500 and
        // adds rule 9, while x 300 adds rule 11; width 1001 also gives 500.
        if (i > ((float) (width / 2))) {
            markerParams.addRule(9);
        } else {
            markerParams.addRule(11);
        }
        markerView.setLayoutParams(markerParams);
    }

    /**
     * Fills the marker view with the values of the given point.
     *
     * @param jFHotHistoryVo
     * @param strArray
     */
    public void showMarkerInfo(JFHotHistoryVo jFHotHistoryVo, String[] strArray) {
        // A null row leaves the marker exactly as it was.
        if (jFHotHistoryVo == null) {
            return;
        }
        if (markerView.getVisibility() != View.VISIBLE) {
            markerView.setVisibility(View.VISIBLE);
        }
        int decimalColor;
        try {
            // strArray comes from the presenter's names: index 0 is the main series, shortened by
            // its first seven characters when longer than seven, and indexes 1 and 2 label the
            // other two rows.
            if (strArray[0].length() > 7) {
                fintechText.setText(strArray[0].substring(7));
            } else {
                fintechText.setText(strArray[0]);
            }
            indexOneLabel.setText(strArray[1]);
            indexTwoLabel.setText(strArray[2]);
            // The time is formatted as yyyy/MM/dd and then parsed back in that format to get the
            // weekday name. Any failure here, including a names array that is too short, is only
            // logged, and the code below still fills the values.
            String formattedDate = DateUtils.formatRoundTrip(jFHotHistoryVo.getTime(), "yyyy/MM/dd");
            String weekdayName = DateUtils.getWeekdayName(activity, formattedDate, "yyyy/MM/dd");
            dateText.setText(formattedDate + " " + weekdayName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The lead-stock row shows only when the row has a stock name.
        if (TextUtils.isEmpty(jFHotHistoryVo.getStkName())) {
            ledStockText.setVisibility(View.GONE);
            stockNameText.setVisibility(View.GONE);
        } else {
            ledStockText.setVisibility(View.VISIBLE);
            stockNameText.setVisibility(View.VISIBLE);
            ledStockText.setText(R.string.quo_stock_best_up_label);
            stockNameText.setText(jFHotHistoryVo.getStkName());
        }

        // Each of the three values gets the colour MarketUtils picks for its change, so the marker
        // values follow the same sign colouring as the rest of the market views.
        decimalColor = MarketUtils.getDecimalColor(activity, jFHotHistoryVo.getUpDown1());
        fintechValue.setText(NumberFormats.formatDecimal(jFHotHistoryVo.getUpDown1(), 3, true));
        fintechValue.setTextColor(decimalColor);

        decimalColor = MarketUtils.getDecimalColor(activity, jFHotHistoryVo.getUpDown2());
        indexOneData.setText(NumberFormats.formatDecimal(jFHotHistoryVo.getUpDown2(), 3, true));
        indexOneData.setTextColor(decimalColor);

        decimalColor = MarketUtils.getDecimalColor(activity, jFHotHistoryVo.getUpDown3());
        indexTwoData.setText(NumberFormats.formatDecimal(jFHotHistoryVo.getUpDown3(), 3, true));
        indexTwoData.setTextColor(decimalColor);
    }

    @Override
    public void onChartGestureStart(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
        // Marks a gesture as in progress for isGestureEnded.
        gestureEnded = false;
    }

    @Override
    public void onChartGestureEnd(MotionEvent motionEvent, ChartTouchListener.ChartGesture chartGesture) {
        gestureEnded = true;
        // Schedules message 0 for 2000 ms later, so the marker stays visible for two seconds after
        // the finger lifts and is then cleared.
        handler.sendEmptyMessageDelayed(0, 2000);
    }

    @Override
    public void onChartLongPressed(MotionEvent motionEvent) {

    }

    @Override
    public void onChartDoubleTapped(MotionEvent motionEvent) {

    }

    @Override
    public void onChartSingleTapped(MotionEvent motionEvent) {
        // A single tap selects the same way a drag highlight does, passing the entry and highlight
        // under the tap point to onValueSelected; a miss gives a null entry, which is ignored.
        onValueSelected(trendChart.getEntryByTouchPoint(motionEvent.getX(), motionEvent.getY()), trendChart.getHighlightByTouchPoint(motionEvent.getX(), motionEvent.getY()));
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
    }

    @Override
    public void onChartScale(MotionEvent motionEvent, float scaleX, float scaleY) {
    }

    @Override
    public void onChartTranslate(MotionEvent motionEvent, float dX, float dY) {

    }

    /**
     * Forwards the event to the chart only while a highlight is active, so dragging can move the
     * marker; the return value says whether the chart consumed it.
     */
    public boolean dispatchChartTouch(MotionEvent motionEvent) {
        if (trendChart == null || !highlightActive) {
            return false;
        }
        return trendChart.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void showError(int code, String msg) {
    }

    public final void showEmptyChart(List<JFHotHistoryVo> list, List<String> tabsList) {
        // Blank x labels only when chartType is exactly "fintech"; otherwise the labels are built
        // from the given list, which is empty when called from showChart.
        String[] dates = chartType.equals("fintech") ? new String[]{"", "", ""} : chartPresenter.buildDateLabels(list);
        String[] rates = new String[]{"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};
        // Only the axes are reset to the default percentage range; the data already set on the
        // chart stays and is redrawn.
        configureTrendChart(dates, rates, -1, R.color.main_gray_color, R.color.main_gray_color2);
        trendChart.invalidate();
        // With a null tabs list, only the FINUS.JF market gets tabs shown here.
        updateTabVisibility(tabsList);
    }

    public View getChartContentView() {
        return contentView;
    }

    /**
     * Configures the line-area chart.
     */
    public final void configureLineAreaChart() {
        // Axis colors.
        JFLineAreaChartView gridChart = lineAreaChart;
        // X-axis color.
        gridChart.setAxisXColor(getResources().getColor(R.color.w_brand_3_fill2_grey2));
        // Y-axis color.
        gridChart.setAxisYColor(getResources().getColor(R.color.w_brand_3_fill2_grey2));
        // Longitude label font size.
        gridChart.setLongitudeFontSize(UiUtils.dpToPx(activity, 10.0f));
        // Longitude label color.
        gridChart.setLongitudeFontColor(getResources().getColor(R.color.w_brand_3_fill2_grey2));
        // Latitude color.
        gridChart.setLatitudeColor(getResources().getColor(R.color.w_brand_3_fill2_grey2));
        // Latitude label color.
        gridChart.setLatitudeFontColor(getResources().getColor(R.color.w_brand_3_fill2_grey2));
        // Longitude color.
        gridChart.setLongitudeColor(getResources().getColor(R.color.w_brand_3_fill2_grey2));
        // Latitude label font size.
        gridChart.setLatitudeFontSize(UiUtils.dpToPx(activity, 10.0f));
        // Set the line width.
        gridChart.setLineWidth(UiUtils.dpToPx(activity, 1.0f));
        // Set the y-axis maximum and minimum values.
        gridChart.setMaxValue(0.10000000149011612d);
        gridChart.setMinValue(-0.10000000149011612d);
        gridChart.setMinDisplayNumber(2);
        // Set the number of longitude lines.
        gridChart.setLongitudeNum(4);
        gridChart.setZoomBaseLine(0);
        // Whether to draw longitude titles.
        gridChart.setDisplayLongitudeTitle(true);
        // Whether to draw latitude titles.
        gridChart.setDisplayLatitudeTitle(true);
        // Whether to draw latitude lines.
        gridChart.setDisplayLatitude(true);
        // Whether to draw longitude lines.
        gridChart.setDisplayLongitude(true);
        // Data quadrant paddings.
        gridChart.setDataQuadrantPaddingTop(UiUtils.dpToPx(activity, 8.0f));
        gridChart.setDataQuadrantPaddingBottom(0.0f);
        gridChart.setDataQuadrantPaddingLeft(0.0f);
        gridChart.setDataQuadrantPaddingRight(UiUtils.dpToPx(activity, 10.0f));
        // Y-axis title area width.
        gridChart.setAxisYTitleQuadrantWidth(UiUtils.dpToPx(activity, 30.0f));
        // X-axis title area height.
        gridChart.setAxisXTitleQuadrantHeight(UiUtils.dpToPx(activity, 15.0f));
        // X-axis position.
        gridChart.setAxisXPosition(1);
        // Y-axis position.
        gridChart.setAxisYPosition(4);
        // Disable scaling.
        gridChart.setZoomAble(false);

        // Clearing a selection on the line-area chart switches the ViewSwitcher back to child 0;
        // start and move events both go to handleChartPoint.
        gridChart.setOnTouchEventListener(new ChartSelectionListener() {
            @Override
            public void onSelectionCleared() {
                viewSwitcher.setDisplayedChild(0);
            }

            @Override
            public void onSelectStart(List<Float> list, PointF pointF) {
                handleChartPoint(pointF);
            }

            @Override
            public void onSelectMove(List<Float> list, PointF pointF) {
                handleChartPoint(pointF);
            }
        });
    }

    public final void handleChartPoint(PointF pointF) {
        chartPresenter.getChartData().data.size();
    }

    public boolean isHighlightActive() {
        return highlightActive;
    }

    public boolean isGestureEnded() {
        return gestureEnded;
    }

    /**
     * Handles both drag highlights and single taps, turning the chart x position back into a row
     * of the presenter's data.
     */
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // Ignores selections before data arrives.
        if (entry == null || chartPresenter.getChartData() == null || chartPresenter.getChartData().data == null || chartPresenter.getChartData().data.size() == 0) {
            // Nothing is shown until at least one data row exists.
            return;
        }
        // Activate the highlight overlay.
        if (!highlightActive) {
            // Marks the highlight active so selectPeriod, dispatchChartTouch and handler message 0
            // take it into account.
            highlightActive = true;
        }
        // Index of the highlighted data point.
        int i = (int) entry.getX();
        // With one row, x 0 is the start point added in updateChartData and has no data behind it,
        // so the highlight is cleared instead of showing a marker.
        if (chartPresenter.getChartData().data.size() == 1 && i == 0) {
            handler.sendEmptyMessage(0);
            return;
        }
        // With one row, x 1 maps to row 0; otherwise x is the row index, so a highlight at x 4
        // shows data row 4.
        showMarkerInfo(chartPresenter.getChartData().data.size() == 1 ? chartPresenter.getChartData().data.get(0) : chartPresenter.getChartData().data.get(i), chartPresenter.getNames());
        // Uses the x saved by onChartTouch rather than the entry position, so the marker moves to
        // the side away from the actual finger.
        positionMarker(touchX);
    }

    @Override
    public void onNothingSelected() {
    }
}
