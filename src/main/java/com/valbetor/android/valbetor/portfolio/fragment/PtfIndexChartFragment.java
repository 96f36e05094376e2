/*
 * Draws a portfolio's yield curve next to a benchmark curve and shows the two values as colored
 * rate labels. Two radio buttons switch between an intraday chart and a history chart. A click
 * asks ChartManager for the matching series and refreshes portfolio info, and the loaded series
 * come back as ChartEvents handled on the main thread. handleChartEvent fills or clears the
 * LineAreaChart. updateIndexText then sets the labels from the cross-line point when one is shown,
 * and otherwise from the last point of each line. The selected tab is not stored in a field; it is
 * read from whether a button carries a bottom drawable.
 */
package com.valbetor.android.valbetor.portfolio.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.event.OnTouchEventListener;
import cn.garnobex.androidcharts.view.LineAreaChart;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.message.event.ChartEvent;
import com.valbetor.android.valbetor.common.root.widget.EmptyTipsView;
import com.valbetor.android.valbetor.portfolio.business.ChartManager;
import com.valbetor.android.valbetor.portfolio.business.PtfManager;
import com.valbetor.android.valbetor.utils.JFDataManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class PtfIndexChartFragment extends BaseFragment implements View.OnClickListener {
    private LineAreaChart yieldChart;
    private TextView ptfIndexDesc;
    private TextView benchmarkIndexDesc;
    private RadioButton dayChartButton;
    private RadioButton historyChartButton;
    private EmptyTipsView emptyTipsView;

    private ChartManager chartManager;
    /**
     * Portfolio whose charts are loaded. It is set from the arguments in initData, replaced by
     * loadChart, and left at -1 when no id was passed.
     */
    private long ptfId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ptf_index_chart;
    }

    @Override
    protected void initViews(View view) {
        dayChartButton = (RadioButton) view.findViewById(R.id.day_chart);
        dayChartButton.setOnClickListener(this);
        historyChartButton = (RadioButton) view.findViewById(R.id.history_chart);
        historyChartButton.setOnClickListener(this);
        ptfIndexDesc = (TextView)view.findViewById(R.id.chart_ptf_index_desc);
        benchmarkIndexDesc = (TextView)view.findViewById(R.id.chart_bch_index_desc);
        emptyTipsView = (EmptyTipsView) view.findViewById(R.id.empty_chart);
        yieldChart = (LineAreaChart) view.findViewById(R.id.lineareachart_yield);
        // setupChart configures yieldChart, so it must stay after the findViewById calls.
        setupChart();
    }

    @Override
    protected void initData() {
        chartManager = ChartManager.getInstance(baseActivity);
        chartManager.registerEventBus();
        // getArguments() must not be null here. A missing ptfId only logs an error and leaves -1,
        // which later loads still use.
        ptfId = getArguments().getLong("ptfId", -1);
        if (ptfId == -1)
            Logger.error(this.getClass().getSimpleName(), "ptfId should not be -1!!");
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.day_chart:
                // A click on the tab that is already selected does nothing, so no duplicate load
                // or wait dialog starts. The dialog opened here is closed in onEventMainThread.
                if (!isDayChartSelected()) {
                    baseActivity.showWaitDialog();
                    // The bottom tab_flag drawable both underlines the tab and records the
                    // selection that isDayChartSelected reads. It must be set here and cleared on
                    // the other button.
                    dayChartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag));
                    historyChartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    chartManager.loadRtIndex(ptfId);
                    requestPtfDetail();
                }
                break;
            case R.id.history_chart:
                if (!isHistoryChartSelected()) {
                    baseActivity.showWaitDialog();
                    historyChartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, UIUtil.getDrawable(R.drawable.tab_flag));
                    dayChartButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    chartManager.loadHdIndex(ptfId);
                    requestPtfDetail();
                }
                break;
        }
    }

    /**
     * 判斷是否選中是當日走勢
     */
    private boolean isDayChartSelected() {
        // Index 3 of getCompoundDrawables is the bottom drawable, which only onClick sets. Before
        // either tab has been clicked, this returns false.
        if (dayChartButton.getCompoundDrawables()[3] != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否选中的是历史走势
     */
    private boolean isHistoryChartSelected() {
        if (historyChartButton.getCompoundDrawables()[3] != null) {
            return true;
        }
        return false;
    }

    private void requestPtfDetail() {
        // Requested after each tab switch so the portfolio details reload along with the chart.
        // This class does not handle the result.
        PtfManager.getInstance(baseActivity).requestPtfInfo(ptfId, 8092371216498430L, "call_by_ptf_detail_in_background");
    }

    @SuppressWarnings("deprecation")
    private void setupChart() {
        yieldChart.setAxisXColor(Color.LTGRAY);
        yieldChart.setAxisYColor(Color.LTGRAY);
        //单位：px
        yieldChart.setLongitudeFontSize(UIUtil.dpToPx(10));
        yieldChart.setLongitudeFontColor(this.getResources().getColor(R.color.tiny_gray));

        yieldChart.setLatitudeColor(this.getResources().getColor(R.color.ptf_chart_latitude_color));

        yieldChart.setLatitudeFontColor(this.getResources().getColor(R.color.tiny_gray));
        yieldChart.setLongitudeColor(this.getResources().getColor(R.color.ptf_chart_longitude_color));
        //单位：px
        yieldChart.setLatitudeFontSize(UIUtil.dpToPx(10));
        //单位：px
        yieldChart.setLineWidth(UIUtil.dpToPx(1));

        //设置最大值
        yieldChart.setMaxValue((float) 0.1);
        //设置最小值
        yieldChart.setMinValue((float) -0.1);

        //设置显示的最少点数
        yieldChart.setMinDisplayNumber(2);

        //设置经线条数
        yieldChart.setLongitudeNum(4);
        yieldChart.setZoomBaseLine(0);
        yieldChart.setDisplayLongitudeTitle(true);
        yieldChart.setDisplayLatitudeTitle(true);
        yieldChart.setDisplayLatitude(true);
        yieldChart.setDisplayLongitude(true);

        yieldChart.setDataQuadrantPaddingTop(UIUtil.dpToPx(8));
        yieldChart.setDataQuadrantPaddingBottom(0);
        yieldChart.setDataQuadrantPaddingLeft(0);
        yieldChart.setDataQuadrantPaddingRight(UIUtil.dpToPx(10));

        yieldChart.setAxisYTitleQuadrantWidth(UIUtil.dpToPx(30));
        yieldChart.setAxisXTitleQuadrantHeight(UIUtil.dpToPx(15));

        yieldChart.setAxisXPosition(1);
        yieldChart.setAxisYPosition(4);
        // With zooming off, each touch callback just refreshes the labels through updateIndexText.
        // The labels follow the cross line as it moves and fall back to the last points once it
        // leaves.
        yieldChart.setZoomAble(false);
        yieldChart.setOnTouchEventListener(new OnTouchEventListener() {

            @Override
            public void onMove(List<Float> pointP, PointF pointVal) {
                updateIndexText();
            }

            @Override
            public void onLeave() {
                updateIndexText();
            }

            @Override
            public void onLongPress(List<Float> pointP, PointF pointVal) {
                updateIndexText();
            }
        });
    }

    private void updateIndexText() {
        // Needs exactly two lines with a non-empty first line. Anything else, including a line
        // list cleared after an error, shows "--" in gray.
        if ((yieldChart != null) && (yieldChart.getLinesData() != null) && (yieldChart.getLinesData().size() == 2)
                && (yieldChart.getLinesData().get(0).getLineData() != null)
                && (yieldChart.getLinesData().get(0).getLineData().size() != 0)) {
            if (yieldChart.isShowCrossLine()) {
                //当有十字线时，显示十字线对用的数值
                List<Float> currentYield = yieldChart.getCurrentYield();
                if ((currentYield != null) && (currentYield.size() != 0)) {
                    // Element 1 of getCurrentYield feeds the portfolio label and element 0 the
                    // benchmark label. Each value sets both the signed text and its color.
                    ptfIndexDesc.setText(JFDataManager.formatSignedRate(Double.valueOf(currentYield.get(1)), true));
                    benchmarkIndexDesc.setText(JFDataManager.formatSignedRate(Double.valueOf(currentYield.get(0)), true));
                    ptfIndexDesc.setTextColor(UIUtil.parseColor(JFDataManager.getColorHex(Double.valueOf(currentYield.get(1)))));
                    benchmarkIndexDesc.setTextColor(UIUtil.parseColor(JFDataManager.getColorHex(Double.valueOf(currentYield.get(0)))));
                } else {
                    ptfIndexDesc.setText("--");
                    benchmarkIndexDesc.setText("--");
                    ptfIndexDesc.setTextColor(UIUtil.getColor(R.color.tiny_gray));
                    benchmarkIndexDesc.setTextColor(UIUtil.getColor(R.color.tiny_gray));
                }
            } else {
                //当没有十字线时，显示折线的最后一个点对应的数值
                int len = yieldChart.getLinesData().get(0).getLineData().size();
                float value = (Float) (yieldChart.getLinesData().get(0).getLineData().get(len - 1).getValue());
                ptfIndexDesc.setText(JFDataManager.formatSignedRate(value, true));
                len = yieldChart.getLinesData().get(1).getLineData().size();
                float value1 = (Float) (yieldChart.getLinesData().get(1).getLineData().get(len - 1).getValue());
                benchmarkIndexDesc.setText(JFDataManager.formatSignedRate(value1, true));
                ptfIndexDesc.setTextColor(UIUtil.parseColor(JFDataManager.getColorHex(value)));
                benchmarkIndexDesc.setTextColor(UIUtil.parseColor(JFDataManager.getColorHex(value1)));
            }
        } else {
            ptfIndexDesc.setText("--");
            benchmarkIndexDesc.setText("--");
            ptfIndexDesc.setTextColor(UIUtil.getColor(R.color.tiny_gray));
            benchmarkIndexDesc.setTextColor(UIUtil.getColor(R.color.tiny_gray));
        }
    }

    public void onEventMainThread(ChartEvent event) {
        // Dismissed first, before the type is checked, so the dialog opened in onClick closes when
        // any chart event arrives.
        baseActivity.dismissWaitDialog();
        switch (event.eventType) {
            // Type 258 marks the chart as not realtime and 259 as realtime. Both then share
            // handleChartEvent, and other types only close the dialog.
            case 258:
                yieldChart.setIsRealtimeChart(false);
                handleChartEvent(event);
                break;
            case 259:
                yieldChart.setIsRealtimeChart(true);
                handleChartEvent(event);
                break;
        }
    }

    @SuppressWarnings("unchecked")
    private void handleChartEvent(ChartEvent event) {
        switch (event.eventSubType) {
            case 0:
                Logger.debug(this.getClass().getSimpleName(), "processGetAllIndexEvent success");
                emptyTipsView.setVisibility(View.GONE);
                yieldChart.setLinesData((List<LineEntity<DateValueEntity>>) event.extraOne);
                yieldChart.setDisplayFrom(0);
                yieldChart.setDisplayNumber(yieldChart.getLinesData().get(0).getLineData().size());
                yieldChart.invalidate();
                break;
            // Sub type -4 shows empty style 9 and clears the old lines without calling
            // handleError. Every other non-zero sub type shows style 8 and also passes its code
            // and text to JFUtils.handleError.
            case -4:
                emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setStyle(9);
                // The list is cleared in place rather than replaced, so updateIndexText sees size
                // 0 and shows "--".
                if (yieldChart.getLinesData()!=null) {
                    yieldChart.getLinesData().clear();
                }
                yieldChart.invalidate();
                break;
            default:
               emptyTipsView.setVisibility(View.VISIBLE);
                emptyTipsView.setStyle(8);
                if (yieldChart.getLinesData()!=null) {
                    yieldChart.getLinesData().clear();
                }
                yieldChart.invalidate();
                JFUtils.handleError(baseActivity, event.eventSubType, event.text);
                break;
        }
        // Runs for every sub type so the labels match whatever the chart now holds.
        updateIndexText();
    }

    /**
     * Lets the host hand touches to the chart only while its cross line is shown. Returning false
     * otherwise leaves the event to the caller.
     */
    public boolean dispatchChartTouch(MotionEvent event){
        if (yieldChart != null && yieldChart.isShowCrossLine()) {
            return yieldChart.dispatchTouchEvent(event);
        }
        return false;
    }

    public void loadChart(long ptfId) {
        this.ptfId = ptfId;
        // Reloads whichever tab is marked. If neither tab has been marked yet, the history series
        // is loaded.
        if (isDayChartSelected()) {
            chartManager.loadRtIndex(this.ptfId);
        } else {
            chartManager.loadHdIndex(this.ptfId);
        }
    }
}
