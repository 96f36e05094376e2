/*
 * Line chart on the bar-line base that serves its own LineData and installs
 * JFfintechTrendChartView as renderer, so a highlight marks points on all data sets. On detach it
 * releases the renderer's cached bitmap before the base class cleanup runs.
 */
package com.valbetor.android.valbetor.main.market.root.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;

public class JFfintechTrendLineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public JFfintechTrendLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JFfintechTrendLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JFfintechTrendLineChart(Context context) {
        super(context);
    }

    @Override
    protected void init() {
        super.init();
        // Assigned after super.init() so this custom renderer, with its extra highlight points, is
        // the one left in place.
        mRenderer = new JFfintechTrendChartView(this, mAnimator, mViewPortHandler);
    }

    @Override
    public LineData getLineData() {
        // Returns the chart's data as set through setData; the renderer reads it through this
        // provider method.
        return mData;
    }

    @Override
    protected void onDetachedFromWindow() {
        // The check guards against a null or replaced renderer; the one installed in init always
        // passes it.
        if (mRenderer != null && mRenderer instanceof LineChartRenderer) {
            ((LineChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }
}
