package com.valbetor.ipo.widget;

import android.content.Context;
import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.valbetor.ipo.vo.IpoStkMarginVo;
import com.valbetor.quolib.R;

import app.ipo.apply.IpoApplyNoteHelper;
import app.theme.ThemeManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives a line chart that grows one point at a time: one line per name, each in its colour.
 * addEntry appends one value to every line (values in the order of the names), at the next x
 * index, and keeps the source point on the entry. The marker shows the source point of the
 * selected x index.
 */
public class DynamicLineChartManager {

    private final LineChart lineChart;
    private final YAxis leftAxis;
    private final YAxis rightAxis;
    private final XAxis xAxis;
    private final LineData lineData;
    private final List<LineDataSet> lineDataSets = new ArrayList<>();
    private final LineChartMarkView markView;

    public DynamicLineChartManager(LineChart chart, List<String> names, List<Integer> colors) {
        this.lineChart = chart;
        leftAxis = chart.getAxisLeft();
        rightAxis = chart.getAxisRight();
        xAxis = chart.getXAxis();
        initLineChart();

        List<ILineDataSet> sets = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            LineDataSet set = new LineDataSet(new ArrayList<>(), names.get(i));
            int color = i < colors.size() ? colors.get(i) : Color.GRAY;
            set.setColor(color);
            set.setLineWidth(1.5f);
            set.setDrawCircles(false);
            set.setDrawValues(false);
            set.setHighLightColor(color);
            set.setDrawHorizontalHighlightIndicator(false);
            lineDataSets.add(set);
            sets.add(set);
        }
        lineData = new LineData(sets);
        lineChart.setData(lineData);

        markView = new LineChartMarkView(chart.getContext(), xAxis.getValueFormatter());
        markView.setChartView(lineChart);
        lineChart.setMarker(markView);
        lineChart.invalidate();
    }

    private void initLineChart() {
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(true);
        lineChart.setDrawMarkers(true);

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);
        xAxis.setGranularity(1f);

        leftAxis.setDrawAxisLine(false);
        leftAxis.enableGridDashedLine(10f, 10f, 0f);
        rightAxis.setEnabled(false);
    }

    /**
     * Appends one point: values.get(i) goes to line i. The list may be reused by the caller once
     * this returns.
     */
    public void addEntry(List<Float> values, IpoStkMarginVo.MarginHisBean.MargininfoBeanX point) {
        for (int i = 0; i < lineDataSets.size() && i < values.size(); i++) {
            LineDataSet set = lineDataSets.get(i);
            set.addEntry(new Entry(set.getEntryCount(), values.get(i), point));
        }
        lineData.notifyDataChanged();
        lineChart.notifyDataSetChanged();
        lineChart.invalidate();
    }

    /**
     * Fixes the left axis to max..min with labelCount labels.
     */
    public void setYAxis(float max, float min, int labelCount) {
        if (max < min) {
            return;
        }
        leftAxis.setAxisMaximum(max);
        leftAxis.setAxisMinimum(min);
        leftAxis.setLabelCount(labelCount, false);
        lineChart.invalidate();
    }

    /**
     * The points behind the chart, in x order, for the marker.
     */
    public void setOriginalData(List<IpoStkMarginVo.MarginHisBean.MargininfoBeanX> originalData) {
        markView.setOriginalData(originalData);
    }

    public void updaTheme(Context context, ThemeManager themeManager) {
        int textColor = themeManager.getColor(context, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));
        leftAxis.setTextColor(textColor);
        xAxis.setTextColor(textColor);
        markView.updaTheme(context, themeManager);
        lineChart.invalidate();
    }
}
