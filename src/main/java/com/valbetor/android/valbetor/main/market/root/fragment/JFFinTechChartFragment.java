/*
 * Loads a history of three value series, turns each into change rates against a base value and
 * draws them on mChart, with a range tab row and three text fields for each series' latest change.
 * Index data flows from loadHistory through indexListener into parseHistory, and portfolio data
 * flows from loadPtfChart into parsePtfHistory. Each parser resets the shared lists and extrema
 * through clearHistory and fills them row by row. It then runs computeMaxRates and computeMinRates
 * before drawChart, which rebuilds the axes through setupChart. Highlight state is shared by the
 * chart callbacks, highlightHandler and the tab clicks, and setChartType("ptf") must come before
 * portfolio data is parsed because it sets the 1000 base values.
 */
package com.valbetor.android.valbetor.main.market.root.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.event.OnTouchEventListener;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.common.root.widget.JFLineAreaChartView;
import com.valbetor.android.valbetor.main.market.root.model.JFFinTechIndexInfo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;
import com.valbetor.android.valbetor.main.market.root.model.JFHotStkVo;
import com.valbetor.android.valbetor.main.market.root.util.FinTechTrendXAxisValueFormatter;
import com.valbetor.android.valbetor.main.market.root.util.FinTechTrendYAxisValueFormatter;
import com.valbetor.android.valbetor.main.market.root.view.JFfintechTrendChartMarkerView;
import com.valbetor.android.valbetor.main.market.root.view.JFfintechTrendLineChart;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.utils.DateTimeUtils;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.ArithmeticUtil;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows three history series (index, hs300, qqq) on mChart, with a touch marker on mLac. Data
 * comes from loadHistory (index mode) or loadPtfChart ("ptf" mode). Both paths fill the same
 * lists and extrema, and both end in drawChart.
 */
public class JFFinTechChartFragment extends BaseFragment implements OnChartGestureListener,
    OnChartValueSelectedListener {
    /**
     * The injector assigns these fields in onCreateView and nulls them again in onDestroyView, so
     * they can only be used between those two calls.
     */
    @InjectView(R.id.time)
    TextView time;
    @InjectView(R.id.change_pct)
    TextView changePct;
    @InjectView(R.id.stk_name)
    TextView stkName;
    @InjectView(R.id.view_switcher)
    ViewSwitcher viewSwitcher;
    @InjectView(R.id.lineareachart_yield)
    JFLineAreaChartView mLac;

    @InjectView(R.id.line2)
    View line2;
    @InjectView(R.id.jf_fin_tech_chart_tab)
    TabLayout cycleTab;
    @InjectView(R.id.jf_fin_tech_trend_linechart)
    JFfintechTrendLineChart mChart;
    @InjectView(R.id.jf_fin_tech_chart_index_1_data)
    TextView txtIndexData1;
    @InjectView(R.id.jf_fin_tech_chart_index_2_data)
    TextView txtIndexData2;
    @InjectView(R.id.jf_fin_tech_chart_index_3_data)
    TextView txtIndexData3;
    @InjectView(R.id.jf_fin_tect_chart_index_1_name)
    TextView txtIndexName1;
    @InjectView(R.id.jf_fin_tech_chart_index_2_name)
    TextView txtIndexName2;
    @InjectView(R.id.jf_fin_tech_chart_index_3_name)
    TextView txtIndexName3;
    @InjectView(R.id.jf_fin_tech_progress_bar)
    ProgressBar mProgressBar;
    @InjectView(R.id.fintech_chart_title)
    TextView txtTitle;
    @InjectView(R.id.fintech_chart_index_layout)
    LinearLayout llIndex;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.space_view_4)
    View line3;

    /**
     * Set in initViews and recolored by updateTheme; getRootView returns it as is.
     */
    private View rootView;

    public View getRootView() {
        return rootView;
    }

    /**
     * historyVos holds one parsed row per data point, and the three Entry lists hold the same rows
     * as chart points whose x is the row index. The parsers fill all four together, so position i
     * means the same row in each.
     */
    private List<JFHotHistoryVo> historyVos = new ArrayList<>();
    /**
     * Only the first element is read, by findNearestIndex, to locate the point under a touch on
     * mLac.
     */
    private List<LineEntity<DateValueEntity>> lineEntities = new ArrayList<>();
    private List<Entry> indexEntries = new ArrayList<>();
    private List<Entry> hs300Entries = new ArrayList<>();
    private List<Entry> qqqEntries = new ArrayList<>();
    /**
     * Largest and smallest change rate across the three series, as fractions. computeMaxRates
     * keeps maxRate at 0 or above and computeMinRates keeps minRate at 0 or below.
     */
    private double maxRate = 0;
    private double minRate = 0;
    /**
     * Running extrema of the raw series values. Maxima start at 0 and minima at 100000, so a real
     * row that is larger or smaller replaces them; clearHistory restores these start values before
     * each parse.
     */
    private double maxIndexValue = 0;
    private double maxHs300Value = 0;
    private double maxQqqValue = 0;
    private double minIndexValue = 100000;
    private double minHs300Value = 100000;
    private double minQqqValue = 100000;
    /**
     * Each change rate is measured against these values. parseHistory overwrites them with row 0,
     * setChartType("ptf") sets them to 1000, and clearHistory does not touch them.
     */
    private double baseIndexValue = 1;
    private double baseHs300Value = 1;
    private double baseQqqValue = 1;
    /**
     * Four decimals with a US decimal point, so Double.valueOf can parse the formatted text back
     * whatever the device locale is.
     */
    private DecimalFormat rateFormat = new DecimalFormat("####0.0000", DecimalFormatSymbols.getInstance(Locale.US));
    private String indexId = "";
    /**
     * Range codes taken from the response's buttons array. setupRangeTabs adds the one-year tab
     * only for Y1 and the since-establishment tab only for ALL.
     */
    private List<String> rangeButtons = new ArrayList<>();
    /**
     * While true, every successful index response rebuilds the range tabs. A tab click sets it
     * false, so reloading a range keeps the current tabs and their selection.
     */
    private boolean initialLoad = true;
    /**
     * True while a value is highlighted on mChart; set by onValueSelected and cleared by
     * highlightHandler.
     */
    private boolean highlightActive = false;
    /**
     * False between onChartGestureStart and onChartGestureEnd; read through isChartIdle.
     */
    private boolean chartIdle = true;
    /**
     * Either "fintech", the default, or "ptf". It selects the colors in updateTheme and the date
     * label handling in showEmptyChart and showPlaceholderData.
     */
    private String chartType = "fintech";

    /**
     * Created again on every setupChart call with the current indexId; onValueSelected gives it
     * the selected row.
     */
    private JFfintechTrendChartMarkerView markerView;

    @Override protected int getLayoutId() {
        return R.layout.jf_fin_tech_chart_fragment;
    }

    /**
     * Kept so updateTheme can recolor the whole fragment's background.
     */
    @Override protected void initViews(View contentView) {
        rootView = contentView;
    }

    /**
     * Configures mLac, then draws the flat placeholder so mChart has axes and tabs before any data
     * arrives.
     */
    @Override protected void initData() {
        initChart();
        showPlaceholderData();
    }

    /**
     * Stores indexId for later tab clicks and markers, shows the progress bar and requests the
     * given range. indexListener handles the reply, and each of its paths hides the progress bar
     * again.
     */
    public void loadHistory(String indexId, String range) {
        this.indexId = indexId;

        mProgressBar.setVisibility(View.VISIBLE);

        JSONObject reqObject = new JSONObject();
        ReqParamUtils.putString(reqObject, "indexId", indexId);
        ReqParamUtils.putString(reqObject, "range", range);
        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(reqObject);

        String url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_jf_history");
        HttpUtils.request(baseActivity, url, req, indexListener);
    }

    private VolleyResponseListener indexListener = new VolleyResponseListener() {
        @Override
        public void onSuccess(JSONObject result) {
            try {
                // The data is parsed before any tab work, so the chart is drawn even when the tab
                // list is rebuilt afterwards.
                JSONArray jsonArray = result.optJSONArray("data");
                parseHistory(jsonArray);

                if (initialLoad) {
                    // Cleared before refilling so that repeated initial loads do not stack
                    // duplicate codes.
                    if(rangeButtons.size() > 0) {
                        rangeButtons.clear();
                    }

                    // For this id the buttons array is not read, because setupRangeTabs adds every
                    // range tab for it anyway.
                    if(indexId.equals("FINUS.JF")) {
                        setupRangeTabs();
                    } else {
                        if(result.has("buttons")) {
                            JSONArray buttonArray = result.optJSONArray("buttons");

                            if (buttonArray.length() > 0) {
                                for (int i = 0; i < buttonArray.length(); i++) {
                                    String btn = buttonArray.optString(i);
                                    rangeButtons.add(btn);
                                }
                            }
                        }

                        setupRangeTabs();
                    }
                }
            } catch (Exception e) {
                showEmptyChart();
                mProgressBar.setVisibility(View.GONE);
                e.printStackTrace();

                JFUtils.showError(application, -3, "数据解析失败");
            }
        }

        @Override
        public void onFailure(int errorNo, String strMsg, JSONObject result) {
            // The chart and tabs keep whatever they showed before the request.
            mProgressBar.setVisibility(View.GONE);
            JFUtils.showError(application, errorNo, strMsg);
        }
    };

    /**
     * Each row is an array of time in milliseconds, index value, asset id, stock name, hs300 value
     * and qqq value. A null or empty array does not clear the previous rows; it only redraws an
     * empty chart.
     */
    private void parseHistory(JSONArray jsonArray) throws JSONException {
        if(jsonArray != null && jsonArray.length() > 0) {
            // Resets the lists and extrema but not the base values; row 0 overwrites those below.
            clearHistory();

            int length = jsonArray.length();

            for (int i = 0; i < length; i++) {
                // optJSONArray gives null for a row that is not an array. The next line then
                // throws, and indexListener catches the exception.
                JSONArray dataArray = jsonArray.optJSONArray(i);

                JFHotHistoryVo historyVo = new JFHotHistoryVo();
                historyVo.setTime(dataArray.optLong(0));
                historyVo.setIndex(dataArray.optDouble(1));

                JFHotStkVo stkVo = new JFHotStkVo();
                stkVo.setAssetId(dataArray.optString(2));
                stkVo.setStkName(dataArray.optString(3));
                historyVo.setStk(stkVo);

                historyVo.setHs300Index(dataArray.optDouble(4));
                historyVo.setQqqIndex(dataArray.optDouble(5));

                historyVos.add(historyVo);

                // x is the row index, so a point picked on the chart maps straight back to
                // historyVos.
                indexEntries.add(new Entry(i, (float) historyVo.getIndex(), ""));
                hs300Entries.add(new Entry(i, (float) historyVo.getHs300Index(), ""));
                qqqEntries.add(new Entry(i, (float) historyVo.getQqqIndex(), ""));

                // 找到最大最小值
                maxIndexValue = Math.max(maxIndexValue, historyVo.getIndex());
                maxHs300Value = Math.max(maxHs300Value, historyVo.getHs300Index());
                maxQqqValue = Math.max(maxQqqValue, historyVo.getQqqIndex());

                minIndexValue = Math.min(minIndexValue, historyVo.getIndex());
                minHs300Value = Math.min(minHs300Value, historyVo.getHs300Index());
                minQqqValue = Math.min(minQqqValue, historyVo.getQqqIndex());

                // 设置各项报表基准数据
                if(i == 0) {
                    // Row 0 is the base and gets no rates here. Every later row gets (value -
                    // base) / base, so 1030 against 1000 gives 0.03.
                    baseIndexValue = historyVo.getIndex();
                    baseHs300Value = historyVo.getHs300Index();
                    baseQqqValue = historyVo.getQqqIndex();
                } else {
                    historyVo.setUpDown1(calcChangeRate(historyVo.getIndex(), baseIndexValue));
                    historyVo.setUpDown2(calcChangeRate(historyVo.getHs300Index(), baseHs300Value));
                    historyVo.setUpDown3(calcChangeRate(historyVo.getQqqIndex(), baseQqqValue));
                }
            }

            // Shows the last row's rates as percentages with two decimals, so 0.0315 becomes
            // 3.15%; unlike parsePtfHistory, no plus sign is added.
            DecimalFormat df = new DecimalFormat("###0.00%");
            txtIndexData1.setText(df.format(historyVos.get(length - 1).getUpDown1()));
            txtIndexData2.setText(df.format(historyVos.get(length - 1).getUpDown2()));
            txtIndexData3.setText(df.format(historyVos.get(length - 1).getUpDown3()));

            // Both must run after the loop, because they read the final extrema and bases, and
            // before drawChart, which builds the y labels from their results.
            computeMaxRates();
            computeMinRates();

            drawChart(R.color.main_gray_color2);
        } else {
            showEmptyChart();
        }

        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * The minima go back to 100000 rather than 0 so the parsers' Math.min can lower them.
     */
    private void clearHistory() {
        historyVos.clear();
        indexEntries.clear();
        hs300Entries.clear();
        qqqEntries.clear();

        maxIndexValue = 0;
        maxHs300Value = 0;
        maxQqqValue = 0;
        minIndexValue = 100000;
        minHs300Value = 100000;
        minQqqValue = 100000;

        minRate = 0;
        maxRate = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @InjectView fields to the inflated view before it is returned.
        ButterKnife.inject(this, contentView);
        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view. Code that can still run afterwards, such as highlightHandler and
        // dispatchChartTouch, checks mChart for null first.
        ButterKnife.reset(this);
    }

    public boolean isHighlightActive() {
        return highlightActive;
    }

    /**
     * Passes a touch on to mChart only while a highlight is showing. False tells the caller the
     * event was not consumed, which is also the result once the views have been reset.
     */
    public boolean dispatchChartTouch(MotionEvent me) {
        if(mChart == null || !highlightActive) {
            return false;
        }

        return mChart.dispatchTouchEvent(me);
    }

    private void initChart() {
        // Sets mLac's axes, fonts, grid counts and paddings, fixes its range to plus or minus 0.1
        // with zoom off, and sends long press and move events to showMarkerAt. Leaving the chart
        // switches viewSwitcher back to its first child.
        mLac.setAxisXColor(Color.LTGRAY);
        mLac.setAxisYColor(Color.LTGRAY);
        mLac.setLongitudeFontSize(UIUtil.dpToPx(10));
        mLac.setLongitudeFontColor(getResources().getColor(R.color.tiny_gray));
        mLac.setLatitudeColor(getResources().getColor(R.color.ptf_chart_latitude_color));
        mLac.setLatitudeFontColor(getResources().getColor(R.color.tiny_gray));
        mLac.setLongitudeColor(getResources().getColor(R.color.ptf_chart_longitude_color));
        mLac.setLatitudeFontSize(UIUtil.dpToPx(10));
        mLac.setLineWidth(UIUtil.dpToPx(1));
        mLac.setMaxValue(0.1f);
        mLac.setMinValue(-0.1f);
        mLac.setMinDisplayNumber(2);
        mLac.setLongitudeNum(4);
        mLac.setZoomBaseLine(0);
        mLac.setDisplayLongitudeTitle(true);
        mLac.setDisplayLatitudeTitle(true);
        mLac.setDisplayLatitude(true);
        mLac.setDisplayLongitude(true);
        mLac.setDataQuadrantPaddingTop(UIUtil.dpToPx(8));
        mLac.setDataQuadrantPaddingBottom(0);
        mLac.setDataQuadrantPaddingLeft(0);
        mLac.setDataQuadrantPaddingRight(UIUtil.dpToPx(10));
        mLac.setAxisYTitleQuadrantWidth(UIUtil.dpToPx(30));
        mLac.setAxisXTitleQuadrantHeight(UIUtil.dpToPx(15));
        mLac.setAxisXPosition(1);
        mLac.setAxisYPosition(4);
        mLac.setZoomAble(false);
        mLac.setOnTouchEventListener(new OnTouchEventListener() {
            @Override
            public void onLongPress(List<Float> oPoint, PointF point) {
                showMarkerAt(point);
            }

            @Override
            public void onLeave() {
                viewSwitcher.setDisplayedChild(0);
            }

            @Override
            public void onMove(List<Float> oPoint, PointF point) {
                showMarkerAt(point);
            }
        });
    }

    /**
     * Scans the first line's points for the one whose screen x is nearest to x, keeping the
     * earlier point on a tie. It returns -1 when there is no line, no point, or any point without
     * a position. For points at x 10, 50 and 90 with x = 60, it returns 1.
     */
    private int findNearestIndex(float x) {
        if(lineEntities == null || lineEntities.size() < 1) {
            return -1;
        }

        List<DateValueEntity> lineData = lineEntities.get(0).getLineData();
        if(lineData == null || lineData.size() < 1) {
            return -1;
        }

        int pos = -1;
        float minX = -1;
        for (int i = 0; i < lineData.size(); i++) {
            if(lineData.get(i).getPosition() == null) {
                return -1;
            }

            if(minX > Math.abs(lineData.get(i).getPosition().x - x) || minX == -1) {
                minX = Math.abs(lineData.get(i).getPosition().x - x);
                pos = i;
            }
        }

        return pos;
    }

    private void showMarkerAt(PointF point) {
        int pos = findNearestIndex(point.x);
        // Positions outside historyVos, including the -1 from findNearestIndex, are ignored.
        if(pos >= historyVos.size() || pos <= -1) {
            return;
        }

        JFHotHistoryVo selectedData = historyVos.get(pos);
        // The previous row is pos - 1 only when pos is 2 or more; for pos 0 and 1 row 0 is used,
        // so pos 0 is compared with itself.
        JFHotHistoryVo preData = historyVos.get(0);
        if((pos - 1) > 0) {
            preData = historyVos.get(pos - 1);
        }

        if (selectedData != null) {
            viewSwitcher.setDisplayedChild(1);

            long dt = selectedData.getTime();

            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTimeInMillis(dt);
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH starts at 0, hence the +1. The text has no zero padding, so 5 March
            // shows as 3-5.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            time.setText(month + "-" + day);

            // The change from the previous row's index value, (selected - previous) divided by
            // previous through ArithmeticUtil.divide2, is shown colored by JFDataManager.
            double upDown = ArithmeticUtil.divide2(selectedData.getIndex() - preData.getIndex(),
                    preData.getIndex());
            JFDataManager.setColoredRateHalf(changePct, upDown);

            stkName.setText(selectedData.getStk().getStkName());
        }
    }

    @Override
    public void updateTheme() {
        super.updateTheme();

        // The ptf branch uses fixed white and gray resources. The other branch takes its colors
        // from the theme and also colors line and line3, which setChartType hides in ptf mode.
        if(chartType.equals("ptf")) {
            int tabSeparatorColor = ContextCompat.getColor(baseActivity, R.color.jf_divider_line_color2);
            line2.setBackgroundColor(tabSeparatorColor);

            int bottomTextColor = ContextCompat.getColor(baseActivity, R.color.main_gray_color);
            txtIndexData1.setTextColor(bottomTextColor);
            txtIndexData2.setTextColor(bottomTextColor);
            txtIndexData3.setTextColor(bottomTextColor);

            int whiteBgColor = ContextCompat.getColor(baseActivity, R.color.white);
            mChart.setBackgroundColor(whiteBgColor);
            rootView.setBackgroundColor(whiteBgColor);
            txtTitle.setBackgroundColor(whiteBgColor);
            llIndex.setBackgroundColor(whiteBgColor);
        } else {
            int colorLineHorizontal =  themeManager.getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR);
            line2.setBackgroundColor(colorLineHorizontal);
            int textColor = themeManager.getThemeColor(getContext(), ThemeItems.COMMON_TEXT_COLOR_WHITE_BLACK);
            txtIndexData1.setTextColor(textColor);
            txtIndexData2.setTextColor(textColor);
            txtIndexData3.setTextColor(textColor);

            int bg_color = themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_TAB_BG);
            mChart.setBackgroundColor(bg_color);
            rootView.setBackgroundColor(bg_color);
            txtTitle.setBackgroundColor(bg_color);
            llIndex.setBackgroundColor(bg_color);

            line.setBackgroundColor(bg_color);
            line3.setBackgroundColor (themeManager.getThemeColor(getContext(), ThemeItems.COMMON_LINE_COLOR));
        }
    }

    /**
     * chartType is set before updateTheme so the theme picks the matching branch. For ptf, this
     * also hides the range tabs and their separators, sets the title and sets all three bases to
     * 1000, which parsePtfHistory, getYAxisMax and getYAxisMin measure against.
     */
    public void setChartType(String chartType) {
        this.chartType = chartType;

        updateTheme();

        if(this.chartType.equals("ptf")) {
            line.setVisibility(View.GONE);
            cycleTab.setVisibility(View.GONE);
            line3.setVisibility(View.GONE);

            txtTitle.setText(R.string.ptf_history_yield_rate_picture);

            baseIndexValue = 1000;
            baseHs300Value = 1000;
            baseQqqValue = 1000;
        }
    }

    /**
     * Needs at least three entries, or nothing changes. The first name is shown without its first
     * seven characters, so it must be at least seven long, while indexNames keeps all three full
     * names for the marker.
     */
    public void updateIndexNames(List<JFFinTechIndexInfo> indexInfos) {
        if(indexInfos.size() >= 3) {
            txtIndexName1.setText(indexInfos.get(0).getStkName().substring(7));
            txtIndexName2.setText(indexInfos.get(1).getStkName());
            txtIndexName3.setText(indexInfos.get(2).getStkName());

            indexNames = new String[3];
            indexNames[0] = indexInfos.get(0).getStkName();
            indexNames[1] = indexInfos.get(1).getStkName();
            indexNames[2] = indexInfos.get(2).getStkName();
        }
    }

    /**
     * Reapplies the chart's settings for one drawing: three x labels, six y labels, and a left
     * axis range taken from the first and last y labels. It also rebinds the listeners and
     * replaces the marker, so the marker carries the current indexId.
     */
    private void setupChart(String[] dateLabels, String[] yAxisLabels, int labelColor, int dateTextColor, int alternateYColor) {
        mChart.setNoDataText(getString(R.string.no_chart_data_available));
        mChart.setTouchEnabled(true);
        // Drag with highlight per drag lets a finger slide the highlight along the lines while
        // scaling stays off.
        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(false);
        mChart.setDrawGridBackground(false);
        mChart.setHighlightPerDragEnabled(true);

        mChart.getDescription().setEnabled(false);
        mChart.getLegend().setEnabled(false);

        mChart.setExtraRightOffset(26f);
        mChart.setExtraLeftOffset(20f);

        XAxis xAxis = mChart.getXAxis();
        // A forced count of 3 equals the size of dateLabels, just as the forced 6 on the left axis
        // equals the size of yAxisLabels.
        xAxis.setLabelCount(3, true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextColor(ContextCompat.getColor(baseActivity, dateTextColor));
        xAxis.setTextSize(9f);
        xAxis.setValueFormatter(new FinTechTrendXAxisValueFormatter(dateLabels));
        xAxis.setDrawLabels(true);
        xAxis.setDrawAxisLine(false);
        xAxis.setDrawGridLines(false);
        xAxis.setYOffset(6f);

        YAxis leftAxis = mChart.getAxisLeft();
        // Label 5 is the top and label 0 the bottom, so labels from -2.00% to 8.00% with all bases
        // at 1000 give an axis from 980 to 1080.
        leftAxis.setAxisMaximum(getYAxisMax(yAxisLabels[5]));
        leftAxis.setAxisMinimum(getYAxisMin(yAxisLabels[0]));
        leftAxis.enableGridDashedLine(7f, 7f, 1f);
        leftAxis.setGridColor(ContextCompat.getColor(baseActivity, alternateYColor));
        leftAxis.setGridLineWidth(1f);
        leftAxis.setDrawZeroLine(false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(ContextCompat.getColor(baseActivity, R.color.tiny_gray));
        leftAxis.setTextSize(9f);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawLabels(true);
        leftAxis.setValueFormatter(new FinTechTrendYAxisValueFormatter(yAxisLabels));

        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawGridLines(false);
        rightAxis.setDrawAxisLine(false);

        bindChartListeners();

        markerView = new JFfintechTrendChartMarkerView(baseActivity, R.layout.view_fintech_trend_chart_marker_layout, indexId);

        markerView.setChartView(mChart);
        mChart.setMarker(markerView);
    }

    /**
     * Used when a response has no rows or fails to parse. It sets the default -4% to 6% labels,
     * with blank dates in fintech mode or dates from the current historyVos otherwise, and
     * rebuilds the tabs. It does not replace the data already on mChart.
     */
    private void showEmptyChart() {
        String[] dateLabels = new String[3];
        dateLabels[0] = "";
        dateLabels[1] = "";
        dateLabels[2] = "";

        String[] yAxisLabels2 = new String[]{"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};

        if(chartType.equals("fintech")) {
            setupChart(dateLabels, yAxisLabels2, -1,
                R.color.main_gray_color,
                R.color.main_gray_color2);
        } else {
            dateLabels = buildDateLabels();

            setupChart(dateLabels, yAxisLabels2, -1,
                R.color.main_gray_color,
                R.color.main_gray_color2);
        }

        mChart.invalidate();

        setupRangeTabs();
    }

    /**
     * Draws each series as the same flat two-point line at y 0, with all three data sets sharing
     * one entry list, so axes and styling show before real data arrives. Only the grid color
     * depends on chartType.
     */
    private void showPlaceholderData() {
        String[] dateLabels;
        if(historyVos.size() == 0) {
            dateLabels = new String[3];
            dateLabels[0] = "";
            dateLabels[1] = "";
            dateLabels[2] = "";
        } else {
            dateLabels = buildDateLabels();
        }

        String[] yAxisLabels = new String[]{"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};

        if(chartType.equals("ptf")) {
            setupChart(dateLabels, yAxisLabels,
                -1,
                R.color.main_gray_color,
                R.color.jf_divider_line_color2);
        } else {
            setupChart(dateLabels, yAxisLabels,
                -1,
                R.color.main_gray_color,
                R.color.main_gray_color2);
        }

        List<Entry> dataEntries = new ArrayList<>();
        dataEntries.add(new Entry(0f, 0f, ""));
        dataEntries.add(new Entry(1f, 0f, ""));

        LineDataSet lds0 = new LineDataSet(dataEntries, "");
        LineDataSet lds1 = new LineDataSet(dataEntries, "");
        LineDataSet lds2 = new LineDataSet(dataEntries, "");

        // These are the same line and fill colors drawChart uses, so each series keeps its color
        // when real data replaces the placeholder.
        styleDataSet(lds0, Color.parseColor("#ff8d1e"), Color.argb(75, 255, 141, 3));
        styleDataSet(lds1, Color.parseColor("#d459c7"), Color.argb(75, 212, 89, 199));
        styleDataSet(lds2, Color.parseColor("#0b9acb"), Color.argb(75, 11, 154, 203));

        LineData lineData = new LineData(lds0, lds1, lds2);
        lineData.setDrawValues(false);

        mChart.setData(lineData);
        mChart.invalidate();

        setupRangeTabs();
    }

    private void drawChart(int alternateYColor) {
        // Rates are fractions, so they are multiplied by 100 before labeling; a maxRate of 0.08
        // becomes 8.
        String[] dateLabels = buildDateLabels();
        String[] yAxisLabels = buildYAxisLabels((float) maxRate * 100, (float) minRate * 100);

        setupChart(dateLabels, yAxisLabels, -1, R.color.main_gray_color, alternateYColor);

        // 只有一条数据时，在前面补一个起点
        if(historyVos.size() == 1) {
            // The added start point uses 1000, the value setChartType gives the ptf bases.
            // onValueSelected relies on this layout: with one row, x 0 is the added point and x 1
            // is row 0.
            indexEntries.add(0, new Entry(0f, 1000, ""));
            hs300Entries.add(0, new Entry(0f, 1000, ""));
            qqqEntries.add(0, new Entry(0f, 1000, ""));

            indexEntries.get(1).setX(1f);
            hs300Entries.get(1).setX(1f);
            qqqEntries.get(1).setX(1f);
        }

        LineDataSet dataSet1 = new LineDataSet(indexEntries, "");
        LineDataSet dataSet2 = new LineDataSet(hs300Entries, "");
        LineDataSet dataSet3 = new LineDataSet(qqqEntries, "");

        styleDataSet(dataSet1, Color.parseColor("#ff8d1e"), Color.argb(75, 255, 141, 3));
        styleDataSet(dataSet2, Color.parseColor("#d459c7"), Color.argb(75, 212, 89, 199));
        styleDataSet(dataSet3, Color.parseColor("#0b9acb"), Color.argb(75, 11, 154, 203));

        LineData lineData = new LineData(dataSet1, dataSet2, dataSet3);
        lineData.setDrawValues(false);

        mChart.setData(lineData);
        mChart.invalidate();

    }

    private void styleDataSet(LineDataSet dataSet, int lineColor, int fillColor) {
        // Circles are off, so the radius and circle colors have no visible effect. With the
        // horizontal highlight line off, only the vertical one shows, in the theme's chart line
        // color.
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setCircleRadius(4f);
        dataSet.setCircleHoleRadius(2f);
        dataSet.setCircleColor(fillColor);
        dataSet.setCircleHoleColor(lineColor);
        dataSet.setLineWidth(1f);
        dataSet.setColor(lineColor);
        dataSet.setHighLightColor(themeManager.getThemeColor(getContext(), ThemeItems.FINTECH_CHART_LINE_COLOR));
    }

    private void bindChartListeners() {
        mChart.setOnChartValueSelectedListener(this);
        mChart.setOnChartGestureListener(this);
    }

    /**
     * Returns start, middle and end dates. With fewer than three rows only the end is set, to the
     * last row's date or today when there are none, plus the middle for two rows. With five rows
     * the middle is row 2, and with four rows it is row 1. On an exception the error is printed
     * and the array is returned as far as it was filled.
     */
    private String[] buildDateLabels() {
        String[] dateLabels = new String[3];

        try {
            if(historyVos.size() < 3) {
                String reformatedDate = "";
                if(historyVos.size() > 0) {
                    reformatedDate = DateTimeUtils.reformatTimestamp(historyVos.get(historyVos.size() - 1).getTime(), "yyyy/MM/dd");
                }

                if(TextUtils.isEmpty(reformatedDate)) {
                    reformatedDate = DateTimeUtils.formatDate(new Date(), "yyyy/MM/dd");
                }

                dateLabels[2] = reformatedDate;

                if(historyVos.size() <= 1) {
                    dateLabels[1] = "";
                    dateLabels[0] = "";
                } else if(historyVos.size() == 2) {
                    dateLabels[1] = DateTimeUtils.reformatTimestamp(historyVos.get(1).getTime(), "yyyy/MM/dd");
                    dateLabels[0] = "";
                }
            } else {
                dateLabels[0] = DateTimeUtils.reformatTimestamp(historyVos.get(0).getTime(), "yyyy/MM/dd");
                dateLabels[2] = DateTimeUtils.reformatTimestamp(historyVos.get(historyVos.size() - 1).getTime(), "yyyy/MM/dd");

                if(historyVos.size() % 2 == 1) {
                    dateLabels[1] = DateTimeUtils.reformatTimestamp(historyVos.get(historyVos.size() / 2).getTime(), "yyyy/MM/dd");
                } else {
                    dateLabels[1] = DateTimeUtils.reformatTimestamp(historyVos.get(historyVos.size() / 2 - 1).getTime(), "yyyy/MM/dd");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return dateLabels;
    }

    /**
     * Picks a step from the span between ceil(max) and floor(min): up to 8 gives 2, up to 16 gives
     * 4, up to 40 gives 10, up to 100 gives 20, and anything larger gives 40. It then writes six
     * percent labels, bottom first. For max 3.2 and min -1.5, the span is 6 and the step 2, giving
     * -2.00% and then 0.00% to 8.00%.
     */
    private String[] buildYAxisLabels(float max, float min) {
        float avg = 0;

        float ceilValue = (float) Math.ceil(max);
        float floorValue = (float) Math.floor(min);
        float difValue = Math.abs(ceilValue - floorValue);
        if(0 <= difValue && difValue <= 8) {
            avg = 2;
        } else if(8 < difValue && difValue <= 16) {
            avg = 4;
        } else if(16 < difValue && difValue <= 40) {
            avg = 10;
        } else if(40 < difValue && difValue <= 100) {
            avg = 20;
        } else if(100 < difValue) {
            avg = 40;
        }

        String[] yAxisLabels = new String[6];

        // px and nx count the steps above and below zero. px ends up as 6 - nx, so the two loops
        // together fill exactly six labels.
        int px = (int) Math.ceil(Math.abs(ceilValue) / avg);
        int nx = (int) Math.ceil(Math.abs(floorValue) / avg);
        DecimalFormat format = new DecimalFormat("####0.00", DecimalFormatSymbols.getInstance(Locale.US));

        if(min < 0 && max > 0) {
            for (int i = 0; i < nx; i++) {
                yAxisLabels[i] = "-" + format.format(((nx - i)) * avg) + "%";
            }

            if(px >= (6 - nx) && px <= (6 - nx)) {
                px = 6 - nx;
            } else {
                px = 6 - nx;
            }

            for (int i = 0; i < px; i++) {
                yAxisLabels[nx + i] = format.format((i) * avg) + "%";
            }
        } else if(min >= 0 && max > 0) {
            for (int i = 0; i < 6; i++) {
                yAxisLabels[i] =  format.format(i * avg) + "%";
            }
        } else if(min < 0 && max <= 0) {
            for (int i = 0; i < 6; i++) {
                if((6 - i - 1) == 0) {
                    yAxisLabels[i] =  format.format((6 - i - 1) * avg) + "%";
                } else {
                    yAxisLabels[i] =  "-" + format.format((6 - i - 1) * avg) + "%";
                }
            }
        } else {
            yAxisLabels = new String[]{"-4.00%", "-2.00%", "0.00%", "2.00%", "4.00%", "6.00%"};
        }

        return yAxisLabels;
    }

    private float getYAxisMax(String maxLabel) {
        // Reads the number before % as a fraction and scales the largest base by 1 plus it, so
        // "6.00%" with bases 1000, 1010 and 990 gives 1070.6.
        double maxValue = Double.valueOf(maxLabel.substring(0, maxLabel.indexOf("%"))) / 100;
        return (float) (Math.max(Math.max(baseIndexValue, baseHs300Value), baseQqqValue) * (1 + maxValue));
    }

    private float getYAxisMin(String minLabel) {
        // The absolute value is used, so "-4.00%" with a smallest base of 990 gives 990 * 0.96 =
        // 950.4.
        double minValue = Double.valueOf(minLabel.substring(0, minLabel.indexOf("%"))) / 100;
        return (float) (Math.min(Math.min(baseIndexValue, baseHs300Value), baseQqqValue) * (1 -(Math.abs(minValue))));
    }

    private double calcChangeRate(double value, double baseValue) {
        // Rounds half up to four decimals, so 1012.3456 against 1000 gives 0.0123. A zero base
        // divides to infinity or NaN, which new BigDecimal rejects with NumberFormatException.
        return new BigDecimal((value - baseValue) / baseValue).setScale(4, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    private void computeMinRates() {
        // Each rate is rounded to four places through rateFormat. The lowest of the three is
        // capped at 0, so the range given to the labels reaches down to zero.
        double shanghaiRate = Double.valueOf(rateFormat.format((minIndexValue - baseIndexValue) / baseIndexValue));
        double hs300Rate = Double.valueOf(rateFormat.format((minHs300Value - baseHs300Value) / baseHs300Value));
        double qqqRate = Double.valueOf(rateFormat.format((minQqqValue - baseQqqValue) / baseQqqValue));

        minRate = Math.min(shanghaiRate, hs300Rate);
        minRate = Math.min(minRate, qqqRate);
        minRate = Math.min(minRate, 0);
    }

    private void computeMaxRates() {
        // Maxima of 1080, 1020 and 990 against bases of 1000 give 0.08, 0.02 and -0.01, so maxRate
        // is 0.08.
        double shanghaiRate = Double.valueOf(rateFormat.format((maxIndexValue - baseIndexValue) / baseIndexValue));
        double hs300Rate = Double.valueOf(rateFormat.format((maxHs300Value - baseHs300Value) / baseHs300Value));
        double qqqRate = Double.valueOf(rateFormat.format((maxQqqValue - baseQqqValue) / baseQqqValue));

        maxRate = Math.max(shanghaiRate, hs300Rate);
        maxRate = Math.max(maxRate, qqqRate);
        maxRate = Math.max(maxRate, 0);
    }

    private void setupRangeTabs() {
        // The one-, three- and six-month tabs are always added, with the first one selected. One
        // year and since-establishment are added for FINUS.JF; for other ids, each is added only
        // when rangeButtons holds Y1 or ALL. The width adjustment is posted, then click listeners
        // are attached by position.
        cycleTab.removeAllTabs();

        cycleTab.addTab(cycleTab.newTab().setText(R.string.latest_one_month), true);
        cycleTab.addTab(cycleTab.newTab().setText(R.string.latest_three_months), false);
        cycleTab.addTab(cycleTab.newTab().setText(R.string.latest_six_months), false);

        if(indexId.equals("FINUS.JF")) {
            cycleTab.addTab(cycleTab.newTab().setText(R.string.latest_one_year), false);
        } else {
            if (rangeButtons.contains("Y1")) {
                cycleTab.addTab(cycleTab.newTab().setText(R.string.latest_one_year), false);
            }
        }

        if(indexId.equals("FINUS.JF")) {
            cycleTab.addTab(cycleTab.newTab().setText(R.string.since_the_index_establishment), false);
        } else {
            if (rangeButtons.contains("ALL")) {
                cycleTab.addTab(cycleTab.newTab().setText(R.string.since_the_index_establishment), false);
            }
        }

        // Posted, so it runs after this method returns and the new tabs exist.
        adjustTabWidths(cycleTab);

        for (int i = 0; i < cycleTab.getTabCount(); i++) {
            TabLayout.Tab tab = cycleTab.getTabAt(i);
            if(tab == null) {
                break;
            }

            // The tab's view is read through the private field "view" to attach a click listener.
            // If the lookup throws, the exception is logged and that tab gets no listener. A null
            // view stops the loop for all remaining tabs.
            Class c = tab.getClass();
            try {
                Field field = c.getDeclaredField("view");
                field.setAccessible(true);
                View view = (View)field.get(tab);
                if(view == null) {
                    return;
                }

                view.setTag(i);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A highlight on the old range is cleared before new data replaces the
                        // rows it points to.
                        if(highlightActive) {
                            highlightHandler.sendEmptyMessage(0);
                        }

                        // Later responses for this index then leave the tabs as they are.
                        initialLoad = false;

                        // The range is picked by the tab's position, 0 to 4 mapping to M1, M3, M6,
                        // Y1 and ALL, or 3 to ALL when there is no Y1 tab.
                        int tabIdx = (int) v.getTag();
                        String rangeName = "M1";
                        switch (tabIdx) {
                            case 0:
                                rangeName = "M1";
                                break;
                            case 1:
                                rangeName = "M3";
                                break;
                            case 2:
                                rangeName = "M6";
                                break;
                            case 3:
                                rangeName = (indexId.equals("FINUS.JF") || rangeButtons.contains("Y1")) ? "Y1" : "ALL";
                                break;
                            case 4:
                                rangeName = "ALL";
                                break;
                        }

                        loadHistory(indexId, rangeName);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * When the text width is still 0, the text is measured with unspecified size instead. The
     * private textView field is read by reflection, and a missing field or denied access prints
     * the error and ends the loop, leaving the remaining tabs unchanged.
     */
    public void adjustTabWidths(final TabLayout tabLayout) {
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);

                        Field mTextViewField = tabView.getClass().getDeclaredField("textView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        int width = mTextView.getWidth();

                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        // 让 tab 宽度与文字宽度一致
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;

                        tabView.setLayoutParams(params);

                        tabView.setBackground(themeManager.getThemeDrawable(getContext(), R.attr.fintech_chart_tab_bg));
                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Setting it true lets the next index response rebuild the tabs from its buttons list.
     */
    public void setInitialLoad(boolean initialLoad) {
        this.initialLoad = initialLoad;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Logger.debug("##########", "onChartGestureStart");

        chartIdle = false;
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        Logger.debug("##########", "onChartGestureEnd");

        chartIdle = true;

        highlightHandler.sendEmptyMessageDelayed(0, 2500);
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        Logger.debug("##########", "onChartLongPressed");
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        Logger.debug("##########", "onChartDoubleTapped");
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        Logger.debug("##########", "onChartSingleTapped");

        // The labels span the chart's current y range.
        float max = mChart.getYChartMax();
        float min = mChart.getYChartMin();

        String[] ys = buildYAxisLabels(max, min);
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        Logger.debug("##########", "onChartFling");
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        Logger.debug("##########", "onChartScale");
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        Logger.debug("##########", "onChartTranslate");
    }

    /**
     * Names passed to the marker, filled by updateIndexNames or parsePtfHistory; null until one of
     * them runs.
     */
    private String[] indexNames;
    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        Logger.debug("##########", "onValueSelected");

        if(historyVos == null || historyVos.size() == 0) {
            return;
        }

        if(!highlightActive) {
            highlightActive = true;
        }

        int pos = (int) entry.getX();

        if(historyVos.size() == 1 && pos == 0) {
            highlightHandler.sendEmptyMessage(0);
            return;
        }

        JFHotHistoryVo selectedVo;

        if(historyVos.size() == 1) {
            selectedVo = historyVos.get(0);
        } else {
            selectedVo = historyVos.get(pos);
        }

        if(selectedVo != null) {
            markerView.setmVo(selectedVo);

            markerView.setIndexName(indexNames);

            if(pos > (historyVos.size() / 2)) {
                markerView.setChangeDrawMarkerPos(false);
            } else {
                markerView.setChangeDrawMarkerPos(true);
            }
        }
    }

    @Override
    public void onNothingSelected() {
    }

    /**
     * Message 0 removes the highlight. mChart is checked because the message can arrive after
     * onDestroyView has nulled it, for example from the 2500 ms delay.
     */
    private Handler highlightHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    Logger.debug("*********", "2500");
                    if(mChart != null) {
                        mChart.highlightValues(null);
                    }

                    highlightActive = false;
                    break;
            }
        }
    };

    /**
     * The highlight is cleared when the handler processes the message, not within this call.
     */
    public void resetHighlight() {
        highlightHandler.sendEmptyMessage(0);
    }

    @Override
    public void onPause() {
        super.onPause();

        // A visible highlight is cleared when the fragment pauses.
        if(highlightActive) {
            highlightHandler.sendEmptyMessage(0);
        }
    }

    public boolean isChartIdle() {
        return chartIdle;
    }

    /**
     * Sends the portfolio id, and the response's dict array goes to parsePtfHistory. The progress
     * bar is hidden before parsing. A failed request or a parse exception shows the placeholder
     * chart, and a parse exception also shows a toast.
     */
    public void loadPtfChart(long ptfId) {
        mProgressBar.setVisibility(View.VISIBLE);

        JSONObject reqObject = new JSONObject();
        ReqParamUtils.putLong(reqObject, "ptfId", ptfId);
        JSONObject req = ReqParamUtils.buildRequestWithDefaultId(reqObject);

        VolleyResponseListener historyListener = new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                mProgressBar.setVisibility(View.GONE);

                try {
                    JSONArray jsonArray = result.optJSONArray("dict");
                    parsePtfHistory(jsonArray);
                } catch (Exception e) {
                    showPlaceholderData();
                    e.printStackTrace();

                    CommonUtils.showToast(baseActivity, "“收益率走势图”数据解析失败");
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg, JSONObject result) {
                mProgressBar.setVisibility(View.GONE);
                JFUtils.handleRequestError(baseActivity, errorNo, strMsg);

                showPlaceholderData();
            }
        };

        String url = APIConfig.buildQuoteServerUrl("/ptf_api/get_ptf_index_history");
        HttpUtils.request(baseActivity, url, req, historyListener);
    }

    /**
     * Expects at least four objects: object 0's data holds timestamps, and objects 1 to 3 each
     * hold one series aligned by position, plus its name. With fewer objects, optJSONObject
     * returns null and the next call throws, which loadPtfChart's listener catches.
     */
    private void parsePtfHistory(JSONArray jsonArray) {
        if(jsonArray == null || jsonArray.length() == 0) {
            showPlaceholderData();
            return;
        }

        JSONArray dataArray1 = jsonArray.optJSONObject(0).optJSONArray("data");
        JSONArray dataArray2 = jsonArray.optJSONObject(1).optJSONArray("data");
        JSONArray dataArray3 = jsonArray.optJSONObject(2).optJSONArray("data");
        JSONArray dataArray4 = jsonArray.optJSONObject(3).optJSONArray("data");

        // The names are set and shown even when the timestamp array turns out to be empty below.
        indexNames = new String[3];
        indexNames[0] = jsonArray.optJSONObject(1).optString("name");
        indexNames[1] = jsonArray.optJSONObject(2).optString("name");
        indexNames[2] = jsonArray.optJSONObject(3).optString("name");

        txtIndexName1.setText(indexNames[0]);
        txtIndexName2.setText(indexNames[1]);
        txtIndexName3.setText(indexNames[2]);

        if(dataArray1 == null || dataArray1.length() == 0) {
            showPlaceholderData();
            return;
        }

        clearHistory();

        // The row count comes from the timestamps. optDouble gives NaN for a position missing from
        // a shorter series array.
        int length = dataArray1.length();

        // Unlike parseHistory, row 0 also gets rates here. All rows are measured against the bases
        // set before this loop, which are 1000 after setChartType("ptf").
        for (int i = 0; i < length; i++) {
            JFHotHistoryVo historyVo = new JFHotHistoryVo();
            historyVo.setTime(dataArray1.optLong(i));
            historyVo.setIndex(dataArray2.optDouble(i));
            historyVo.setHs300Index(dataArray3.optDouble(i));
            historyVo.setQqqIndex(dataArray4.optDouble(i));

            historyVos.add(historyVo);

            indexEntries.add(new Entry(i, (float) historyVo.getIndex(), ""));
            hs300Entries.add(new Entry(i, (float) historyVo.getHs300Index(), ""));
            qqqEntries.add(new Entry(i, (float) historyVo.getQqqIndex(), ""));

            // 找到最大最小值
            maxIndexValue = Math.max(maxIndexValue, historyVo.getIndex());
            maxHs300Value = Math.max(maxHs300Value, historyVo.getHs300Index());
            maxQqqValue = Math.max(maxQqqValue, historyVo.getQqqIndex());

            minIndexValue = Math.min(minIndexValue, historyVo.getIndex());
            minHs300Value = Math.min(minHs300Value, historyVo.getHs300Index());
            minQqqValue = Math.min(minQqqValue, historyVo.getQqqIndex());

            // 相对基准值计算涨跌幅
            historyVo.setUpDown1(calcChangeRate(historyVo.getIndex(), baseIndexValue));
            historyVo.setUpDown2(calcChangeRate(historyVo.getHs300Index(), baseHs300Value));
            historyVo.setUpDown3(calcChangeRate(historyVo.getQqqIndex(), baseQqqValue));
        }

        DecimalFormat df = new DecimalFormat("###0.00%");

        double upDown1 = historyVos.get(length - 1).getUpDown1();
        // A plus sign is added only above zero, so 0.0525 shows as +5.25% and 0 shows as 0.00%.
        txtIndexData1.setText(upDown1> 0 ? ("+" + df.format(upDown1)) : df.format(upDown1));
        double upDown2 = historyVos.get(length - 1).getUpDown2();
        txtIndexData2.setText(upDown2 > 0 ? ("+" + df.format(upDown2)) : df.format(upDown2));
        double upDown3 = historyVos.get(length - 1).getUpDown3();
        txtIndexData3.setText(upDown3 > 0 ? ("+" + df.format(upDown3)) : df.format(upDown3));

        computeMaxRates();
        computeMinRates();

        // The grid uses the ptf divider color instead of the gray that parseHistory passes.
        drawChart(R.color.jf_divider_line_color2);
    }
}
