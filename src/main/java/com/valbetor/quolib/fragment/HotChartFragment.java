/*
 * Shows a line/area chart of a hot index's history and, while the user touches it, the date,
 * percent change and stock name of the point under the finger. initData reads the arguments bundle
 * and asks a HotIndexHistory presenter for either a lab index or an industry index. The presenter
 * calls back showHotHistory, which adds two presenter-built lines to the presenter's shared line
 * list and hands that list to the chart. Touch selection runs through the listener installed in
 * initChartStyle to showPointInfo, which maps the touched x position to a history index through
 * the same presenter. showHotHistory, showPointInfo and updateTheme all use views found in
 * initView, so initView has to run before them.
 */
package com.valbetor.quolib.fragment;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.R;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.android.valbetor.main.market.root.model.JFHotHistoryVo;
import com.valbetor.quolib.widget.JFLineAreaChartView;

import gesture.ChartSelectionListener;
import app.ui.UiUtils;
import app.quote.ui.DoubleMath;
import app.quote.callback.HotHistoryCallback;
import app.quote.market.HotIndexHistory;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class HotChartFragment extends BaseFragment implements HotHistoryCallback {

    public TextView stkNameView;
    public TextView changePctView;
    public TextView timeView;
    public TextView indexNameView;
    public JFLineAreaChartView chartView;
    public View topLine;
    public View bottomLine;
    public TextView hotNameView;
    public TextView titleView;

    public ViewSwitcher viewSwitcher;

    public HotIndexHistory presenter;

    /**
     * Reports whether the chart is being touched right now, not whether data has loaded;
     * HotDtlFragment uses it to decide whether to forward touch events here.
     */
    public boolean isChartReady() {
        return chartView.isTouching();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.quo_hot_chart_fragment_hs300;
    }

    public void setHotName(String val) {
        hotNameView.setText(val);
    }

    @Override
    public void initData() {
        // The presenter is kept in a field because showHotHistory and showPointInfo read its
        // history and line list later. getArguments() is dereferenced without a check, so this
        // fragment expects a bundle.
        presenter = new HotIndexHistory(this);
        Bundle arg = getArguments();
        String industryId = arg.getString("industry_id", "");
        // A missing industry id defaults to "", which selects the lab path; in that case a missing
        // lab id falls back to -1.
        if (TextUtils.isEmpty(industryId)) {
            presenter.fetchLabIndex(activity, arg.getLong("lab_id", -1L));
        } else {
            presenter.fetchIndustryIndex(activity, industryId,
                    arg.getString("key_market_flag", ""),
                    arg.getString("key_market_module", ""));
        }
    }

    @Override
    public void initView(View contentView) {
        timeView = contentView.findViewById(R.id.time);
        changePctView = contentView.findViewById(R.id.change_pct);
        stkNameView = contentView.findViewById(R.id.stk_name);
        titleView = contentView.findViewById(R.id.tvHotChartTitle);
        viewSwitcher = contentView.findViewById(R.id.view_switcher);
        chartView = contentView.findViewById(R.id.lineareachart_yield);

        hotNameView = contentView.findViewById(R.id.hot_name);
        topLine = contentView.findViewById(R.id.line1);
        bottomLine = contentView.findViewById(R.id.line2);
        indexNameView = contentView.findViewById(R.id.chart_bch_index_name);

        // Styling needs chartView, so it runs only after the lookups above.
        initChartStyle();
    }

    public void setIndexName(String val) {
        indexNameView.setText(val);
    }

    /**
     * Sets axis, grid, font and padding options on the chart, then installs the selection
     * listener. The label colors take subColor's value at this moment, and updateTheme below does
     * not reapply them.
     */
    public final void initChartStyle() {

        chartView.setAxisXColor(Color.LTGRAY);
        chartView.setAxisYColor(Color.LTGRAY);
        chartView.setLongitudeFontSize(UiUtils.dpToPx(activity, 10f));
        chartView.setLongitudeFontColor(subColor);
        chartView.setLatitudeColor(ContextCompat.getColor(activity, R.color.ptf_chart_latitude_color));
        chartView.setLatitudeFontColor(subColor);
        chartView.setLongitudeColor(ContextCompat.getColor(activity, R.color.ptf_chart_longitude_color));
        chartView.setLatitudeFontSize(UiUtils.dpToPx(activity, 10f));
        chartView.setLineWidth(UiUtils.dpToPx(activity, 1f));

        // Initial vertical range of -0.1 to 0.1, set before any lines exist.
        float maxValue = 0.1f, minValue = -.1f;
        chartView.setMaxValue(maxValue);
        chartView.setMinValue(minValue);
        chartView.setMinDisplayNumber(2);

        chartView.setLongitudeNum(4);
        chartView.setZoomBaseLine(0);
        chartView.setDisplayLongitudeTitle(true);
        chartView.setDisplayLatitudeTitle(true);
        chartView.setDisplayLatitude(true);
        chartView.setDisplayLongitude(true);
        //data quadrant padding
        chartView.setDataQuadrantPaddingTop(UiUtils.dpToPx(activity, 8f));
        chartView.setDataQuadrantPaddingBottom(0f);
        chartView.setDataQuadrantPaddingLeft(0f);
        chartView.setDataQuadrantPaddingRight(UiUtils.dpToPx(activity, 10f));

        chartView.setAxisYTitleQuadrantWidth(UiUtils.dpToPx(activity, 30f));
        chartView.setAxisXTitleQuadrantHeight(UiUtils.dpToPx(activity, 15f));
        chartView.setAxisXPosition(1);
        chartView.setAxisYPosition(4);
        chartView.setZoomAble(false);
        // Clearing a selection returns the ViewSwitcher to child 0. Starting or moving a selection
        // fills and shows child 1 through showPointInfo.
        chartView.setOnTouchEventListener(new ChartSelectionListener() {
            @Override
            public void onSelectionCleared() {
                viewSwitcher.setDisplayedChild(0);
            }

            @Override
            public void onSelectStart(List<Float> floats, PointF focusPoint) {
                showPointInfo(focusPoint);
            }

            @Override
            public void onSelectMove(List<Float> floats, PointF focusPoint) {
                showPointInfo(focusPoint);
            }
        });
    }

    public final void showPointInfo(PointF focusPoint) {
        // findClosestIndex turns the x position into a history position; the bounds check rejects
        // -1 and any index past the end of the list.
        int index = presenter.findClosestIndex(focusPoint.x);
        if (index < presenter.getHistory().size() && index > -1) {
            final JFHotHistoryVo current = presenter.getHistory().get(index);
            // previous starts as the first item, and the check below replaces it only when index
            // is 2 or more. At index 1 item 0 is already the predecessor. At index 0 current and
            // previous are the same item, so the change shown is 0.
            JFHotHistoryVo previous = presenter.getHistory().get(0);
            if (index - 1 > 0) {
                previous = presenter.getHistory().get(index - 1);
            }
            // A null entry leaves the info panel as it was and does not switch the ViewSwitcher.
            if (current == null) {
                return;
            }
            viewSwitcher.setDisplayedChild(1);
            long date = current.getTime();
            // Fields are read in the default time zone. Only month and day are shown, without zero
            // padding, so a point on March 5 reads "3-5".
            Calendar cal = Calendar.getInstance(Locale.CHINA);
            cal.setTimeInMillis(date);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            timeView.setText(month + "-" + day);
            // change relative to the previous point's index
            MarketUtils.setPercentText(changePctView, DoubleMath.divide3(current.getIndex() - previous.getIndex(), previous.getIndex()));
            stkNameView.setText(current.getStk().getStkName());
        }

    }

    @Override
    public void showHotHistory(List<JFHotHistoryVo> vos) {
        // Each call appends two more lines to the presenter's list and does not clear the lines
        // added by earlier calls.
        presenter.getLines().add(presenter.buildPtfIndexLine(activity, vos));
        presenter.getLines().add(presenter.buildHighIndexLine(activity, vos));

        chartView.setLinesData(presenter.getLines());
        chartView.setDisplayFrom(0);
        chartView.setLatitudeNum(4);
        chartView.setDashLongitude(false);
        // The display count equals the item count of the first line, so the whole series fits in
        // one view starting at index 0.
        chartView.setDisplayNumber(chartView.getLinesData().get(0).getItems().size());

        chartView.invalidate();
    }

    /**
     * Forwards the event only while a touch on the chart is in progress; otherwise it returns
     * false so the caller can handle the event itself.
     */
    public boolean dispatchChartTouch(MotionEvent ev) {
        if (chartView != null && chartView.isTouching()) {
            return chartView.dispatchTouchEvent(ev);
        } else {
            return false;
        }
    }

    @Override
    public void updateTheme() {
        // Recolors the divider lines and labels from the current BaseFragment theme colors.
        super.updateTheme();
        topLine.setBackgroundColor(lineColor);
        bottomLine.setBackgroundColor(lineColor);
        stkNameView.setTextColor(titleColor);
        timeView.setTextColor(titleColor);
        titleView.setTextColor(subColor);
        hotNameView.setTextColor(subColor);
        indexNameView.setTextColor(subColor);
    }
}
