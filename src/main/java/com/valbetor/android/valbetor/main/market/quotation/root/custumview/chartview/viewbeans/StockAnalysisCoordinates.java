/*
 * Draws a stock chart's grid with no padding and a 20 dp band under the plot for column labels.
 * drawColumns writes the column labels in that band, and drawRows draws the horizontal grid lines
 * with a left and a right label on each. All label text comes from scaleAdapter for the current
 * data window, and labels stay blank when there is none.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.valbetor.android.valbetor.utils.UIUtils;
import com.valbetor.android.utils.UIUtil;

public class StockAnalysisCoordinates extends Coordinates {

    public StockAnalysisCoordinates(Context context) {
        super(context);
        padding = 0;
        labelHeight = UIUtil.dp2px(20.0F);
    }

    @Override
    protected void drawColumns(Canvas canvas) {
        // Labels sit at equal steps across the width: columnCount 5 and width 600 give a step of
        // 150, and a 40 px label at i = 2 starts at x 280.
        float step = width / (columnCount - 1);
        String labelRight = "";
        Paint.FontMetrics fontMetrics = new Paint.FontMetrics();
        columnLabelPaint.getFontMetrics(fontMetrics);
        float h = Math.abs(fontMetrics.ascent);
        Path path = new Path();
        for (int i = 0; i < columnCount; i++) {
            if (scaleAdapter != null) {
                labelRight = scaleAdapter.getColumnLabel(data, dataStart, dataEnd, i, columnCount);
            }
            float labelWidthRight = columnLabelPaint.measureText(labelRight);
            float l = 0;
            float y = 0;
            // The first label starts at the left edge and the last ends at the right edge so
            // neither runs off the view; the rest are centred on their step.
            if (i == 0) {
                l = padding + left;
                // Baseline lies half the label band plus the font ascent below the plot's bottom.
                y = height + labelHeight / 2.0F + h;
                canvas.drawText(labelRight, l, y, columnLabelPaint);
            } else if (i == columnCount - 1) {
                l = width - labelWidthRight - padding;
                y = height + labelHeight / 2.0F + h;
                canvas.drawText(labelRight, l, y, columnLabelPaint);
            } else {
                y = height + labelHeight / 2.0F + h;
                l = step * i - labelWidthRight / 2;
                canvas.drawText(labelRight, l, y, columnLabelPaint);
            }
        }
    }

    @Override
    protected void drawRows(Canvas canvas) {
        // Lines are evenly spaced but shifted down by the font ascent h: height 200, rowCount 5
        // and ascent 12 put them at 12, 62, 112, 162 and 211.
        float step = height / (rowCount - 1);
        String labelLeft = "";
        String labelRight = "";
        Paint.FontMetrics fontMetricsRight = new Paint.FontMetrics();
        Path path = new Path();
        for (int i = 0; i < rowCount; i++) {
            if (scaleAdapter != null) {
                labelLeft = scaleAdapter.getLeftLabel(data, dataStart, dataEnd, i, rowCount);
            } else {
                labelLeft = "";
            }
            // The ascent comes from leftLabelPaint and positions both labels.
            leftLabelPaint.getFontMetrics(fontMetricsRight);
            // Lifts each label 1 dp above its line.
            float fontOffset = UIUtils.dp2px(1.0F);
            float h = Math.abs(fontMetricsRight.ascent);
            if (scaleAdapter != null) {
                labelRight = scaleAdapter.getRightLabel(data, dataStart, dataEnd, i, rowCount);
            } else {
                labelRight = "";
            }
            // Width of the right label, used to right-align it against width.
            float leftW = rightLabelPaint.measureText(labelRight);
            float y = 0;
            if (i == 0) {
                path.moveTo(left, y + h);
                path.lineTo(width, y + h);
                canvas.drawPath(path, horizontalLinePaint);
                // The path is reset after each line so the next draw holds only that line.
                path.reset();
                canvas.drawText(labelLeft, padding, y + padding + h - fontOffset, leftLabelPaint);
                canvas.drawText(labelRight, width - leftW - padding, y + padding + h - fontOffset, rightLabelPaint);
            } else if (i == rowCount - 1) {
                y = height - 1;
                path.moveTo(left, y + h);
                path.lineTo(width, y + h);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
                canvas.drawText(labelLeft, padding, height - fontOffset + padding + h, leftLabelPaint);
                canvas.drawText(labelRight, width - leftW - padding, height - fontOffset + padding + h, rightLabelPaint);
            } else {
                y = step * i + h;
                path.moveTo(left, y);
                path.lineTo(width, y);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
                canvas.drawText(labelLeft, padding, y - fontOffset + padding, leftLabelPaint);
                canvas.drawText(labelRight, width - leftW - padding, y - fontOffset + padding, rightLabelPaint);
            }
        }
    }
}
