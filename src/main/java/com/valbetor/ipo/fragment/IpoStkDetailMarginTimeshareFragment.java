/*
 * Draws how actual and predicted values change over time, as a two-line chart. initData reads a
 * serialized MarginHisBean from the arguments, and with no history entries it switches the
 * ViewSwitcher to its second child. Otherwise a DynamicLineChartManager built on the chart gets
 * one actual/predicted pair per entry. The min and max over both series set its Y axis, and the
 * first and last timestamps label the ends. A selection listener tells an
 * IpoStkDetailMarginFragment parent to enable intercept one second after a selection, and to
 * disable it when nothing is selected.
 */
package com.valbetor.ipo.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.widget.EmptyTipsView;
import com.valbetor.ipo.vo.IpoStkMarginVo.MarginHisBean;
import com.valbetor.ipo.vo.IpoStkMarginVo.MarginHisBean.MargininfoBeanX;
import com.valbetor.ipo.widget.DynamicLineChartManager;
import com.valbetor.quolib.R;

import app.ui.LogUtil;
import app.ui.NumberFormats;
import app.ui.DateUtils;
import app.ui.UiUtils;
import app.ipo.apply.IpoApplyNoteHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：认购边际分时
 */

public class IpoStkDetailMarginTimeshareFragment extends BaseFragment {

    @BindView(7184)
    public LineChart dynamicChart;
    @BindView(10069)
    public TextView tvFrist;
    @BindView(10041)
    public TextView tvEnd;
    @BindView(10194)
    public TextView tvPrediction;
    @BindView(9893)
    public TextView tvActual;
    @BindView(7221)
    public EmptyTipsView emptyView;
    @BindView(10663)
    public ViewSwitcher viewSwitcher;

    /**
     * legendLabels and legendColors are parallel: index 0 is the actual series, index 1 the
     * predicted one.
     */
    public List<String> legendLabels = new ArrayList<>();
    public List<Integer> legendColors = new ArrayList<>();
    public DynamicLineChartManager chartManager;
    /**
     * A reusable buffer holding one entry's values, actual first and then predicted, in the same
     * order as the legend lists.
     */
    public List<Float> entryValues = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.ipo_fragment_margin_timeshare;
    }

    @Override
    public void initView(View view) {

        ButterKnife.bind(this, view);
    }

    @Override
    public void initData() {
        MarginHisBean marginBean = (MarginHisBean) getArguments().getSerializable("data");
        if (marginBean == null || marginBean.getMargininfo() == null || marginBean.getMargininfo().size() < 1) {
            viewSwitcher.setDisplayedChild(1);
            return;
        }

        // The label order must match the buffer order, actual then predicted.
        legendLabels.add("实际");
        legendLabels.add("预计");
        legendColors.add(Color.parseColor("#FACE15"));
        legendColors.add(Color.parseColor("#58AABE"));

        chartManager = new DynamicLineChartManager(dynamicChart, legendLabels, legendColors);
        float maxValue = 0.f;
        // Starts at 100000000, so the smaller value of the first entry replaces it when below
        // that.
        float minValue = 100000000;

        for (MargininfoBeanX marginBeanX : marginBean.getMargininfo()) {
            // The bounds cover both series: actual 40 and predicted 55 raise maxValue to 55 and
            // can lower minValue to 40.
            double max = Math.max(marginBeanX.getActualValue(), marginBeanX.getPredValue());
            if (maxValue < max) {
                maxValue = (float) max;
            }
            double min = Math.min(marginBeanX.getActualValue(), marginBeanX.getPredValue());
            if (minValue > min) {
                minValue = (float) min;
            }

            entryValues.add((float) marginBeanX.getActualValue());
            entryValues.add((float) marginBeanX.getPredValue());
            // Each call gets exactly the two values of this entry; the buffer is then emptied for
            // the next one.
            chartManager.addEntry(entryValues, marginBeanX);
            entryValues.clear();

        }
        // Keeps characters at indices 5 to 9 of the formatted first and last creation times as the
        // axis end labels.
        tvFrist.setText(DateUtils.toSlashDateTime(marginBean.getMargininfo().get(0).getCreateTime(), "yyyy-MM-dd HH:mm:ss").substring(5, 10));
        tvEnd.setText(DateUtils.toSlashDateTime(marginBean.getMargininfo().get(marginBean.getMargininfo().size() - 1).getCreateTime(), "yyyy-MM-dd HH:mm:ss").substring(5, 10));

        // Both bounds are rounded by NumberFormats.roundFloat with -1 and passed with the entry
        // count.
        chartManager.setYAxis(NumberFormats.roundFloat(maxValue, -1), NumberFormats.roundFloat(minValue, -1), marginBean.getMargininfo().size());

        chartManager.setOriginalData(marginBean.getMargininfo());


        dynamicChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                LogUtil.printLongAtLevel5("Selected", "onValueSelected");
                // The parent is told one second after the selection, through UiUtils.postDelayed.
                UiUtils.postDelayed(() -> notifyParentSelection(), 1000);
            }

            private void notifyParentSelection() {
                // The instanceof check also skips a null parent, so the listener does nothing
                // outside that parent.
                if (getParentFragment() instanceof IpoStkDetailMarginFragment) {
                    ((IpoStkDetailMarginFragment) getParentFragment()).enableIntercept(true);
                }
            }

            @Override
            public void onNothingSelected() {
                LogUtil.printLongAtLevel5("Selected", "onNothingSelected");
                if (getParentFragment() instanceof IpoStkDetailMarginFragment) {
                    ((IpoStkDetailMarginFragment) getParentFragment()).enableIntercept(false);
                }
            }

        });
    }


    @Override
    public void updateTheme() {
        super.updateTheme();
        int titleColor = themeManager.getColor(activity, R.attr.ipo_title_text_color, IpoApplyNoteHelper.getThemeRes(themeManager));


        tvFrist.setTextColor(titleColor);
        tvEnd.setTextColor(titleColor);
        tvPrediction.setTextColor(titleColor);
        tvActual.setTextColor(titleColor);

        //空数据提示
        emptyView.applyTheme(themeManager);

        emptyView.setBackgroundColor(themeManager.getColor(activity, com.valbetor.common.R.attr.common_title_area_color, UiUtils.getThemeResIdFor(themeManager)));
        // chartManager is null when the data was empty or initData has not run yet.
        if (chartManager != null) {
            chartManager.updaTheme(activity, themeManager);
        }

    }
}
