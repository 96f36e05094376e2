/*
 * Custom view that draws a donut chart from a list of value-colour entries. setData stores the
 * list and requests a redraw. onDraw recomputes the centre and radius from the current size, then
 * drawRing paints one pie slice per entry clockwise from twelve o'clock and covers the middle with
 * a white disc, which leaves a ring. A null list draws nothing.
 */
package com.valbetor.android.valbetor.portfolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.portfolio.model.JFValueColorEntity;
import com.valbetor.android.utils.UIUtil;

import java.util.List;

/**
 * <p>
 * 饼状图
 */

public class RingChart extends View{
    private Paint ringPaint; //画笔对象
    private List<JFValueColorEntity> data;
    protected Point center = new Point(0, 0);// 圆心坐标
    protected float radius = 0f;// 半径
    public RingChart(Context context) {
        super(context);
        initPaint();
    }

    public RingChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.FILL);//充满
        ringPaint.setAntiAlias(true);// 设置画笔的锯齿效果
        ringPaint.setStrokeWidth(40);
    }

    public Paint getRingPaint() {
        return ringPaint;
    }

    public List<JFValueColorEntity> getData() {
        return data;
    }

    public void setData(List<JFValueColorEntity> data) {
        this.data = data;
        invalidate();
    }

    /**
     * Example for a 300x200 view: radius = 200 / 2 * 0.9 = 90, and the centre is (150, 100); both
     * are recomputed on each draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置半径
        radius = (int) (((getWidth() > getHeight()) ? getHeight() : getWidth()) / 2f * 0.9);
        // 设置圆心
        center.set((int) (getWidth() / 2f), (int) (getHeight() / 2f));
        drawRing(canvas);
    }

    protected void drawRing(Canvas canvas) {
        if (data != null) {

            float left = center.x;
            float top = center.y;
            double temp = 0;
            for (int i = 0; i < data.size(); i++) {
                temp += data.get(i).getValue();
            }
            // The pie uses two thirds of the radius, e.g. 60 when the radius is 90.
            float mRadius = radius * 2f / 3f;

            // Canvas angles start at three o'clock, so -90 puts the first slice at twelve o'clock.
            int lastAngle = -90;
            for (int i = 0; i < data.size(); i++) {
                JFValueColorEntity chartData = data.get(i);
                ringPaint.setColor(chartData.getColor());
                RectF oval = new RectF(left - mRadius, top - mRadius,left + mRadius,
                        top + mRadius);
                // Each sweep is the entry's share of the total in whole degrees; values 1 and 3
                // give 90 and 270. If all values are 0, the share is NaN and Math.round gives 0,
                // so no slice is drawn.
                int angle = (int) Math.round((chartData.getValue() / temp) * 360);
                canvas.drawArc(oval, lastAngle, angle, true, ringPaint);
                lastAngle += angle;
            }
            ringPaint.setColor(UIUtil.getColor(R.color.white));
            // The white disc is two thirds of the pie radius, e.g. 40 for a 60 pie, so only the
            // outer third stays coloured.
            canvas.drawCircle(left, top, mRadius*2f/3f, ringPaint);
        }
    }


}
