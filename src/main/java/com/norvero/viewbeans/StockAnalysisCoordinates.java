/*
 * Draws the axes for the stock analysis chart: evenly spaced horizontal grid lines with left and
 * right value labels, and a row of bottom labels under the plot. Label text comes from the
 * optional scale adapter, which is given the value range, the tick index and the tick count; with
 * no adapter the labels are empty strings. Both constructors set the padding to 0 and reserve a 20
 * dp gap for the bottom labels.
 */
package com.norvero.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.norvero.utils.KLineUtils;

/**
 *
 * 金融坐标系
 */
public class StockAnalysisCoordinates extends Coordinates {
    public StockAnalysisCoordinates(Context context) {
        super(context);
        this.scalePadding = 0;
        xLabelGap = KLineUtils.dp2px(context, 20);
    }

    public StockAnalysisCoordinates(Context context, CoordinateScaleAdapter adapter) {
        super(context, adapter);
        this.scalePadding = 0;
        xLabelGap = KLineUtils.dp2px(context, 20);
    }

    /**
     * Each tick's line is shifted down by the text ascent so its label fits above it: height 300
     * and 4 ticks give an interval of 100 and lines at 0, 100, 200 and 299, each plus the ascent.
     */
    @Override
    protected void drawYAxis(Canvas canvas) {
        // y方向间隔
        float yInterval = coordinateHeight / (yScaleNums - 1);
        // 绘制y刻度
        Paint.FontMetrics yScaleFM = new Paint.FontMetrics();
        Path path = new Path();
        for (int i = 0; i < yScaleNums; i++) {
            // y刻度
            String yLeftScaleString = "";
            String yRightScaleString = "";
            if (scaleAdapter != null) {
                yLeftScaleString = scaleAdapter.getYLeftScaleString(maxValue, minValue, valueOffset, i, yScaleNums);
            }
            yLeftPaint.getFontMetrics(yScaleFM);
            // y刻度文字与刻度线之间留出1dp的空白
            float _1px = KLineUtils.dp2px(context, 1);
            float yScaleTextHeight = Math.abs(yScaleFM.ascent);
            if (scaleAdapter != null) {
                yRightScaleString = scaleAdapter.getYRightScaleString(maxValue, minValue, valueOffset, i, yScaleNums);
            }
            // Measured so the right label ends scalePadding from the right edge.
            float ryScaleTextWidth = yRightPaint.measureText(yRightScaleString);
            if (i == 0) {
                // 第一个y刻度，需要画线和刻度
                path.moveTo(leftOffset, 0 + yScaleTextHeight);
                path.lineTo(coordinateWidth, 0 + yScaleTextHeight);
                canvas.drawPath(path, axisPaint);
                path.reset();
                canvas.drawText(yLeftScaleString, scalePadding, yScaleTextHeight - _1px + scalePadding, yLeftPaint);
                canvas.drawText(yRightScaleString, coordinateWidth - ryScaleTextWidth - scalePadding, yScaleTextHeight - _1px + scalePadding, yRightPaint);

            } else if (i == yScaleNums - 1) {
                // 最后一个y刻度，需要画线和刻度
                path.moveTo(leftOffset, coordinateHeight - 1 + yScaleTextHeight);
                path.lineTo(coordinateWidth, coordinateHeight - 1 + yScaleTextHeight);
                canvas.drawPath(path, axisPaint);
                path.reset();
                canvas.drawText(yLeftScaleString, scalePadding, coordinateHeight - _1px + scalePadding + yScaleTextHeight, yLeftPaint);
                canvas.drawText(yRightScaleString, coordinateWidth - ryScaleTextWidth - scalePadding, coordinateHeight - _1px + scalePadding + yScaleTextHeight,
                        yRightPaint);
            } else {
                path.moveTo(leftOffset, (i * yInterval) + yScaleTextHeight);
                path.lineTo(coordinateWidth, (i * yInterval) + yScaleTextHeight);
                canvas.drawPath(path, axisPaint);
                path.reset();
                canvas.drawText(yLeftScaleString, scalePadding, yScaleTextHeight + (i * yInterval) - _1px + scalePadding, yLeftPaint);
                canvas.drawText(yRightScaleString, coordinateWidth - ryScaleTextWidth - scalePadding, yScaleTextHeight + (i * yInterval) - _1px + scalePadding,
                        yRightPaint);
            }
        }
    }

    /**
     * Draws labels only, with no axis line: the first is left-aligned at leftOffset, the last is
     * right-aligned at the right edge, and the others are centred; width 600 and 5 ticks centre
     * the middle labels at 150, 300 and 450.
     */
    @Override
    protected void drawXAxis(Canvas canvas) {
        // x方向间隔
        float xInterval = coordinateWidth / (xScaleNums - 1);
        // 绘制x刻度
        Paint.FontMetrics xScaleFM = new Paint.FontMetrics();
        xBottomPaint.getFontMetrics(xScaleFM);
        // x刻度y坐标
        float xScaleTextHeight = Math.abs(xScaleFM.ascent);
        // 画x刻度
        Path xpath = new Path();
        for (int i = 0; i < xScaleNums; i++) {
            // x刻度
            String xBottomScaleString = "";
            if (scaleAdapter != null) {
                xBottomScaleString = scaleAdapter.getXBottomScaleString(maxValue, minValue, valueOffset, i, xScaleNums);
            }
            float xScaleTextWidth = xBottomPaint.measureText(xBottomScaleString);
            if (i == 0) {
                // 第一个x刻度
                canvas.drawText(xBottomScaleString, leftOffset + scalePadding, coordinateHeight + xLabelGap / 2.0f + xScaleTextHeight, xBottomPaint);
            } else if (i == xScaleNums - 1) {
                // 最后一个，留点空隙
                canvas.drawText(xBottomScaleString, coordinateWidth - xScaleTextWidth - scalePadding, coordinateHeight + xLabelGap / 2.0f + xScaleTextHeight, xBottomPaint);

            } else {
                // 其他居中绘制
                canvas.drawText(xBottomScaleString, (i * xInterval) - xScaleTextWidth / 2, coordinateHeight + xLabelGap / 2.0f + xScaleTextHeight, xBottomPaint);
            }

        }

    }
}
