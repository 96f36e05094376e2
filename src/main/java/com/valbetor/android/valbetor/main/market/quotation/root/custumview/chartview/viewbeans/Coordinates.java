/*
 * Draws a chart's grid and axis labels: columnCount vertical lines across coordinateWidth with
 * labels in a strip below coordinateHeight, and rowCount horizontal lines with left and right
 * labels. Label text comes from an optional CoordinateScaleAdapter, which gets the data list and
 * the dataStart/dataEnd window that CandleLine's updateCoordinates sets after each of its draws;
 * with no adapter every label is empty. The context given to the constructor supplies text sizes
 * and colours. Width and height must be positive before draw, or checkSize throws and the frame's
 * grid is skipped.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.DisplayUtils;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * 代表坐标系，边界，横竖线
 */
public class Coordinates extends ViewContainer {

    protected Context context = null;
    /**
     * 左坐标系画笔
     */
    protected Paint leftLabelPaint = null;
    /**
     * 右坐标系画笔
     */
    protected Paint rightLabelPaint = null;
    /**
     * 底部坐标系画笔
     */
    protected Paint columnLabelPaint = null;
    /**
     * 垂直线画笔
     */
    protected Paint verticalLinePaint = null;
    /**
     * 水平线画笔
     */
    protected Paint horizontalLinePaint = null;
    /**
     * 横坐标数量
     */
    protected int columnCount = 0;
    /**
     * 竖坐标数量
     */
    protected int rowCount = 0;
    /**
     * 坐标系数据配置器
     */
    protected CoordinateScaleAdapter scaleAdapter = null;
    /**
     * 数据列表
     */
    protected List data = null;
    /**
     * 开始读取数据的位置
     */
    protected int dataStart = 0;
    /**
     * 读取数据结束的位置
     */
    protected int dataEnd = 0;
    /**
     * 内部间隔
     */
    protected float padding = 0;
    /**
     * 水平标签高度，底部标签也需要画在这个区域内
     */
    protected float labelHeight;

    public Coordinates(Context context) {
        this.context = context;
        // initPaints reads context, so context must be assigned first.
        initPaints();
        // Height of the strip below the grid where column labels are centred.
        labelHeight = UIUtil.dpToPx(15f);
    }

    public float getLabelHeight() {
        return labelHeight;
    }

    private void initPaints() {
        verticalLinePaint = new Paint();
        verticalLinePaint.setColor(Color.BLACK);
        verticalLinePaint.setStyle(Paint.Style.STROKE);
        verticalLinePaint.setStrokeWidth(1);

        horizontalLinePaint = new Paint();
        horizontalLinePaint.setColor(Color.BLACK);
        horizontalLinePaint.setStyle(Paint.Style.STROKE);
        horizontalLinePaint.setStrokeWidth(1);

        leftLabelPaint = new Paint();
        leftLabelPaint.setTextSize(DisplayUtils.spToPx(context, 9f));
        leftLabelPaint.setAntiAlias(true);
        leftLabelPaint.setColor(context.getResources().getColor(R.color.tiny_gray));

        rightLabelPaint = new Paint();
        rightLabelPaint.setTextSize(DisplayUtils.spToPx(context, 9f));
        rightLabelPaint.setAntiAlias(true);
        rightLabelPaint.setColor(context.getResources().getColor(R.color.tiny_gray));

        columnLabelPaint = new Paint();
        columnLabelPaint.setTextSize(DisplayUtils.spToPx(context, 9f));
        columnLabelPaint.setAntiAlias(true);
        columnLabelPaint.setColor(context.getResources().getColor(R.color.tiny_gray));

        // Gap between label text and the grid's edges or lines.
        padding = DisplayUtils.dpToPx(context, 2f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        try{
            if (isShow) {
                checkSize();
                drawColumns(canvas);
                drawRows(canvas);
            }

        }catch (Exception e){
            // Exceptions, including checkSize's, are printed and dropped, so a failed frame leaves
            // the grid undrawn without reaching the caller.
            e.printStackTrace();
        }
    }

    protected void drawColumns(Canvas canvas) {
        // Inner lines sit width / (columnCount - 1) apart; for example, width 600 and 5 columns
        // give lines at 150, 300 and 450. The first line is at coordinateMarginLeft and the last
        // at the right edge, each inset by the stroke width.
        float columnMargin = coordinateWidth / (columnCount - 1);
        Paint.FontMetrics pm = new Paint.FontMetrics();
        float labelHeight, labelLen;
        Path path = new Path();
        for (int i = 0; i < columnCount; i++) {
            String label = "";
            if (scaleAdapter != null)
                label = scaleAdapter.getColumnLabel(data, dataStart, dataEnd, i, columnCount);
            labelLen = columnLabelPaint.measureText(label);
            columnLabelPaint.getFontMetrics(pm);
            labelHeight = Math.abs(pm.ascent);
            if (i == 0) {//最左侧
                path.moveTo(coordinateMarginLeft + verticalLinePaint.getStrokeWidth(), 0);
                path.lineTo(coordinateMarginLeft + verticalLinePaint.getStrokeWidth(), coordinateHeight);
                canvas.drawPath(path, verticalLinePaint);
                path.reset();
                // this.labelHeight is the strip height and the local labelHeight is the font
                // ascent. Together they put the baseline so that text is centred in the strip. The
                // first label is left-aligned, the last right-aligned, and the middle ones centred
                // on their line.
                canvas.drawText(label, coordinateMarginLeft + padding, labelHeight / 2 + (coordinateHeight + this.labelHeight / 2), columnLabelPaint);
            } else if (i == columnCount - 1) {//最右侧
                path.moveTo(coordinateWidth - verticalLinePaint.getStrokeWidth(), 0);
                path.lineTo(coordinateWidth - verticalLinePaint.getStrokeWidth(), coordinateHeight);
                canvas.drawPath(path, verticalLinePaint);
                path.reset();
                canvas.drawText(label, coordinateWidth - labelLen - padding, labelHeight / 2 + (coordinateHeight + this.labelHeight / 2), columnLabelPaint);
            } else {//中间
                path.moveTo(i * columnMargin - verticalLinePaint.getStrokeWidth(), 0);
                path.lineTo(i * columnMargin - verticalLinePaint.getStrokeWidth(), coordinateHeight);
                canvas.drawPath(path, verticalLinePaint);
                path.reset();
                canvas.drawText(label, i * columnMargin - labelLen / 2, labelHeight / 2 + (coordinateHeight + this.labelHeight / 2), columnLabelPaint);
            }
        }


    }

    protected void drawRows(Canvas canvas) {
        // Rows are height / (rowCount - 1) apart; for example, height 400 and 5 rows give lines at
        // 100, 200 and 300. The last line is drawn at height - 1 so it stays inside the area.
        float rowMargin = coordinateHeight / (rowCount - 1);
        Paint.FontMetrics pm = new Paint.FontMetrics();
        float labelHeightLeft, labelHeightRight, labelLenRight;
        String leftLabel, rightLabel;
        Path path = new Path();
        for (int i = 0; i < rowCount; i++) {
            leftLabel = "";
            if (scaleAdapter != null)
                leftLabel = scaleAdapter.getLeftLabel(data, dataStart, dataEnd, i, rowCount);
            leftLabelPaint.measureText(leftLabel);
            leftLabelPaint.getFontMetrics(pm);
            labelHeightLeft = Math.abs(pm.ascent);

            rightLabel = "";
            if (scaleAdapter != null)
                rightLabel = scaleAdapter.getRightLabel(data, dataStart, dataEnd, i, rowCount);
            labelLenRight = rightLabelPaint.measureText(rightLabel);
            rightLabelPaint.getFontMetrics(pm);
            labelHeightRight = Math.abs(pm.ascent);

            if (i == 0) {//最上方
                path.moveTo(coordinateMarginLeft, 0);
                path.lineTo(coordinateWidth, 0);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
                // The baseline at padding + ascent puts the top labels just below the top line,
                // inside the grid.
                canvas.drawText(leftLabel, padding, padding + labelHeightLeft, leftLabelPaint);
                canvas.drawText(rightLabel, coordinateWidth - labelLenRight - padding, padding + labelHeightRight, rightLabelPaint);
            } else if (i == rowCount - 1) {//最下方
                path.moveTo(coordinateMarginLeft, coordinateHeight - 1);
                path.lineTo(coordinateWidth, coordinateHeight - 1);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
                // For the bottom and middle rows, the baseline at y - ascent + padding puts the
                // text just above its line. Left labels start at padding from x 0, and right
                // labels end padding before the right edge.
                canvas.drawText(leftLabel, padding, coordinateHeight - labelHeightLeft + padding, leftLabelPaint);
                canvas.drawText(rightLabel, coordinateWidth - labelLenRight - padding, coordinateHeight - labelHeightRight + padding, rightLabelPaint);
            } else {
                path.moveTo(coordinateMarginLeft, i * rowMargin);
                path.lineTo(coordinateWidth, i * rowMargin);
                canvas.drawPath(path, horizontalLinePaint);
                path.reset();
                canvas.drawText(leftLabel, padding, i * rowMargin - labelHeightLeft + padding, leftLabelPaint);
                canvas.drawText(rightLabel, coordinateWidth - labelLenRight - padding, i * rowMargin - labelHeightRight + padding, rightLabelPaint);
            }
        }
    }

    private void checkSize() {
        if (coordinateHeight <= 0) {
            throw new IllegalArgumentException("coordinateHeight can't be zero or smaller than zero");
        }
        if (coordinateWidth <= 0) {
            throw new IllegalArgumentException("coordinateWidth can't be zero or smaller than zero");
        }
    }

    /**
     * 设置左坐标轴标注颜色
     */
    public void setLeftLabelColor(int pColor) {
        leftLabelPaint.setColor(pColor);
    }

    public void setLeftLabelTextSize(float pTextSize) {
        leftLabelPaint.setTextSize(pTextSize);
    }

    public void setRightLabelColor(int pColor) {
        rightLabelPaint.setColor(pColor);
    }

    public void setRightLabelTextSize(float pTextSize) {
        rightLabelPaint.setTextSize(pTextSize);
    }

    public void setColumnLabelTextSize(float pTextSize) {
        columnLabelPaint.setTextSize(pTextSize);
    }

    public void setColumnLabelColor(int pColor) {
        columnLabelPaint.setColor(pColor);
    }

    @Override
    public void setWidth(float pWidth) {
        super.setWidth(pWidth);
    }

    @Override
    public void setHeight(float pHeight) {
        super.setHeight(pHeight);
    }


    /**
     * 设置坐标系处理器
     */
    public void setScaleAdapter(CoordinateScaleAdapter adapter) {
        scaleAdapter = adapter;
    }

    public void setDataStart(int dataStart) {
        this.dataStart = dataStart;
    }

    public void setDataEnd(int dataEnd) {
        this.dataEnd = dataEnd;
    }

    public int getRowCount() {
        return rowCount;
    }

    public void setRowCount(int pRowCount) {
        rowCount = pRowCount;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public void setColumnCount(int pColumnCount) {
        columnCount = pColumnCount;
    }

    public void setData(List pData) {
        data = pData;
    }

    /**
     * Supplies label text per line. index runs 0..count-1, left to right for columns and top to
     * bottom for rows. start and end are the values last set with setDataStart and setDataEnd.
     * data is a raw List, so T is not checked.
     */
    public static abstract class CoordinateScaleAdapter<T> {
        public abstract String getLeftLabel(List<T> data, int start, int end, int index, int count);

        public abstract String getRightLabel(List<T> data, int start, int end, int index, int count);

        public abstract String getColumnLabel(List<T> data, int start, int end, int index, int count);
    }

    /**
     * 设置竖直线PathEffect
     */
    public void setVerticalPathEffect(PathEffect effect) {
        // Grid lines are drawn as paths, so effects such as dashes apply to them.
        verticalLinePaint.setPathEffect(effect);
    }

    /**
     * 设置水平线PathEffect
     */
    public void setHorizontalPathEffect(PathEffect effect) {
        horizontalLinePaint.setPathEffect(effect);
    }

    /**
     * 设置竖直线颜色
     */
    public void setVerticalLineColor(int pColor) {
        verticalLinePaint.setColor(pColor);
    }


    /**
     * 设置水平线颜色
     */
    public void setHorizontalLineColor(int pColor) {
        horizontalLinePaint.setColor(pColor);
    }
}
