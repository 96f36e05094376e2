/*
 * Base fragment for a stock detail page that fills a capital-flow pie chart, two bar charts, a
 * trend line chart, and four combined bar-and-line financial charts (core index, profit, assets,
 * cash flow), each paired with a table. Subclasses supply data loading through loadTabData and
 * loadMoreData, and override the empty refresh hooks. Views are bound in two steps: initView binds
 * the shared views, and bindFinancialViews binds the financial section, which must happen before
 * any financial setter runs. Each financial setter parses the report rows, pads a left-axis range
 * that always includes zero, builds the datasets and fills the chart, its marker and its table.
 * Selection state kept in cashFlowType, coreIndexType, coreIndexTitle and the four report indices
 * is written by the option lists and popups and read back by the setters and popups.
 */
package com.valbetor.quolib.fragment;

import android.annotation.SuppressLint;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.braritor.litecommonlib.http.databean.F10AssetsDebtVO;
import com.braritor.litecommonlib.http.databean.F10CashFlowVO;
import com.braritor.litecommonlib.http.databean.F10CoreIndexVO;
import com.braritor.litecommonlib.http.databean.F10IndexVo;
import com.braritor.litecommonlib.http.databean.F10ProfitVO;
import com.braritor.server.data.StockAssetVO;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valbetor.common.base.BaseLazyFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.quolib.R;
import com.valbetor.quolib.adapter.AdapterF10Index;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.widget.F10AssetsMarketView;
import com.valbetor.quolib.widget.F10CashMarketView;
import com.valbetor.quolib.widget.F10MarkerView;
import com.valbetor.quolib.widget.F10ProfitsMarketView;
import com.valbetor.quolib.widget.f10.table.FourItemTableView;
import com.valbetor.quolib.widget.f10.table.ThreeItemTableView;

import app.ui.LogUtil;
import app.ui.NumberFormats;
import app.ui.UiUtils;
import app.dialog2.OptionPopup;
import app.quote.callback.AssetCallback;
import app.quote.market.StockInfoFetcher;
import app.chart.popup.AssetDialogBuilder;
import app.quo.chart.format.CashSizeFormatter;
import app.quo.chart.format.LargeNumberFormatter;
import app.quo.chart.format.LargePercentFormatter;
import app.quo.chart.format.MarketValueFormatter;
import app.quo.chart.format.PercentValueFormatter;
import app.quo.chart.format.RoundedValueFormatter;
import app.quo.chart.format.VolumeFormatter;
import app.quo.chart.format.YChartMinCalculator;
import app.quo.chart.tab.ChartTabEntry;
import app.quo.chart.data.ChartLabel;
import app.quote.support.UrlBuilder;
import app.quote.support.WebViewHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves loading to subclasses. Tab selection, the retry label and the "more" footer all route
 * into the two abstract loaders. Theme colours (bgColor, foregroundColor, lineColor, titleColor)
 * and themeManager come from the base fragment.
 */
public abstract class BaseInformationFragment extends BaseLazyFragment implements AssetCallback {
    /**
     * Stock passed in through the fragment arguments. Its code and type are later used for the
     * financial web pages and the asset help dialog.
     */
    public JFStockVo stockVo;
    public View contentView;
    public View firstLine;
    public View secondLine;

    public PieChart pieChart;
    public View cashView;
    public View cashDividerView;
    public TextView loadingText;
    public RecyclerView listView;
    public CommonTabLayout tabLayout;
    /**
     * “查看更多”footer
     */
    public View moreFooterView;
    public TextView cashViewTitle;
    public TextView trendText;
    public TextView largeInText;
    public TextView midInText;
    public TextView smallInText;
    public TextView largeOutText;
    public TextView midOutText;
    public TextView smallOutText;
    public TextView inText;
    public TextView outText;
    public TextView totalInText;
    public TextView totalOutText;
    public BarChart capitalInBarChart;
    public BarChart capitalOutBarChart;
    public EmptyTipsView noCapitalFlowEmptyTips;
    public LineChart lineChart;
    public EmptyTipsView lineChartEmptyTips;
    public EmptyTipsView emptyTips;
    public StockInfoFetcher marketData;
    public View rootView;
    public RelativeLayout profitArea;
    public ImageView profitMoreIcon;
    public CombinedChart profitChart;
    public TextView basicStatementText;
    public FourItemTableView profitTable;
    public View profitLine;
    public RelativeLayout assetsArea;
    public ImageView assetsMoreIcon;
    public CombinedChart assetsChart;
    public FourItemTableView assetsTable;
    public View assetsLine;
    public RelativeLayout cashArea;
    public ImageView cashMoreIcon;
    public CombinedChart cashChart;
    public ThreeItemTableView cashTable;
    public View cashLine;
    public CombinedChart coreIndexChart;
    public TextView coreIndexText;
    public TextView coreIndexUnitText;
    public RecyclerView coreIndexRecyclerView;
    public EmptyTipsView coreIndexEmptyTips;
    public ThreeItemTableView coreIndexTable;
    public TextView coreIndexSelectText;
    public TextView cashFlowSelectText;
    /**
     * Code of the cash-flow series being shown. The default "1" matches the preselected first
     * entry in setupCashFlowIndexList. setCashFlowData uses it to pick the label, and the cash
     * marker receives it.
     */
    public String cashFlowType = "1";
    /**
     * Code of the core index being shown. The default "5" matches the preselected entry in
     * setupCoreIndexList. The code "1" switches setCoreIndexData to a separate unit label.
     */
    public String coreIndexType = "5";
    /**
     * Title placed in coreIndexSelectText by setCoreIndexData. It is replaced together with
     * coreIndexType when a list item is tapped.
     */
    public String coreIndexTitle = "ROE";
    public TextView coreIndexReportTypeText;
    public TextView reportUnitText;
    public TextView retainedProfitsText;
    public TextView operatingReceiptText;
    public TextView profitReportTypeText;
    public TextView totalAssetsText;
    public TextView totalLiabilityText;
    public TextView assetReportTypeText;
    public RecyclerView cashFlowRecyclerView;
    public TextView cashFlowReportTypeText;
    public ImageView assetHelpIcon;
    /**
     * Each of the four report indices is the position chosen in the report-type popup for its
     * chart. It indexes the quo_report_item_type array and sets the popup arrow position on the
     * next opening. Each starts at 0.
     */
    public int profitReportIndex;
    public int assetReportIndex;
    public int cashFlowReportIndex;
    public int coreIndexReportIndex;

    /**
     * Called from the footer label with the tab currently selected in tabLayout.
     */
    public abstract void loadMoreData(int tab);

    /**
     * Called with reload true on a tab switch and with reload false from refresh.
     */
    public abstract void loadTabData(int tab, boolean reload);

    @Override
    public void initData() {
        // The arguments must carry a serializable JFStockVo under "extra_stock_info". stockVo
        // stays null if that key is missing.
        stockVo = (JFStockVo) getArguments().getSerializable("extra_stock_info");
    }

    @Override
    public void initView(View view) {
        // Kept so that bindFinancialViews and updateTheme can find views later, after initView
        // returns.
        contentView = view;
        firstLine = contentView.findViewById(R.id.line1);
        secondLine = contentView.findViewById(R.id.line2);

        cashView = contentView.findViewById(R.id.cash_view);
        cashDividerView = contentView.findViewById(R.id.cash_divider_view);
        loadingText = (TextView) contentView.findViewById(R.id.tvLoading);
        // The label starts disabled, so taps are ignored until other code enables it. Once
        // enabled, a tap reruns refresh for the current tab.
        loadingText.setEnabled(false);
        loadingText.setOnClickListener(this::onRetryClick);

        listView = (RecyclerView) view.findViewById(R.id.rcListView);
        // The list and the tab strip are optional in the layout, so each is set up only when
        // present.
        if (listView != null) {
            listView.setLayoutManager(new LinearLayoutManager(activity));
        }
        tabLayout = (CommonTabLayout) view.findViewById(R.id.tabs);
        if (tabLayout != null) {
            // Only a real tab change reloads. Reselecting the current tab does nothing.
            tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabReselect(int i) {
                }

                @Override
                public void onTabSelect(int position) {
                    loadTabData(position, true);
                }
            });
        }
        // Inflated without a parent and not attached here. Subclasses decide where the footer
        // goes, and updateTheme colours its divider if the footer exists.
        moreFooterView = View.inflate(activity, R.layout.quo_more_footer, null);
        TextView moreLabel = moreFooterView.findViewById(R.id.tvMoreLabel);
        moreLabel.setOnClickListener(this::onMoreFooterClick);
        moreLabel.setText(R.string.quo_xlistview_footer_hint_normal);

        pieChart = (PieChart) view.findViewById(R.id.pie_view);
        // Must follow the lookup above, because initPieChart dereferences pieChart directly.
        initPieChart();
        cashViewTitle = (TextView) view.findViewById(R.id.cash_view_title);
        trendText = (TextView) view.findViewById(R.id.tvTrend);
        largeInText = (TextView) view.findViewById(R.id.large_in);
        midInText = (TextView) view.findViewById(R.id.mid_in);
        smallInText = (TextView) view.findViewById(R.id.small_in);
        largeOutText = (TextView) view.findViewById(R.id.large_out);
        midOutText = (TextView) view.findViewById(R.id.mid_out);
        smallOutText = (TextView) view.findViewById(R.id.small_out);
        inText = (TextView) view.findViewById(R.id.tvIn);
        outText = (TextView) view.findViewById(R.id.tvOut);
        totalInText = (TextView) view.findViewById(R.id.total_in);
        totalOutText = (TextView) view.findViewById(R.id.total_out);
        capitalInBarChart = (BarChart) view.findViewById(R.id.captial_trend_in_barchart);
        capitalOutBarChart = (BarChart) view.findViewById(R.id.captial_trend_out_barchart);
        // The in chart and the out chart get their own axis-line colour, matching the large-order
        // slice colours used in the pie.
        initBarChart(capitalInBarChart, ContextCompat.getColor(activity, R.color.large_in));
        initBarChart(capitalOutBarChart, ContextCompat.getColor(activity, R.color.large_out));
        noCapitalFlowEmptyTips = (EmptyTipsView) view.findViewById(R.id.stock_detail_hk_no_capital_flow_trend_data);
        lineChart = (LineChart) view.findViewById(R.id.linechart);
        assetHelpIcon = (ImageView) view.findViewById(R.id.asset_help);
        assetHelpIcon.setOnClickListener(this::showAssetHelp);
        lineChartEmptyTips = (EmptyTipsView) view.findViewById(R.id.tvlinechartNoData);
        emptyTips = (EmptyTipsView) view.findViewById(R.id.emptyTipsView);
    }

    /**
     * Puts both capital-flow bar charts back to three zero bars (large, mid, small at x 1 to 3),
     * resets the total texts to "0.00" and hides the in/out labels and totals. The same zero list
     * is passed to both charts. updateCapitalFlowView makes the labels and totals visible again.
     */
    public void resetCapitalFlowData() {
        ArrayList<BarEntry> data = new ArrayList<>();
        data.add(new BarEntry(1, 0));
        data.add(new BarEntry(2, 0));
        data.add(new BarEntry(3, 0));
        setCapitalInChart(data);
        setCapitalOutChart(data);
        totalInText.setText("0.00");
        totalOutText.setText("0.00");
        inText.setVisibility(View.GONE);
        outText.setVisibility(View.GONE);
        totalInText.setVisibility(View.GONE);
        totalOutText.setVisibility(View.GONE);
    }

    /**
     * Fills a single-bar combined chart. Bars sit at x = i + 0.5, so each report takes one x unit,
     * and the axis maximum equals the bar count. Example: with 3 px per dp and a 1080 px screen,
     * five entries give xAxisWidth = (1080 - 15) / 5 = 213 and a bar width of 36 / 213 ≈ 0.17
     * units. An empty list1 makes the integer division throw ArithmeticException, and this method
     * does not catch it.
     */
    public final void setCombinedChartData(CombinedChart combinedChart, ArrayList<BarEntry> list1, ArrayList<Entry> list2) {
        BarDataSet mainBarDataSet = createMainBarDataSet(list1, "FirstBarData");
        LineData lineData = createLineData(list2, "LineData");

        int lineWidth = UiUtils.dpToPx(activity, 12);// 柱子宽度
        int lineSpace = UiUtils.dpToPx(activity, 5);
        int xAxisWidth = (UiUtils.getScreenWidth(activity) - lineSpace) / list1.size();
        float groupWidth = lineWidth/(float)xAxisWidth;

        BarData barData = new BarData(mainBarDataSet);
        barData.setValueFormatter(new MarketValueFormatter());
        barData.setBarWidth(groupWidth);

        // CombinedData keeps the line data and the bar data side by side. Which one is drawn on
        // top is set by the draw order in initCombinedChart, not by the order of these calls.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);
        combinedData.setData(barData);
        XAxis combinedChartXAxis = combinedChart.getXAxis();
        combinedChartXAxis.setAxisMaximum(list1.size());
        combinedChart.setData(combinedData);
        combinedChart.invalidate();
        combinedChart.animateXY(500, 500);
    }

    /**
     * Shows the capital-flow pie. It reveals the pie and bar charts and hides the empty tips,
     * undoing showPieChartPlaceholder. The six slices run large, mid and small outflow, then
     * small, mid and large inflow. The colour list follows the same order and also colours each
     * value label, so the two lists must stay parallel.
     */
    public void setPieChartData(StockAssetVO vo) {
        if (noCapitalFlowEmptyTips != null) {
            noCapitalFlowEmptyTips.setVisibility(View.GONE);
        }
        if (pieChart != null) {
            pieChart.setVisibility(View.VISIBLE);
        }
        if (capitalInBarChart != null) {
            capitalInBarChart.setVisibility(View.VISIBLE);
        }
        if (capitalOutBarChart != null) {
            capitalOutBarChart.setVisibility(View.VISIBLE);
        }
        List<PieEntry> value = new ArrayList<>();
        value.add(new PieEntry((float) vo.getLargeOrderOut(), ""));
        value.add(new PieEntry((float) vo.getMidOrderOut(), ""));
        value.add(new PieEntry((float) vo.getSmallOrderOut(), ""));
        value.add(new PieEntry((float) vo.getSmallOrderIn(), ""));
        value.add(new PieEntry((float) vo.getMidOrderIn(), ""));
        value.add(new PieEntry((float) vo.getLargeOrderIn(), ""));
        PieDataSet pieDataSet = new PieDataSet(value, "");
        pieDataSet.setSliceSpace(2f);
        ArrayList<Integer> color = new ArrayList<>();
        color.add(ContextCompat.getColor(activity, R.color.large_out));
        color.add(ContextCompat.getColor(activity, R.color.mid_out));
        color.add(ContextCompat.getColor(activity, R.color.small_out));
        color.add(ContextCompat.getColor(activity, R.color.small_in));
        color.add(ContextCompat.getColor(activity, R.color.mid_in));
        color.add(ContextCompat.getColor(activity, R.color.large_in));
        pieDataSet.setColors(color);
        // Value labels are drawn outside the slices on two-part leader lines. The lengths are
        // fractions of the chart, not pixels.
        pieDataSet.setValueLinePart1OffsetPercentage(90f);
        pieDataSet.setValueLinePart1Length(0.2f);
        pieDataSet.setValueLinePart2Length(0.4f);
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// 设置默认显示在外面
        PieData data = new PieData(pieDataSet);
        data.setValueFormatter(new LargePercentFormatter());
        data.setValueTextSize(11.f);
        data.setValueTextColors(color);
        // Percent mode is needed because the placeholder switches it off. Without it,
        // LargePercentFormatter would receive raw amounts instead of shares of the total.
        pieChart.setUsePercentValues(true);
        pieChart.setData(data);
        // Passing null clears any stale highlight before redraw.
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    /**
     * One-time styling, called from initView. The hole is filled with bgColor, and the chart
     * starts at 270 degrees so the first (large outflow) slice begins at the top. Touch and legend
     * are off, so the pie is display-only.
     */
    public final void initPieChart() {
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(20, 5, 20, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(bgColor);
        pieChart.setHoleRadius(60f);
        pieChart.setTransparentCircleRadius(60f);
        pieChart.setRotationAngle(270f);
        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
        pieChart.getLegend().setEnabled(false);
        pieChart.setTouchEnabled(false);

        pieChart.setNoDataText(getString(R.string.no_data_available));
    }

    /**
     * Loads six gray slices with random sizes between 20 and 120, with values hidden and percent
     * mode off. It then hides the pie and both bar charts and shows the no-data tips. The
     * placeholder data therefore stays in the chart until setPieChartData replaces it.
     */
    public void showPieChartPlaceholder() {
        List<PieEntry> value = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            value.add(new PieEntry((float) (Math.random() * 100.0F) + 20.0F, ""));
        }
        PieDataSet pieDataSet = new PieDataSet(value, "");
        pieDataSet.setSliceSpace(3f);
        pieDataSet.setSelectionShift(5f);
        pieDataSet.setDrawValues(false);
        pieDataSet.setColor(ContextCompat.getColor(activity, R.color.jf_gray2));
        PieData data = new PieData(pieDataSet);
        pieChart.setData(data);
        pieChart.setUsePercentValues(false);
        pieChart.highlightValues(null);
        pieChart.invalidate();
        if (pieChart != null) {
            pieChart.setVisibility(View.GONE);
        }
        if (capitalInBarChart != null) {
            capitalInBarChart.setVisibility(View.GONE);
        }
        if (capitalOutBarChart != null) {
            capitalOutBarChart.setVisibility(View.GONE);
        }

        if (noCapitalFlowEmptyTips != null) {
            noCapitalFlowEmptyTips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Styles one capital-flow bar chart. Touch, zoom, legend and grid are off. The x labels come
     * from CashSizeFormatter at unit steps for the three size buckets. Both y axes are hidden with
     * a floor of 0. At most 10 value labels are drawn.
     */
    public final void initBarChart(BarChart barChart, int xAxisColor) {
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);
        barChart.getDescription().setEnabled(false);
        barChart.setPinchZoom(false);
        barChart.setTouchEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setMaxVisibleValueCount(10);

        XAxis xAxis = barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(3);
        xAxis.setAxisLineColor(xAxisColor);
        xAxis.setAxisLineWidth(2f);
        xAxis.setValueFormatter(new CashSizeFormatter(activity));
        xAxis.setDrawLabels(true);

        // Label colour is read from the current theme once, here. updateTheme does not restyle
        // these axes.
        xAxis.setTextColor(themeManager.getThemeColor(activity, R.attr.com_text_color, UiUtils.getThemeMode(themeManager)));
        xAxis.setTextSize(11);
        YAxis leftAxis = barChart.getAxisRight();
        leftAxis.setAxisMinimum(0f);
        leftAxis.setEnabled(false);

        YAxis rightAxis = barChart.getAxisLeft();
        rightAxis.setAxisMinimum(0f);
        rightAxis.setEnabled(false);

        Legend l = barChart.getLegend();
        l.setEnabled(false);
        barChart.setExtraBottomOffset(0);
        barChart.setNoDataText(getString(R.string.no_data_available));
    }

    /**
     * Reconfigures the trend line chart on every data load, because the y range, the x maximum,
     * the label count and the x formatter all come from the caller. Forcing the label count spaces
     * the dashed x grid into exactly axisDashedLineNum evenly placed lines. The y axis is fixed to
     * yAxisMin to yAxisMax with four forced labels drawn inside the chart.
     */
    public final void initLineChart(float yAxisMax, float yAxisMin, int axisDashedLineNum, int xAxisMax, IAxisValueFormatter formatter) {
        int dividerColor = ContextCompat.getColor(activity, R.color.jf_divider_line_color);
        lineChart.getDescription().setEnabled(false);

        XAxis xAxis = lineChart.getXAxis();
        xAxis.enableGridDashedLine(5.0f, 5.0f, 1.0f);
        xAxis.setGridLineWidth(0.5f);
        xAxis.setGridColor(dividerColor);
        xAxis.setLabelCount(axisDashedLineNum, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(activity, R.color.tiny_gray));
        xAxis.setTextSize(9);
        xAxis.setValueFormatter(formatter);
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setAxisMaximum(xAxisMax);

        YAxis leftAxis = lineChart.getAxisLeft();
        leftAxis.setAxisMaximum(yAxisMax);
        leftAxis.setAxisMinimum(yAxisMin);
        leftAxis.enableGridDashedLine(5.0f, 5.0f, 1.0f);
        leftAxis.setGridColor(dividerColor);
        leftAxis.setGridLineWidth(0.5f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.INSIDE_CHART);
        leftAxis.setLabelCount(4, true);
        leftAxis.setTextColor(ContextCompat.getColor(activity, R.color.tiny_gray));
        leftAxis.setTextSize(9);
        leftAxis.setValueFormatter(new VolumeFormatter());
        leftAxis.setDrawAxisLine(false);

        // The right axis only styles grid lines. Its labels, grid and axis line are all turned
        // off, so the left axis alone carries the scale.
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.enableGridDashedLine(5.0f, 5.0f, 1.0f);
        rightAxis.setGridColor(dividerColor);
        rightAxis.setGridLineWidth(0.5f);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        Legend l = lineChart.getLegend();
        l.setEnabled(false);
        lineChart.setTouchEnabled(false);
        lineChart.setExtraBottomOffset(0);
        lineChart.setExtraTopOffset(0);
        lineChart.setNoDataText(getString(R.string.no_data_available));
    }

    /**
     * Shows the line chart and hides its empty tips (the reverse of showLineChartNoData), restyles
     * the axes through initLineChart, then sets a single filled series. Fill alpha 30 out of 255
     * gives a faint area. YChartMinCalculator decides where the fill stops.
     */
    public void setLineChartData(List<Entry> list, float yAxisMax, float yAxisMin, int axisDashedLineNum, int xAxisMax, IAxisValueFormatter formatter) {
        lineChartEmptyTips.setVisibility(View.GONE);
        lineChart.setVisibility(View.VISIBLE);

        initLineChart(yAxisMax, yAxisMin, axisDashedLineNum, xAxisMax, formatter);

        LineDataSet lineDataSet = new LineDataSet(list, "");
        lineDataSet.setDrawIcons(false);
        lineDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        lineDataSet.setDrawHorizontalHighlightIndicator(true);
        lineDataSet.setColor(ContextCompat.getColor(activity, R.color.com_main_b_color));
        lineDataSet.setDrawValues(false);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setLineWidth(1.f);
        lineDataSet.setValueTextSize(11f);
        lineDataSet.setDrawFilled(true);
        lineDataSet.setFillColor(ContextCompat.getColor(activity, R.color.com_main_b_color));
        lineDataSet.setFillAlpha(30);
        lineDataSet.setFillFormatter(new YChartMinCalculator());

        LineData lineData = new LineData(lineDataSet);
        lineChart.setData(lineData);
        lineChart.invalidate();
    }

    /**
     * Writes the six order amounts as plain String.valueOf text, fills the totals through their
     * format strings, makes the labels and totals visible again after resetCapitalFlowData, and
     * then redraws the pie and both bar charts from the same object.
     */
    public void updateCapitalFlowView(StockAssetVO assetVO) {
        largeInText.setText(String.valueOf(assetVO.getLargeOrderIn()));
        midInText.setText(String.valueOf(assetVO.getMidOrderIn()));
        smallInText.setText(String.valueOf(assetVO.getSmallOrderIn()));
        largeOutText.setText(String.valueOf(assetVO.getLargeOrderOut()));
        midOutText.setText(String.valueOf(assetVO.getMidOrderOut()));
        smallOutText.setText(String.valueOf(assetVO.getSmallOrderOut()));
        totalInText.setText(getString(R.string.quo_total_in, String.valueOf(assetVO.getTotalIn())));
        totalOutText.setText(getString(R.string.quo_total_out, String.valueOf(assetVO.getTotalOut())));

        inText.setVisibility(View.VISIBLE);
        outText.setVisibility(View.VISIBLE);
        totalInText.setVisibility(View.VISIBLE);
        totalOutText.setVisibility(View.VISIBLE);

        setPieChartData(assetVO);
        updateCapitalFlowCharts(assetVO);
    }

    /**
     * The bars use x 1, 2 and 3 for large, mid and small. This matches the colour order in
     * setCapitalInChart and setCapitalOutChart and the three labels of CashSizeFormatter.
     */
    public final void updateCapitalFlowCharts(StockAssetVO assetVO) {
        ArrayList<BarEntry> inData = new ArrayList<>();
        inData.add(new BarEntry(1, (float) assetVO.getLargeOrderIn()));
        inData.add(new BarEntry(2, (float) assetVO.getMidOrderIn()));
        inData.add(new BarEntry(3, (float) assetVO.getSmallOrderIn()));

        ArrayList<BarEntry> outData = new ArrayList<>();
        outData.add(new BarEntry(1, (float) assetVO.getLargeOrderOut()));
        outData.add(new BarEntry(2, (float) assetVO.getMidOrderOut()));
        outData.add(new BarEntry(3, (float) assetVO.getSmallOrderOut()));

        setCapitalInChart(inData);
        setCapitalOutChart(outData);
    }

    /**
     * Fills a combined chart with two grouped bar series and one line. The spacing is chosen so
     * that one group takes exactly one x unit: 2 × (barWidth + barSpace) + groupSpace = 1.
     * Example: at 3 px per dp, on a 1080 px screen with four entries, xAxisWidth = 266, barWidth ≈
     * 0.135, barSpace ≈ 0.068 and groupSpace ≈ 0.594, which sum to 1.0. Any exception, including
     * the one from an empty list1, is logged and the chart keeps its old data.
     */
    public final void setDualBarCombinedData(CombinedChart combinedChart, ArrayList<BarEntry> list1, ArrayList<BarEntry> list2, ArrayList<Entry> list3) {
        try {
            BarDataSet mainBarDataSet = createMainBarDataSet(list1, "FirstBarData");//主要柱子数据
            BarDataSet minorDataSet = createMinorBarDataSet(list2, "SecondBarData");//次要柱子数据
            LineData lineData = createLineData(list3, "LineData");

            int lineHeight = UiUtils.dpToPx(activity, 6);
            int lineWidth = UiUtils.dpToPx(activity, 12);// 柱子宽度
            int lineSpace = UiUtils.dpToPx(activity, 5);
            int xAxisWidth = (UiUtils.getScreenWidth(activity) - lineSpace) / list1.size();

            float groupSpace = (xAxisWidth - (lineWidth + lineHeight) * 2)/(float)xAxisWidth;
            float groupWidth = lineWidth/(float)xAxisWidth;

            BarData barData = new BarData(mainBarDataSet, minorDataSet);
            barData.setValueFormatter(new MarketValueFormatter());
            barData.setBarWidth(groupWidth);
            // groupBars moves the bars of group i to start at x = i from 0. That is why the
            // callers add bar entries at x 0 and place line points at i + 0.5, the centre of each
            // group.
            barData.groupBars(0, groupSpace, lineHeight/(float)xAxisWidth);

            CombinedData combinedData = new CombinedData();
            combinedData.setData(lineData);
            combinedData.setData(barData);
            XAxis combinedChartXAxis = combinedChart.getXAxis();
            // One unit per report, so the last group ends at the axis maximum.
            combinedChartXAxis.setAxisMaximum(list1.size());
            combinedChart.setData(combinedData);
            combinedChart.invalidate();
            combinedChart.animateXY(500, 500);
        } catch (Exception e) {
            LogUtil.logInfo(e.getMessage());
        }
    }

    /**
     * The three colours run large, mid, small, matching bar x positions 1 to 3. The large-inflow
     * colour is also used for the value labels.
     */
    public final void setCapitalInChart(List<BarEntry> list) {
        ArrayList<Integer> color = new ArrayList<>();
        color.add(ContextCompat.getColor(activity, R.color.large_in));
        color.add(ContextCompat.getColor(activity, R.color.mid_in));
        color.add(ContextCompat.getColor(activity, R.color.small_in));
        setBarChartData(capitalInBarChart, list, ContextCompat.getColor(activity, R.color.large_in), color);
    }

    /**
     * Same as setCapitalInChart, with the outflow colours.
     */
    public final void setCapitalOutChart(List<BarEntry> list) {
        ArrayList<Integer> color = new ArrayList<>();
        color.add(ContextCompat.getColor(activity, R.color.large_out));
        color.add(ContextCompat.getColor(activity, R.color.mid_out));
        color.add(ContextCompat.getColor(activity, R.color.small_out));
        setBarChartData(capitalOutBarChart, list, ContextCompat.getColor(activity, R.color.large_out), color);
    }

    /**
     * Replaces the bar chart data with one dataset. The third argument colours the value labels.
     * The colour list is applied to the bars in order. A bar width of 0.7 leaves 0.3 of each x
     * unit as a gap.
     */
    public final void setBarChartData(BarChart barChart, List<BarEntry> list, int xAxisColor, List<Integer> color) {
        BarDataSet barDataSet = new BarDataSet(list, "");
        barDataSet.setDrawIcons(false);
        barDataSet.setValueFormatter(new LargeNumberFormatter());
        barDataSet.setValueTextColor(xAxisColor);
        barDataSet.setColors(color);

        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData data = new BarData(dataSets);
        data.setValueTextSize(11.f);
        data.setBarWidth(0.7f);
        barChart.setData(data);
        barChart.invalidate();
    }

    /**
     * Re-colours views after a theme change. Everything after the super call runs inside a single
     * try, so an exception at any step leaves the later steps unapplied and is only logged. Up to
     * that point the earlier colours stay applied.
     */
    @Override
    public void updateTheme() {
        super.updateTheme();
        try {
            noCapitalFlowEmptyTips.applyTheme(themeManager);
            lineChartEmptyTips.applyTheme(themeManager);
            if (emptyTips != null) {
                emptyTips.applyTheme(themeManager);
            }
            int tab_select_color = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_tab_select_color, UiUtils.getThemeMode(themeManager));
            if (tabLayout != null) {
                tabLayout.setTextSelectColor(tab_select_color);
                int tab_unselect_color = themeManager.getThemeColor(activity, com.valbetor.common.R.attr.com_tab_unselect_color, UiUtils.getThemeMode(themeManager));
                tabLayout.setTextUnselectColor(tab_unselect_color);
            }
            contentView.setBackgroundColor(foregroundColor);
            if (firstLine != null && secondLine != null) {
                firstLine.setBackgroundColor(lineColor);
                secondLine.setBackgroundColor(lineColor);
            }
            if (profitLine != null)
                profitLine.setBackgroundColor(lineColor);
            if (assetsLine != null)
                assetsLine.setBackgroundColor(lineColor);
            if (cashLine != null)
                cashLine.setBackgroundColor(lineColor);

            loadingText.setTextColor(titleColor);
            loadingText.setBackgroundColor(foregroundColor);

            cashDividerView.setBackgroundColor(bgColor);
            cashView.setBackgroundColor(foregroundColor);
            cashViewTitle.setTextColor(titleColor);
            trendText.setTextColor(titleColor);

            int iconId = themeManager.getThemeResId(activity, R.attr.quo_ic_help, WebViewHelper.getThemeStyle(themeManager));
            assetHelpIcon.setImageResource(iconId);
            if (moreFooterView != null) {
                moreFooterView.findViewById(R.id.line).setBackgroundColor(lineColor);
            }
            // A non-null coreIndexText is taken to mean bindFinancialViews has run, so the
            // report-type labels and basicStatementText inside this block are assumed to be bound.
            if (coreIndexText != null) {
                coreIndexText.setTextColor(titleColor);
                basicStatementText.setTextColor(titleColor);
                int reportTypeTextColor = themeManager.getThemeColor(activity, R.attr.quo_f10_report_type_text_color, WebViewHelper.getThemeStyle(themeManager));
                Drawable reportTypeBg = themeManager.getThemeDrawable(activity, R.attr.quo_f10_table_report_type_bg, WebViewHelper.getThemeStyle(themeManager));
                Drawable reportTypeIc = themeManager.getThemeDrawable(activity, R.attr.quo_f10_table_report_type_icon, WebViewHelper.getThemeStyle(themeManager));
                profitReportTypeText.setTextColor(reportTypeTextColor);
                profitReportTypeText.setBackground(reportTypeBg);
                profitReportTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, reportTypeIc, null);
                assetReportTypeText.setTextColor(reportTypeTextColor);
                assetReportTypeText.setBackground(reportTypeBg);
                assetReportTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, reportTypeIc, null);
                cashFlowReportTypeText.setTextColor(reportTypeTextColor);
                cashFlowReportTypeText.setBackground(reportTypeBg);
                cashFlowReportTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, reportTypeIc, null);
                coreIndexReportTypeText.setTextColor(reportTypeTextColor);
                coreIndexReportTypeText.setBackground(reportTypeBg);
                coreIndexReportTypeText.setCompoundDrawablesWithIntrinsicBounds(null, null, reportTypeIc, null);
            }
        } catch (Exception e) {
            LogUtil.logInfo(e.getMessage());
        }
    }

    /**
     * Value sent as the stockType query parameter of the financial web pages. Subclasses can
     * override it.
     */
    public String getStockType() {
        return "";
    }

    /**
     * Retry reloads the current tab without forcing a reload, through refresh.
     */
    private void onRetryClick(View view) {
        refresh();
    }

    /**
     * Reads tabLayout directly, so the footer is meant for layouts that have tabs.
     */
    private void onMoreFooterClick(View view) {
        int checkedTab = tabLayout.getCurrentTab();
        loadMoreData(checkedTab);
    }

    /**
     * With no tab strip, tab 0 is loaded. In both branches reload is false, unlike a tab switch.
     */
    @Override
    public void refresh() {
        if (tabLayout == null) {
            loadTabData(0, false);
        } else {
            loadTabData(tabLayout.getCurrentTab(), false);
        }
    }

    /**
     * Rebuilds the tabs from the titles in order. The selected and unselected icons are the same
     * drawable, so only the text colours set in updateTheme tell the states apart.
     */
    public void setTabTitles(List<String> titles) {
        ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();
        for (String title : titles) {
            tabEntries.add(new ChartTabEntry(title, R.drawable.quo_shape_black_bg, R.drawable.quo_shape_black_bg));
        }
        tabLayout.setTabData(tabEntries);
    }

    /**
     * Fills the assets chart and table. The first row supplies the currency and the unit, so an
     * empty list throws before anything is drawn. Rows whose fields are not numeric are plotted as
     * 0. A row that still fails to parse is logged and left out of all three series.
     */
    public void setAssetDebtData(List<F10AssetsDebtVO> list) {
        assetsChart.highlightValues(null);

        String currency = MarketUtils.getCurrencyName(list.get(0).getCurrency());
        if (!TextUtils.isEmpty(currency)) {
            reportUnitText.setText(getString(R.string.quo_f10_unit_holder, currency));
        }

        // Both headings take the unit of the first row only. The rows are assumed to share one
        // unit.
        totalAssetsText.setText(getString(R.string.quo_total_assets_holder, list.get(0).getUnit()));
        totalLiabilityText.setText(getString(R.string.quo_total_liability_holder, list.get(0).getUnit()));

        ArrayList<BarEntry> barEntries1 = new ArrayList<>();//资产
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();//负债
        ArrayList<Entry> lineEntries = new ArrayList<>();//资产负债率

        // Starting both bounds at 0 keeps zero inside the range, so the zero line drawn in
        // initCombinedChart is always visible.
        float mMax = 0, mMin = 0;
        for (int i = 0; i < list.size(); i++) {
            try {
                String totalAssets = list.get(i).getTotalAssets();//资产
                String totalLib = list.get(i).getTotalDebts();//负债
                String perLib = list.get(i).getAssetDebtRatio();//资产负债率

                if (!NumberFormats.isNumeric(totalAssets)) totalAssets = "0.00";
                if (!NumberFormats.isNumeric(totalLib)) totalLib = "0.00";
                if (!NumberFormats.isNumeric(perLib)) perLib = "0.00";

                float ta = Float.parseFloat(totalAssets);
                float tl = Float.parseFloat(totalLib);
                float pl = Float.parseFloat(perLib);
                // 求取最大最小值
                if (ta > mMax) {
                    mMax = ta;
                }
                if (ta < mMin) {
                    mMin = ta;
                }
                if (tl > mMax) {
                    mMax = tl;
                }
                if (tl < mMin) {
                    mMin = tl;
                }
                // Bars are added at x 0 because setDualBarCombinedData's groupBars positions them.
                // The ratio line goes on the right axis at the centre of group i.
                barEntries1.add(new BarEntry(0, ta));
                barEntries2.add(new BarEntry(0, tl));
                lineEntries.add(new Entry(i + 0.5F, pl));
            } catch (Exception e) {
                LogUtil.logInfo(e.getMessage());
            }
        }
        // ensure all in
        if (mMax <= 0) {
            mMin = (float) (mMin * 1.1);
            mMax = (float) (-mMin * 0.1);
        } else if (mMin >= 0) {
            mMin = (float) (-mMax * 0.1);
            mMax = (float) (mMax * 1.1);
        } else if (mMax >= 0 && mMin <= 0) {
            mMin = (float) (mMin - (-mMin + mMax) * 0.1);
            mMax = (float) (mMax + (-mMin + mMax) * 0.1);
        }
        // All-zero data leaves a zero-height range after padding, so ±1 is used instead to keep
        // the axis drawable.
        if (mMax == 0f && mMin == 0f) {
            mMax = 1f;
            mMin = -1f;
        }
        CombinedChart combinedChart = assetsChart;
        combinedChart.getAxisLeft().setAxisMaximum(mMax);
        combinedChart.getAxisLeft().setAxisMinimum(mMin);

        // The marker was created as F10AssetsMarketView by initCombinedChart(assetsChart, 3). The
        // cast depends on that pairing. The marker receives the full list to look up a row when
        // tapped.
        F10AssetsMarketView combinedMarketView = (F10AssetsMarketView) combinedChart.getMarker();
        if (combinedMarketView != null) {
            combinedMarketView.setF10CoreIndexVO(list);
        }
        setDualBarCombinedData(combinedChart, barEntries1, barEntries2, lineEntries);

        // The table uses the preformatted description strings plus the raw ratio, not the parsed
        // floats. Rows that failed to plot still appear here.
        List<ChartLabel> tableEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ChartLabel entry = new ChartLabel(list.get(i).getReportDesc(), list.get(i).getTotalAssetsDesc(),
                    list.get(i).getTotalDebtsDesc(), list.get(i).getAssetDebtRatio());
            tableEntries.add(entry);
        }
        assetsTable.setFinancialData(tableEntries);
    }

    /**
     * Fills the cash-flow chart and table for the series in cashFlowType. The first row supplies
     * the currency and unit, so an empty list throws here. A type outside "1" to "3" leaves the
     * heading text unchanged.
     */
    public void setCashFlowData(List<F10CashFlowVO> list) {
        cashChart.highlightValues(null);

        String currency = MarketUtils.getCurrencyName(list.get(0).getCurrency());
        if (!TextUtils.isEmpty(currency)) {
            reportUnitText.setText(getString(R.string.quo_f10_unit_holder, currency));
        }

        switch (cashFlowType) {
            case "1":
                cashFlowSelectText.setText(getString(R.string.quo_operational_cash_flow_holder, list.get(0).getUnit()));
                break;
            case "2":
                cashFlowSelectText.setText(getString(R.string.quo_investing_cash_flows_holder, list.get(0).getUnit()));
                break;
            case "3":
                cashFlowSelectText.setText(getString(R.string.quo_financing_cash_flow_holder, list.get(0).getUnit()));
                break;
        }

        // One bar series and one growth line, both centred at i + 0.5, because
        // setCombinedChartData does not group the bars.
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();
        float mMax = 0, mMin = 0;
        for (int i = 0; i < list.size(); i++) {
            try {
                String reportValue = list.get(i).getReportValue();
                String growthRate = list.get(i).getGrowthRate();

                if (!NumberFormats.isNumeric(reportValue)) reportValue = "0.00";
                if (!NumberFormats.isNumeric(growthRate)) growthRate = "0.00";

                float rv = Float.parseFloat(reportValue);
                float gr = Float.parseFloat(growthRate);
                // 求取最大最小值
                if (rv > mMax) {
                    mMax = rv;
                }
                if (rv < mMin) {
                    mMin = rv;
                }
                barEntries.add(new BarEntry(i + 0.5F, rv));
                lineEntries.add(new Entry(i + 0.5F, gr));
            } catch (Exception e) {
                LogUtil.logInfo(e.getMessage());
            }
        }

        // Same 10% padding rule as setAssetDebtData, applied only to the report values. The growth
        // line uses the right axis and is not counted.
        if (mMax <= 0) {
            mMin = (float) (mMin * 1.1);
            mMax = (float) (-mMin * 0.1);
        } else if (mMin >= 0) {
            mMin = (float) (-mMax * 0.1);
            mMax = (float) (mMax * 1.1);
        } else if (mMax >= 0 && mMin <= 0) {
            mMin = (float) (mMin - (-mMin + mMax) * 0.1);
            mMax = (float) (mMax + (-mMin + mMax) * 0.1);
        }
        if (mMax == 0f && mMin == 0f) {
            mMax = 1f;
            mMin = -1f;
        }
        CombinedChart combinedChart = cashChart;
        combinedChart.getAxisLeft().setAxisMaximum(mMax);
        combinedChart.getAxisLeft().setAxisMinimum(mMin);

        // The cast relies on initCombinedChart giving cashChart (type 4) an F10CashMarketView. The
        // marker receives the current type so its text matches the series.
        F10CashMarketView combinedMarketView = (F10CashMarketView) combinedChart.getMarker();
        if (combinedMarketView != null) {
            combinedMarketView.setData(cashFlowType, list);
        }
        setCombinedChartData(combinedChart, barEntries, lineEntries);

        List<ChartLabel> tableEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ChartLabel entry = new ChartLabel(list.get(i).getReportDesc(),
                    list.get(i).getValueDesc(), list.get(i).getGrowthRate());
            tableEntries.add(entry);
        }
        cashTable.setFinancialData(tableEntries);
    }

    /**
     * Fills the core-index chart and table. For type "1" the unit goes to its own label. For any
     * other type the unit is appended to the title, so "ROE" with unit u reads "ROE(u)". The first
     * row supplies the unit, so an empty list throws.
     */
    public void setCoreIndexData(List<F10CoreIndexVO> list) {
        coreIndexChart.highlightValues(null);

        String unit = list.get(0).getUnit();
        if (TextUtils.equals(coreIndexType, "1")) {
            coreIndexUnitText.setText(getString(R.string.quo_f10_unit_holder, unit));
            coreIndexUnitText.setVisibility(View.VISIBLE);
            coreIndexSelectText.setText(coreIndexTitle);
        } else {
            coreIndexUnitText.setVisibility(View.GONE);
            coreIndexSelectText.setText(coreIndexTitle + "(" + unit + ")");
        }

        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<Entry> lineEntries = new ArrayList<>();
        float mMax = 0, mMin = 0;
        for (int i = 0; i < list.size(); i++) {
            try {
                String reportValue = list.get(i).getReportValue();
                String growthRate = list.get(i).getGrowthRate();

                if (!NumberFormats.isNumeric(reportValue)) reportValue = "0.00";
                if (!NumberFormats.isNumeric(growthRate)) growthRate = "0.00";

                float rv = Float.parseFloat(reportValue);
                float gr = Float.parseFloat(growthRate);
                // 求取最大最小值
                if (rv > mMax) {
                    mMax = rv;
                }
                if (rv < mMin) {
                    mMin = rv;
                }
                barEntries.add(new BarEntry(i + 0.5F, rv));
                lineEntries.add(new Entry(i + 0.5F, gr));
            } catch (Exception e) {
                LogUtil.logInfo(e.getMessage());
            }
        }

        // Same 10% padding and ±1 fallback as the other financial charts, over the report values
        // only.
        if (mMax <= 0) {
            mMin = (float) (mMin * 1.1);
            mMax = (float) (-mMin * 0.1);
        } else if (mMin >= 0) {
            mMin = (float) (-mMax * 0.1);
            mMax = (float) (mMax * 1.1);
        } else if (mMax >= 0 && mMin <= 0) {
            mMin = (float) (mMin - (-mMin + mMax) * 0.1);
            mMax = (float) (mMax + (-mMin + mMax) * 0.1);
        }
        if (mMax == 0f && mMin == 0f) {
            mMax = 1f;
            mMin = -1f;
        }
        CombinedChart combinedChart = coreIndexChart;
        combinedChart.getAxisLeft().setAxisMaximum(mMax);
        combinedChart.getAxisLeft().setAxisMinimum(mMin);

        setCombinedChartData(combinedChart, barEntries, lineEntries);
        // Here the marker is updated after the data is set, while the other setters update it
        // before. Both orders work because the marker only reads the list when a value is
        // highlighted.
        F10MarkerView markerView = (F10MarkerView) combinedChart.getMarker();
        if (markerView != null) {
            markerView.setData(coreIndexType, list);
        }

        List<ChartLabel> tableEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ChartLabel entry = new ChartLabel(list.get(i).getReportDesc(),
                    list.get(i).getValueDesc(), list.get(i).getGrowthRate());
            tableEntries.add(entry);
        }
        coreIndexTable.setFinancialData(tableEntries);
    }

    /**
     * Fills the profit chart and table. It mirrors setAssetDebtData: net profit and turnover bars
     * are grouped at x 0 and share one padded left-axis range, and the margin line sits on the
     * right axis at i + 0.5. The first row sets the currency and unit labels, so an empty list
     * throws.
     */
    public void setProfitData(List<F10ProfitVO> list) {
        profitChart.highlightValues(null);

        String currency = MarketUtils.getCurrencyName(list.get(0).getCurrency());
        if (!TextUtils.isEmpty(currency)) {
            reportUnitText.setText(getString(R.string.quo_f10_unit_holder, currency));
        }
        retainedProfitsText.setText(getString(R.string.quo_retained_profits_holder, list.get(0).getUnit()));
        operatingReceiptText.setText(getString(R.string.quo_operating_receipt_holder, list.get(0).getUnit()));

        ArrayList<BarEntry> barEntries1 = new ArrayList<>();//净利润
        ArrayList<BarEntry> barEntries2 = new ArrayList<>();//营业收入
        ArrayList<Entry> lineEntries = new ArrayList<>();//净利润率

        float mMax = 0, mMin = 0;
        for (int i = 0; i < list.size(); i++) {
            try {
                String netProfit = list.get(i).getNetProfitNew();//净利润
                String turnOver = list.get(i).getTurnover();//营业收入
                String netProfitMargin = list.get(i).getNetProfitMargin();//净利润率

                if (!NumberFormats.isNumeric(netProfit)) netProfit = "0.00";
                if (!NumberFormats.isNumeric(turnOver)) turnOver = "0.00";
                if (!NumberFormats.isNumeric(netProfitMargin)) netProfitMargin = "0.00";

                float np = Float.parseFloat(netProfit);
                float to = Float.parseFloat(turnOver);
                float npm = Float.parseFloat(netProfitMargin);
                // 求取最大最小值
                if (np > mMax) {
                    mMax = np;
                }
                if (np < mMin) {
                    mMin = np;
                }
                if (to > mMax) {
                    mMax = to;
                }
                if (to < mMin) {
                    mMin = to;
                }
                barEntries1.add(new BarEntry(0, np));
                barEntries2.add(new BarEntry(0, to));
                lineEntries.add(new Entry(i + 0.5F, npm));
            } catch (Exception e) {
                LogUtil.logInfo(e.getMessage());
            }
        }
        // ensure all in
        if (mMax <= 0) {
            mMin = (float) (mMin * 1.1);
            mMax = (float) (-mMin * 0.1);
        } else if (mMin >= 0) {
            mMin = (float) (-mMax * 0.1);
            mMax = (float) (mMax * 1.1);
        } else if (mMax >= 0 && mMin <= 0) {
            mMin = (float) (mMin - (-mMin + mMax) * 0.1);
            mMax = (float) (mMax + (-mMin + mMax) * 0.1);
        }
        if (mMax == 0f && mMin == 0f) {
            mMax = 1f;
            mMin = -1f;
        }
        CombinedChart combinedChart = profitChart;
        combinedChart.getAxisLeft().setAxisMaximum(mMax);
        combinedChart.getAxisLeft().setAxisMinimum(mMin);

        // The cast relies on initCombinedChart(profitChart, 2) having installed an
        // F10ProfitsMarketView.
        F10ProfitsMarketView combinedMarketView = (F10ProfitsMarketView) combinedChart.getMarker();
        if (combinedMarketView != null) {
            combinedMarketView.setF10CoreIndexVO(list);
        }
        setDualBarCombinedData(combinedChart, barEntries1, barEntries2, lineEntries);

        List<ChartLabel> tableEntries = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ChartLabel entry = new ChartLabel(list.get(i).getReportDesc(), list.get(i).getNetProfitNewDesc(),
                    list.get(i).getTurnOverDesc(), list.get(i).getNetProfitMargin());
            tableEntries.add(entry);
        }
        profitTable.setFinancialData(tableEntries);
    }

    /**
     * Highlighting is off for bars, so taps reach only the line. The bars carry formatted value
     * labels and use the left axis.
     */
    public final BarDataSet createMainBarDataSet(ArrayList<BarEntry> barEntries1, String text) {
        LogUtil.printLongAtLevel5("setHighlightEnabled:", "getMainBarData");
        BarDataSet set1 = new BarDataSet(barEntries1, text);
        set1.setHighlightEnabled(false);
        set1.setValueTextSize(11f);
        set1.setValueTextColor(ContextCompat.getColor(activity, R.color.quo_f10_main_blue));
        set1.setDrawValues(true);
        set1.setColor(ContextCompat.getColor(activity, R.color.quo_f10_main_blue));
        set1.setValueFormatter(new MarketValueFormatter());
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set1;
    }

    /**
     * Same as the main set, in the lighter colour used for the second bar of each group.
     */
    public final BarDataSet createMinorBarDataSet(ArrayList<BarEntry> barEntries2, String text) {
        LogUtil.printLongAtLevel5("setHighlightEnabled:", "getMinorDataSet");
        BarDataSet set2 = new BarDataSet(barEntries2, text);
        set2.setHighlightEnabled(false);
        set2.setValueTextSize(11f);
        set2.setValueTextColor(ContextCompat.getColor(activity, R.color.quo_f10_minor_blue));
        set2.setDrawValues(true);
        set2.setColor(ContextCompat.getColor(activity, R.color.quo_f10_minor_blue));
        set2.setValueFormatter(new MarketValueFormatter());
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);
        return set2;
    }

    /**
     * The line is plotted against the right axis, whose labels are formatted as percentages in
     * initCombinedChart. It draws no value text. It is the only series that can be highlighted, so
     * it alone opens the marker.
     */
    public final LineData createLineData(ArrayList<Entry> lineEntries, String text) {
        LogUtil.printLongAtLevel5("setHighlightEnabled:", "getLineData");
        LineDataSet set3 = new LineDataSet(lineEntries, text);
        set3.setColor(ContextCompat.getColor(activity, R.color.quo_f10_broken_line_orange));
        set3.setLineWidth(1f);
        set3.setDrawCircleHole(false);
        set3.setCircleColor(ContextCompat.getColor(activity, R.color.quo_f10_broken_line_orange));
        set3.setCircleRadius(2f);
        set3.setFillColor(ContextCompat.getColor(activity, R.color.quo_f10_broken_line_orange));
        set3.setMode(LineDataSet.Mode.LINEAR);
        set3.setDrawValues(false);
        set3.setValueTextSize(10f);
        set3.setValueTextColor(ContextCompat.getColor(activity, R.color.quo_f10_broken_line_orange));
        set3.setHighlightEnabled(true);
        set3.setAxisDependency(YAxis.AxisDependency.RIGHT);
        LineData lineData = new LineData();
        lineData.addDataSet(set3);
        return lineData;
    }

    /**
     * One-time styling for a financial combined chart. chartType 1 is core index, 2 profit, 3
     * assets, and any other value cash flow. The type picks the marker class that the data setters
     * later cast to, and it also tells resetOtherChartHighlights which charts to clear. Zooming
     * and scaling are off. The left axis carries the amount scale with a zero line. The right axis
     * carries the line's scale.
     */
    public final void initCombinedChart(CombinedChart chart, int chartType) {
        // draw bars behind lines
        chart.setDrawBarShadow(false);
        chart.getDescription().setEnabled(false);
        // Legend设置
        Legend l = chart.getLegend();
        l.setEnabled(false);
        // 手势，是否能缩放
        chart.setPinchZoom(false);
        // 网格
        chart.setDrawGridBackground(false);
        chart.setScaleEnabled(false);
        // Bars are drawn first, so the line and its points stay on top.
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.LINE
        });

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setAxisLineColor(ContextCompat.getColor(activity, R.color.transparent));
        xAxis.setAxisLineWidth(2f);
        // X labels are hidden and the minimum is pinned to 0. With unit-wide groups this lines
        // report i up with the interval [i, i+1].
        xAxis.setDrawLabels(false);
        xAxis.setAxisMinimum(0f);

        xAxis.setTextColor(themeManager.getThemeColor(activity, R.attr.com_text_color, UiUtils.getThemeMode(themeManager)));
        xAxis.setTextSize(11);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setDrawLabels(true);
        leftAxis.setTextSize(8f);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setAxisLineColor(themeManager.getThemeColor(activity, R.attr.quo_f10_grid_line_color, WebViewHelper.getThemeStyle(themeManager)));
        leftAxis.setDrawGridLines(true);
        leftAxis.setGridDashedLine(new DashPathEffect(new float[]{15f, 15f, 15f, 15f}, 1f));
        // Forcing three labels puts them at the min, the middle and the max of the padded range
        // set by the data setters.
        leftAxis.setLabelCount(3, true);
        leftAxis.setGridColor(themeManager.getThemeColor(activity, R.attr.quo_f10_grid_line_color, WebViewHelper.getThemeStyle(themeManager)));
        leftAxis.setTextColor(getResources().getColor(R.color.main_gray_color));
        leftAxis.setDrawZeroLine(true);
        leftAxis.setZeroLineColor(themeManager.getThemeColor(activity, R.attr.quo_f10_grid_line_color, WebViewHelper.getThemeStyle(themeManager)));
        leftAxis.setZeroLineWidth(1f);
        leftAxis.setValueFormatter(new RoundedValueFormatter());
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setDrawLabels(true);
        rightAxis.setTextSize(8f);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setAxisLineColor(themeManager.getThemeColor(activity, R.attr.quo_f10_grid_line_color, WebViewHelper.getThemeStyle(themeManager)));
        rightAxis.setDrawGridLines(false);
        rightAxis.setGridColor(themeManager.getThemeColor(activity, R.attr.quo_f10_grid_line_color, WebViewHelper.getThemeStyle(themeManager)));
        rightAxis.setTextColor(getResources().getColor(R.color.main_gray_color));
        rightAxis.setLabelCount(3, true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setZeroLineColor(themeManager.getThemeColor(activity, R.attr.quo_f10_grid_line_color, WebViewHelper.getThemeStyle(themeManager)));
        rightAxis.setZeroLineWidth(2f);
        rightAxis.setValueFormatter(new PercentValueFormatter());
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);

        MarkerView combinedMarketView;
        if (1 == chartType) {
            combinedMarketView = new F10MarkerView(getContext(), R.layout.layout_f10_marker_core_index);
        } else if (2 == chartType) {
            combinedMarketView = new F10ProfitsMarketView(getContext(), R.layout.layout_f10_marker_profit);
        } else if (3 == chartType) {
            combinedMarketView = new F10AssetsMarketView(getContext(), R.layout.layout_f10_marker_profit);
        } else {
            //cash flow
            combinedMarketView = new F10CashMarketView(getContext(), R.layout.layout_f10_marker_core_index);
        }
        combinedMarketView.setChartView(chart);
        chart.setMarker(combinedMarketView);

        // Selecting or clearing a value on this chart clears the highlights on the other three, so
        // only one marker is visible at a time.
        chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                resetOtherChartHighlights(chartType);
            }

            @Override
            public void onNothingSelected() {
                resetOtherChartHighlights(chartType);
            }
        });
    }

    /**
     * Clears the highlights on every financial chart except the one of the given type. All four
     * charts must already be bound, which bindFinancialViews does before the listeners can fire.
     */
    public void resetOtherChartHighlights(int chartType) {
        if (1 == chartType) {
            profitChart.highlightValues(null);
            assetsChart.highlightValues(null);
            cashChart.highlightValues(null);
        } else if (2 == chartType) {
            coreIndexChart.highlightValues(null);
            assetsChart.highlightValues(null);
            cashChart.highlightValues(null);
        } else if (3 == chartType) {
            coreIndexChart.highlightValues(null);
            profitChart.highlightValues(null);
            cashChart.highlightValues(null);
        } else {
            //cash flow
            coreIndexChart.highlightValues(null);
            profitChart.highlightValues(null);
            assetsChart.highlightValues(null);
        }
    }

    /**
     * Binds the financial section and wires its menus, option lists, charts and page links. It
     * needs contentView from initView. It must run before any financial setter, before
     * resetOtherChartHighlights, and before updateTheme reaches the report-type labels. The option
     * lists are set up before the charts, and each chart gets the type code its setter expects.
     */
    public void bindFinancialViews() {
        basicStatementText = contentView.findViewById(R.id.tv_basic_statement);
        rootView = contentView.findViewById(R.id.f10Root);
        profitArea = contentView.findViewById(R.id.profit_area);
        profitMoreIcon = contentView.findViewById(R.id.profitMore);
        profitChart = contentView.findViewById(R.id.profitChart);
        profitTable = contentView.findViewById(R.id.profitTable);
        profitLine = contentView.findViewById(R.id.f10_line1);

        assetsArea = contentView.findViewById(R.id.assets_area);
        assetsMoreIcon = contentView.findViewById(R.id.assetsMore);
        assetsLine = contentView.findViewById(R.id.f10_line2);
        assetsChart = contentView.findViewById(R.id.assetsChart);
        assetsTable = contentView.findViewById(R.id.assetsTable);

        cashArea = contentView.findViewById(R.id.cash_area);
        cashMoreIcon = contentView.findViewById(R.id.cashMore);
        cashLine = contentView.findViewById(R.id.f10_line3);
        cashChart = contentView.findViewById(R.id.cashChart);
        cashTable = contentView.findViewById(R.id.cashTable);

        coreIndexChart = contentView.findViewById(R.id.coreIndexChart);
        coreIndexTable = contentView.findViewById(R.id.coreIndexTable);
        coreIndexEmptyTips = contentView.findViewById(R.id.coreIndexChartEmpty);

        coreIndexText = contentView.findViewById(R.id.tv_core_index);
        coreIndexUnitText = contentView.findViewById(R.id.tv_core_index_unit);
        coreIndexRecyclerView = contentView.findViewById(R.id.coreIndexRecyclerView);
        coreIndexSelectText = contentView.findViewById(R.id.core_index_select_type);
        coreIndexReportTypeText = contentView.findViewById(R.id.core_index_report_type);
        coreIndexReportTypeText.setOnClickListener(this::showCoreIndexTypeMenu);
        reportUnitText = contentView.findViewById(R.id.base_report_unit);
        retainedProfitsText = contentView.findViewById(R.id.retained_profits);
        operatingReceiptText = contentView.findViewById(R.id.operating_receipt);
        profitReportTypeText = contentView.findViewById(R.id.profit_report_type);
        profitReportTypeText.setOnClickListener(this::showProfitTypeMenu);
        totalAssetsText = contentView.findViewById(R.id.total_assets);
        totalLiabilityText = contentView.findViewById(R.id.total_liability);
        assetReportTypeText = contentView.findViewById(R.id.asset_report_type);
        assetReportTypeText.setOnClickListener(this::showAssetTypeMenu);
        cashFlowRecyclerView = contentView.findViewById(R.id.cashFlowRecyclerView);
        cashFlowSelectText = contentView.findViewById(R.id.cash_flow_select_type);
        cashFlowReportTypeText = contentView.findViewById(R.id.cash_flow_report_type);
        cashFlowReportTypeText.setOnClickListener(this::showCashFlowTypeMenu);

        setupCoreIndexList();
        setupCashFlowIndexList();

        // These type codes must stay paired with the marker casts in the data setters. Swapping
        // them leads to a ClassCastException when data arrives.
        initCombinedChart(coreIndexChart, 1);
        initCombinedChart(profitChart, 2);
        initCombinedChart(assetsChart, 3);
        initCombinedChart(cashChart, 4);

        // Tapping a section opens the full statement page for it in a web view.
        contentView.findViewById(R.id.profit_area).setOnClickListener(this::openProfitPage);
        contentView.findViewById(R.id.assets_area).setOnClickListener(this::openBalanceSheetPage);
        contentView.findViewById(R.id.cash_area).setOnClickListener(this::openCashFlowPage);
    }


    /**
     * Builds the eight core-index options in a four-column grid, so they form two rows. The codes
     * are passed to F10IndexVo as given. The ROE entry is preselected to match the default
     * coreIndexType and coreIndexTitle.
     */
    public final void setupCoreIndexList() {
        List<F10IndexVo> list = new ArrayList<>();
        list.add(new F10IndexVo(getString(R.string.quo_ROE), "5", true));
        list.add(new F10IndexVo(getString(R.string.quo_ROA), "6", false));
        list.add(new F10IndexVo(getString(R.string.quo_current_ratio), "8", false));
        list.add(new F10IndexVo(getString(R.string.quo_quick_ratio), "9", false));
        list.add(new F10IndexVo(getString(R.string.quo_gross_margin), "7", false));
        list.add(new F10IndexVo(getString(R.string.quo_PE), "3", false));
        list.add(new F10IndexVo(getString(R.string.quo_PB), "4", false));
        list.add(new F10IndexVo(getString(R.string.quo_nav), "1", false));
        coreIndexRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        AdapterF10Index adapterF10Index = new AdapterF10Index(list);
        // A tap marks the item, stores its code and title, and calls refreshCoreIndexData for a
        // subclass to reload. Errors are only logged.
        adapterF10Index.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    adapterF10Index.selectItem(position);

                    F10IndexVo o = (F10IndexVo) adapter.getItem(position);
                    coreIndexType = o.getType();
                    coreIndexTitle = o.getTitle();
                    refreshCoreIndexData();
                } catch (Exception e) {
                    LogUtil.logInfo(e.getMessage());
                }
            }
        });
        coreIndexRecyclerView.setAdapter(adapterF10Index);
    }

    /**
     * Builds the three cash-flow options in a four-column grid, so they fit in one row. The first
     * is preselected to match the default cashFlowType "1". A tap stores the new code and calls
     * refreshCashFlowData.
     */
    public final void setupCashFlowIndexList() {
        List<F10IndexVo> list = new ArrayList<>();
        list.add(new F10IndexVo(getString(R.string.quo_operational_cash_flow), "1", true));
        list.add(new F10IndexVo(getString(R.string.quo_investing_cash_flows), "2", false));
        list.add(new F10IndexVo(getString(R.string.quo_financing_cash_flow), "3", false));
        cashFlowRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        AdapterF10Index adapterF10Index = new AdapterF10Index(list);
        adapterF10Index.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    adapterF10Index.selectItem(position);

                    F10IndexVo o = (F10IndexVo) adapter.getItem(position);
                    cashFlowType = o.getType();
                    refreshCashFlowData();
                } catch (Exception e) {
                    LogUtil.logInfo(e.getMessage());
                }
            }
        });
        cashFlowRecyclerView.setAdapter(adapterF10Index);
    }

    /**
     * The four refresh hooks do nothing here. They are called after a list item or a report-type
     * option changes the shared selection state, so a subclass overrides them to reload that
     * chart.
     */
    public void refreshCoreIndexData() {

    }

    public void refreshProfitData() {
    }

    public void refreshAssetData() {
    }

    public void refreshCashFlowData() {

    }

    /**
     * The four menu handlers pass the same type codes used by initCombinedChart: 1 core index, 2
     * profit, 3 assets, 4 cash flow.
     */
    private void showCoreIndexTypeMenu(View view) {
        showReportTypePopup(1);
    }

    private void showProfitTypeMenu(View view) {
        showReportTypePopup(2);
    }

    private void showAssetTypeMenu(View view) {
        showReportTypePopup(3);
    }

    private void showCashFlowTypeMenu(View view) {
        showReportTypePopup(4);
    }

    /**
     * Builds the statement page address from buildPort9003Url plus the symbol, getStockType() and
     * a table type, adds the skin parameter, and opens it in a web view. The three page openers
     * differ only in tableType.
     */
    private void openProfitPage(View view) {
        String url = UrlBuilder.buildPort9003Url("/vendor/f10-financial/index.html");
        url += "?symbol=" + stockVo.getStkCode() + "&stockType=" + getStockType() + "&tableType=" + "profit";
        WebViewHelper.openWebViewNoClose(WebViewHelper.addSkinToUrl(url));
    }

    private void openBalanceSheetPage(View view) {
        String url = UrlBuilder.buildPort9003Url("/vendor/f10-financial/index.html");
        url += "?symbol=" + stockVo.getStkCode() + "&stockType=" + getStockType() + "&tableType=" + "balanceSheet";
        WebViewHelper.openWebViewNoClose(WebViewHelper.addSkinToUrl(url));
    }

    private void openCashFlowPage(View view) {
        String url = UrlBuilder.buildPort9003Url("/vendor/f10-financial/index.html");
        url += "?symbol=" + stockVo.getStkCode() + "&stockType=" + getStockType() + "&tableType=" + "cash";
        WebViewHelper.openWebViewNoClose(WebViewHelper.addSkinToUrl(url));
    }

    /**
     * Opens the report-type menu for one chart. The menu is anchored to that chart's label with
     * the arrow at its stored index. A chartType outside 1 to 4 leaves the builder without an
     * anchor. The options come from quo_report_item_type in array order, and the popup opens with
     * a -40dp offset.
     */
    public final void showReportTypePopup(int chartType) {
        String[] items = getResources().getStringArray(R.array.quo_report_item_type);
        OptionPopup.Builder builder = new OptionPopup.Builder(activity);
        if (1 == chartType) {
            builder.setAnchor(coreIndexReportTypeText).setArrowPosition(coreIndexReportIndex);
        } else if (2 == chartType) {
            builder.setAnchor(profitReportTypeText).setArrowPosition(profitReportIndex);
        } else if (3 == chartType) {
            builder.setAnchor(assetReportTypeText).setArrowPosition(assetReportIndex);
        } else if (4 == chartType) {
            builder.setAnchor(cashFlowReportTypeText).setArrowPosition(cashFlowReportIndex);
        }

        for (int i = 0; i < items.length; i++) {
            // Each option is built in its own method call so that its listener captures its own
            // index and chart type.
            initReportTypeItem(builder, i, items, chartType);
        }
        builder.setSelectedIndex(1).showAtOffset(-UiUtils.dpToPx(activity, 40f), items.length);
    }

    /**
     * Adds one 100dp-wide option. Tapping it stores the index in the chart's report-index field,
     * shows that item's text on the chart's label, and calls the chart's refresh hook. The stored
     * index then becomes the arrow position the next time the menu opens.
     */
    public final void initReportTypeItem(OptionPopup.Builder builder, int index, String[] items, int chartType) {
        builder.addOption(items[index], -1, UiUtils.dpToPx(activity, 100f), new View.OnClickListener() {
            @Override
            @SuppressLint("NewApi")
            public void onClick(View v) {
                if (1 == chartType) {
                    coreIndexReportIndex = index;
                    coreIndexReportTypeText.setText(items[coreIndexReportIndex]);
                    refreshCoreIndexData();
                } else if (2 == chartType) {
                    profitReportIndex = index;
                    profitReportTypeText.setText(items[profitReportIndex]);
                    refreshProfitData();
                } else if (3 == chartType) {
                    assetReportIndex = index;
                    assetReportTypeText.setText(items[assetReportIndex]);
                    refreshAssetData();
                } else if (4 == chartType) {
                    cashFlowReportIndex = index;
                    cashFlowReportTypeText.setText(items[cashFlowReportIndex]);
                    refreshCashFlowData();
                }
            }
        });
    }

    /**
     * The reverse of setLineChartData's first two steps: it shows the empty tips and hides the
     * chart.
     */
    public void showLineChartNoData() {
        lineChartEmptyTips.setVisibility(View.VISIBLE);
        lineChart.setVisibility(View.GONE);
    }

    /**
     * Opens the asset help dialog for the stock's type. It cannot be dismissed by cancelling, so
     * only its own controls close it.
     */
    private void showAssetHelp(View view) {
        new AssetDialogBuilder(getActivity(), stockVo.getStkType())
                .setCancelable(false)
                .show();
    }
}
