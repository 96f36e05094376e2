/*
 * Shows a heat index line chart with title, tip and date-range texts, split between view and
 * presenter. The fragment sets up the chart and forwards touches. HeatIndexChartPresenter loads
 * the data and calls back into showTitle, showTip, showDateRange and showLines. initViews binds
 * the views, and initData reads the stock bean from the arguments. Only when that bean is present
 * does it configure the chart, create the presenter and load. refresh reloads through the
 * presenter, and onDestroyView unbinds the views and detaches the presenter. A host can check
 * isCrossLineShowing and forward gestures through dispatchChartTouch.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.fragment;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.garnobex.androidcharts.entity.DateValueEntity;
import cn.garnobex.androidcharts.entity.LineEntity;
import cn.garnobex.androidcharts.event.OnTouchEventListener;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.common.root.widget.JFHeatChartView;
import com.valbetor.android.valbetor.main.market.quotation.root.bean.StockBaseBean;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.IRefreshable;
import com.valbetor.android.valbetor.main.market.quotation.root.presenter.HeatIndexChartPresenter;
import com.valbetor.android.valbetor.main.market.quotation.root.view.IHeatIndexChartView;
import com.valbetor.android.valbetor.utils.base.BaseFragment;
import com.valbetor.android.utils.UIUtil;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

public class HeatIndexChartFragment extends BaseFragment implements IRefreshable, IHeatIndexChartView {
    /**
     * Stays null when initData finds no stock bean, which is why refresh and onDestroyView check
     * it first.
     */
    private HeatIndexChartPresenter presenter;
    @InjectView(R.id.line_area_chart)
    JFHeatChartView mLac;

    @InjectView(R.id.heat_index)
    TextView heatIndex;

    @InjectView(R.id.heat_price)
    TextView heatPrice;

    @InjectView(R.id.time)
    TextView time;


    @Override
    protected int getLayoutId() {
        return R.layout.stock_detail_heat_chart;
    }

    @Override
    protected void initViews(View view) {
        ButterKnife.inject(this, view);

    }

    @Override
    public void initData() {
        // getArguments() must be non-null here. A missing "stockbasebean" entry leaves the
        // fragment with an empty chart and only a log entry.
        StockBaseBean stockBean = (StockBaseBean) getArguments().getSerializable("stockbasebean");
        if (stockBean == null) {
            Logger.e(getClass().getSimpleName(), "无效的股票数据");
        } else {
            // The chart is configured before the presenter exists and before the first load, so
            // the first showLines draws onto a set-up chart.
            setupChart();
            presenter = new HeatIndexChartPresenter(baseActivity, this, stockBean);
            refresh();
        }
    }

    @Override
    public void refresh() {
        if (presenter != null) {
            presenter.loadHeatIndex();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After reset, mLac and the text views are null until initViews runs again.
        ButterKnife.reset(this);
        if (presenter != null) {
            presenter.detachView();
        }
    }

    private void setupChart() {
        mLac.setAxisXColor(0xFFCCCCCC);
        mLac.setAxisYColor(0xFFCCCCCC);
        mLac.setLongitudeFontSize(UIUtil.dpToPx(10));
        mLac.setLongitudeFontColor(UIUtil.getColor(R.color.tiny_gray));
        mLac.setLatitudeColor(UIUtil.getColor(R.color.ptf_chart_longitude_color));
        mLac.setLatitudeFontColor(UIUtil.getColor(R.color.tiny_gray));
        mLac.setLongitudeColor(UIUtil.getColor(R.color.ptf_chart_longitude_color));
        mLac.setLatitudeFontSize(UIUtil.dpToPx(10));
        mLac.setLineWidth(UIUtil.dpToPx(1));
        mLac.setMinDisplayNumber(2);
        mLac.setLongitudeNum(4);
        mLac.setLatitudeNum(2);
        mLac.setZoomBaseLine(0);
        mLac.setDisplayLongitudeTitle(true);
        mLac.setDisplayLatitudeTitle(false);
        mLac.setDisplayLatitude(true);
        mLac.setDisplayLongitude(true);
        mLac.setDataQuadrantPaddingTop(2);
        mLac.setDataQuadrantPaddingBottom(2);
        mLac.setDataQuadrantPaddingLeft(0f);
        mLac.setDataQuadrantPaddingRight(UIUtil.dpToPx(10));
        mLac.setAxisYTitleQuadrantWidth(UIUtil.dpToPx(15));
        mLac.setAxisXTitleQuadrantHeight(UIUtil.dpToPx(15));
        mLac.setAxisXPosition(1);
        mLac.setAxisYPosition(4);
        mLac.setZoomAble(false);
        // A long press and a move both send the touch point to the presenter, and leaving the
        // chart returns to the latest point. presenter is assigned right after setupChart in
        // initData, so it is set by the time touches arrive.
        mLac.setOnTouchEventListener(new OnTouchEventListener() {
            @Override
            public void onLongPress(List<Float> oldXY, PointF p) {
                presenter.onChartTouch(p);
            }

            @Override
            public void onLeave() {
                presenter.selectLatest();
            }

            @Override
            public void onMove(List<Float> oldXY, PointF p) {
                presenter.onChartTouch(p);
            }
        });
    }

    public boolean isCrossLineShowing() {
        return mLac.isShowCrossLine();
    }

    public boolean dispatchChartTouch(MotionEvent ev) {
        // mLac is null after onDestroyView, so the null check comes first. Events are forwarded
        // only while the cross line shows, and false is returned otherwise.
        return mLac != null && mLac.isShowCrossLine() && mLac.dispatchTouchEvent(ev);
    }

    @Override
    public void showTitle(String title) {
        heatIndex.setText(title);
    }

    @Override
    public void showTip(String tip) {
        heatPrice.setText(tip);
    }

    @Override
    public void showDateRange(String text) {
        time.setText(text);
    }

    @Override
    public void showLines(List<LineEntity<DateValueEntity>> lines) {
        mLac.setLinesData(lines);
        mLac.setDisplayFrom(0);
        // The window covers all of the first line's points, so 240 points give from 0 with 240
        // shown. An empty lines list makes get(0) throw IndexOutOfBoundsException.
        mLac.setDisplayNumber(mLac.getLinesData().get(0).getLineData().size());
        mLac.invalidate();
    }


}
