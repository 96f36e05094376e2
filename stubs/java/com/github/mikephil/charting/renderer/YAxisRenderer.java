/* Stand-in for the MPAndroidChart 3.x chart library, which no registry reachable here serves: written from the app's callers. */
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws a y axis: its line, labels, horizontal grid lines, zero line and limit lines. */
public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        mAxisLabelPaint.setTextSize(Utils.convertDpToPixel(10f));
    }

    private float[] positions() {
        float[] pos = new float[mYAxis.mEntryCount * 2];
        for (int i = 0; i < mYAxis.mEntryCount; i++) pos[i * 2 + 1] = mYAxis.mEntries[i];
        mTrans.pointValuesToPixel(pos);
        return pos;
    }

    private boolean leftSide() {
        return mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) return;
        applyLabelStyle();
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float xOffset = mYAxis.getXOffset();
        float x;
        if (leftSide()) {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = outside ? mViewPortHandler.offsetLeft() - xOffset : mViewPortHandler.offsetLeft() + xOffset;
        } else {
            mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = outside ? mViewPortHandler.contentRight() + xOffset : mViewPortHandler.contentRight() - xOffset;
        }
        float[] pos = positions();
        float textH = Utils.calcTextHeight(mAxisLabelPaint, "A");
        float yoff = textH / 2.5f + mYAxis.getYOffset();
        int to = mYAxis.isDrawTopYLabelEntryEnabled() ? mYAxis.mEntryCount : mYAxis.mEntryCount - 1;
        for (int i = 0; i < to; i++) {
            float y = pos[i * 2 + 1] + yoff;
            if (!outside) {
                // Inside labels sit just above their line, kept within the content.
                y = Math.max(pos[i * 2 + 1] - mYAxis.getYOffset() - 2f, mViewPortHandler.contentTop() + textH);
                y = Math.min(y, mViewPortHandler.contentBottom() - 2f);
            }
            c.drawText(mYAxis.getFormattedLabel(i), x, y, mAxisLabelPaint);
        }
    }

    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) return;
        applyAxisLineStyle();
        float x = leftSide() ? mViewPortHandler.contentLeft() : mViewPortHandler.contentRight();
        c.drawLine(x, mViewPortHandler.contentTop(), x, mViewPortHandler.contentBottom(), mAxisLinePaint);
    }

    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) return;
        if (mYAxis.isDrawGridLinesEnabled()) {
            applyGridStyle();
            float[] pos = positions();
            Path path = new Path();
            for (int i = 0; i < mYAxis.mEntryCount; i++) {
                path.reset();
                path.moveTo(mViewPortHandler.offsetLeft(), pos[i * 2 + 1]);
                path.lineTo(mViewPortHandler.contentRight(), pos[i * 2 + 1]);
                c.drawPath(path, mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] p = {0f, 0f};
            mTrans.pointValuesToPixel(p);
            Paint zero = new Paint(Paint.ANTI_ALIAS_FLAG);
            zero.setColor(mYAxis.getZeroLineColor());
            zero.setStrokeWidth(mYAxis.getZeroLineWidth());
            c.drawLine(mViewPortHandler.contentLeft(), p[1], mViewPortHandler.contentRight(), p[1], zero);
        }
    }

    public void renderLimitLines(Canvas c) {
        List<LimitLine> lines = mYAxis.getLimitLines();
        for (LimitLine l : lines) {
            if (!l.isEnabled()) continue;
            float[] p = {0f, l.getLimit()};
            mTrans.pointValuesToPixel(p);
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            Path path = new Path();
            path.moveTo(mViewPortHandler.contentLeft(), p[1]);
            path.lineTo(mViewPortHandler.contentRight(), p[1]);
            c.drawPath(path, mLimitLinePaint);
            String label = l.getLabel();
            if (label != null && label.length() > 0) {
                Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
                tp.setColor(l.getTextColor());
                tp.setTextSize(l.getTextSize());
                tp.setTypeface(l.getTypeface());
                float th = Utils.calcTextHeight(tp, label);
                boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
                boolean top = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT_TOP
                        || l.getLabelPosition() == LimitLine.LimitLabelPosition.LEFT_TOP;
                tp.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? mViewPortHandler.contentRight() - l.getXOffset() : mViewPortHandler.contentLeft() + l.getXOffset();
                float y = top ? p[1] - l.getYOffset() - l.getLineWidth() : p[1] + th + l.getYOffset() + l.getLineWidth();
                c.drawText(label, x, y, tp);
            }
        }
    }
}
