/*
 * A line chart built on MPAndroidChart's BarLineChartBase that serves its data as LineData and
 * draws through HighlightLineRenderer. When it is detached, it releases the renderer's bitmap
 * before the base class detaches.
 */
package com.valbetor.quolib.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.renderer.LineChartRenderer;

import app.chart.render2.HighlightLineRenderer;

public class JFfintechTrendLineChart extends BarLineChartBase<LineData> implements LineDataProvider {

    public JFfintechTrendLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JFfintechTrendLineChart(Context context) {
        super(context);
    }

    public JFfintechTrendLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Runs after the base init, so the renderer set here replaces the one the base class set up.
     */
    @Override
    public void init() {
        super.init();
        mRenderer = new HighlightLineRenderer(this, mAnimator, mViewPortHandler);
    }
    @Override
    public LineData getLineData() {
        return mData;
    }

    /**
     * The bitmap is released only when the current renderer is a LineChartRenderer.
     */
    @Override
    public void onDetachedFromWindow() {
        // releases the bitmap in the renderer
        if (mRenderer != null && mRenderer instanceof LineChartRenderer) {
            ((LineChartRenderer) mRenderer).releaseBitmap();
        }
        super.onDetachedFromWindow();
    }

}
