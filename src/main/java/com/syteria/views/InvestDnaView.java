/*
 * Draws a donut chart of InvestDnaBean proportions with a legend to its right. setData stores the
 * entries and triggers a redraw. onSizeChanged converts fixed dp sizes to pixels. onDraw then,
 * through drawCircle, turns each proportion into a wedge scaled so the total fills 360 degrees. It
 * pairs each wedge with a legend row holding a colored dot, the type label and the proportion with
 * a percent sign. onMeasure forces a 120dp height unless the parent fixes it exactly.
 */
package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.syteria.bean.InvestDnaBean;

import java.util.ArrayList;
import java.util.List;

public class InvestDnaView extends View {
    private Paint paint;
    private int viewHeight,viewWidth;
    private Context context;
    private Paint textPaint;
    private int textSize;
    private int circleMaxWidth,circleMinWidth,circleMargin,circleRadius,textMargin,percentMargin;
    private List<String> colorList = new ArrayList<>();
    private List<InvestDnaBean.ResultBean.ResBean> data ;


    public InvestDnaView(Context context) {
        this(context, null);
    }

    public InvestDnaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvestDnaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initToolsAndData();
    }

    /**
     * Builds an anti-aliased, dithered paint. Text size and stroke width apply only when the paint
     * is later used for text or strokes.
     */
    private Paint creatPaint(int color,int textSize, Paint.Style style, int strokWidth){
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(strokWidth);
        paint.setDither(true);
        paint.setTextSize(textSize);
        paint.setStyle(style);
        return paint;
    }

    private void drawCircle(Canvas canvas) {
        //背景圆
        RectF circleRect = new RectF(0, 0, circleMaxWidth, circleMaxWidth);
        // −90 degrees is the 12 o'clock position, and drawArc sweeps clockwise from there.
        float startAngle = -90f;

        // Proportions are parsed with Double.parseDouble, so a non-numeric string throws
        // NumberFormatException.
        double dataCount = 0;
        for (int i = 0; i < data.size(); i++) {
            dataCount += Double.parseDouble(data.get(i).getProportion());
            Log.e("TAG",dataCount+" dataCount ");
        }
        // Degrees per proportion unit, so the slices always total a full circle. Example:
        // proportions 30, 50 and 20 sum to 100, giving 3.6, and sweeps of 108, 180 and 72 degrees.
        double round = 360 / dataCount;
        Log.e("TAG",round+" round ");
        for (int i = 0; i < data.size(); i++) {
            // colorList holds seven colors, so entries past the seventh reuse them in order.
            paint.setColor(Color.parseColor(colorList.get(i % colorList.size())));
            // useCenter = true draws a filled wedge to the center. The center circle drawn at the
            // end turns the wedges into a ring.
            canvas.drawArc(circleRect, startAngle, (float) (round * Double.parseDouble(data.get(i).getProportion())), true, paint);
            startAngle = (float) (startAngle + round * Double.parseDouble(data.get(i).getProportion()));
            
            // The chart height is split into one equal row per entry using integer division. For
            // example, 360 px across 7 entries gives rows of 51 px.
            int yPadding = circleMaxWidth / data.size();//y方向的padding
            Paint.FontMetrics circleTitleFontMetrics = textPaint.getFontMetrics();
            float circleTitleHeight = circleTitleFontMetrics.bottom - circleTitleFontMetrics.top;
            float circleTitleDy = circleTitleFontMetrics.bottom;
            // Centers the text vertically in row i. The row bottom, minus half the spare space,
            // gives the text bottom, and subtracting fontMetrics.bottom moves it up to the
            // baseline.
            float baseLineCircleTitle = yPadding * i + yPadding
                    - ((yPadding - circleTitleHeight) / 2)
                    - circleTitleDy;
            textPaint.setColor(Color.parseColor("#999999"));
            canvas.drawText(data.get(i).getType(), circleMaxWidth+circleMargin + circleRadius * 2 + textMargin, baseLineCircleTitle, textPaint);
            // The dot reuses the wedge's paint color so each legend row matches its slice. It sits
            // one radius above the baseline.
            canvas.drawCircle(circleMaxWidth+circleMargin + circleRadius, baseLineCircleTitle - circleRadius, circleRadius, paint);
            // The percent column starts percentMargin to the right of where the type label begins.
            int percent = circleMaxWidth+circleMargin + circleRadius * 2 + textMargin+ percentMargin;
            textPaint.setColor(Color.parseColor("#cccccc"));
            canvas.drawText(data.get(i).getProportion()+"%", percent, baseLineCircleTitle, textPaint);
        }
        paint.setColor(Color.parseColor("#ffffff"));
        // Drawn after every wedge so the white disc of diameter circleMinWidth covers their
        // centers.
        canvas.drawCircle(circleMaxWidth/2, circleMaxWidth/2,circleMinWidth/2, paint);//画中心圆

    }

    private void initToolsAndData() {
        colorList.add("#bf3640");
        colorList.add("#fa5e63");
        colorList.add("#ff8f96");
        colorList.add("#f58979");
        colorList.add("#e88154");
        colorList.add("#fc945e");
        colorList.add("#ffbe92");
        textSize = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()));
        // Starts with color 0; drawCircle sets the real color for each slice.
        paint = creatPaint(0, 0, Paint.Style.FILL,0);
        textPaint = creatPaint(Color.parseColor("#999999"), textSize, Paint.Style.FILL,0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data != null && data.size() > 0) {
            drawCircle(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //指定控件高度为120dp
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // AT_MOST and UNSPECIFIED are replaced with an exact 120dp, matching circleMaxWidth. An
        // EXACTLY height from the parent is left as is.
        if (heightMode == MeasureSpec.AT_MOST || heightMode == MeasureSpec.UNSPECIFIED) {
            int height = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                    getResources().getDisplayMetrics()));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置尺寸,大小发生变化时回调，这个方法可以获取控件宽高值
     * Callback method to be invoked when the size of this view has changed.
     *
     * @param w    Current width of this view.
     * @param h    Current height of this view.
     * @param oldw Old width of this view.
     * @param oldh Old height of this view.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // None of these sizes depend on w or h. They are set here, so drawing only uses them after
        // the first size callback.
        circleMaxWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120,
                getResources().getDisplayMetrics()));
        circleMinWidth = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,
                getResources().getDisplayMetrics()));
        circleMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics()));
        circleRadius = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics()));
        textMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics()));
        percentMargin = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90,
                getResources().getDisplayMetrics()));
        viewWidth = w;
        viewHeight = h;
    }

    /**
     * Keeps the list reference as passed. Later changes to that list appear on the next redraw.
     */
    public void setData(List<InvestDnaBean.ResultBean.ResBean> data) {
        this.data=data;
        invalidate();
    }

}
