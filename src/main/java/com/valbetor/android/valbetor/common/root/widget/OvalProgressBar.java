/*
 * Custom View that draws a circular progress indicator: a background ring, a progress arc starting
 * at the top, and optionally a centred percentage. Colours, text size, ring width, max, text
 * visibility and style come from the OvalProgressBar styleable attributes in the constructor.
 * setProgress is synchronized and uses postInvalidate, so progress can be updated from a worker
 * thread and onDraw repaints with the new value.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.valbetor.android.valbetor.R;

public class OvalProgressBar extends View {

    /**
     * 画笔对象
     */
    private Paint paint;

    /**
     * 圆环的颜色
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;

    /**
     * 中间文字的颜色
     */
    private int textColor;

    /**
     * 中间文字的大小
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float ovalWidth;

    /**
     * 当前进度值
     */
    private int progress;

    /**
     * 最大进度值
     */
    private int max;

    /**
     * 是否显示中间进度
     */
    private boolean showText;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    public OvalProgressBar(Context context) {
        this(context, null);
    }

    public OvalProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors delegate here, so every instance reads its styled
     * attributes in this one place.
     */
    public OvalProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 初始化画笔
        paint = new Paint();

        // 获取圆环形颜色
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.OvalProgressBar);
        // The numeric indices follow the attribute order inside R.styleable.OvalProgressBar, and
        // the second argument to each call is the default used when that attribute is absent.
        cricleColor = typedArray.getColor(
                0, 0xFFFF0000);
        cricleProgressColor = typedArray.getColor(
                1, 0xFF00FF00);
        textColor = typedArray.getColor(
                2, 0xFF00FF00);
        textSize = typedArray.getDimension(
                3, 15);
        ovalWidth = typedArray.getDimension(
                4, 5);
        max = typedArray.getInteger(
                5, 100);
        showText = typedArray.getBoolean(
                6, true);
        style = typedArray.getInt(
                7, 0);
        typedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both coordinates of the centre come from the width, so the ring is vertically centred
        // only when the view is square.
        int center = getWidth() / 2;
        // Subtracting half the stroke keeps the whole ring inside the view; for example, width 100
        // and ovalWidth 5 give center 50 and radius (int) 47.5 = 47.
        int radius = (int) (center - ovalWidth / 2);

        // 画外圆
        paint.setColor(cricleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ovalWidth);
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(center, center, radius, paint);
        Log.e("log", center + "");
        // Stroke width 0 is set so the percentage text is drawn without the thick ring stroke.
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
        // Float division keeps fractions before truncating; progress 37 with max 200 gives 18.5,
        // shown as "18%".
        int percent = (int) ((float)progress / (float)max * 100);
        float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
        // 画中央文字
        if (showText && style == 0) {
            // Left is shifted by half the measured width and the baseline sits half the text size
            // below centre, which roughly centres the text; the text is drawn only in style 0.
            canvas.drawText(percent + "%", center - textWidth / 2, center + textSize / 2, paint); // 画出进度百分比
        }
        paint.setStrokeWidth(ovalWidth);
        paint.setColor(cricleProgressColor);


        // 画中间圈和条
        RectF oval = new RectF(center - radius, center - radius, center
                + radius, center + radius); // 用于定义的圆弧的形状和大小的界限
        // Style 0 draws an open stroked arc over the ring; style 1 draws a filled pie sector, and
        // any other value draws no progress.
        switch (style) {
            case 0:

                paint.setStyle(Paint.Style.STROKE);
                if (max != 0) {
                    // A start angle of 270 is the top of the circle in Android's clockwise angles,
                    // and the sweep uses integer math, so 37 of 200 sweeps 13320 / 200 = 66
                    // degrees.
                    canvas.drawArc(oval, 270, 360 * progress / max, false, paint); // 根据进度画圆弧
                }
                break;
            case 1:
                paint.setStyle(Paint.Style.FILL_AND_STROKE);
                if (progress != 0) {
                    // useCenter true joins the arc ends to the centre, so the filled style draws a
                    // pie slice rather than a band.
                    canvas.drawArc(oval, 270, 360 * progress / max, true, paint);
                }
                break;
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Zero is accepted; the style 0 branch in onDraw skips the arc when max is 0.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新，
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped, so 150 with max 100 stores 100 instead of throwing.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return cricleColor;
    }

    /**
     * None of the colour, text or width setters invalidate the view, so a change shows only at the
     * next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getOvalWidth() {
        return ovalWidth;
    }

    public void setOvalWidth(float ovalWidth) {
        this.ovalWidth = ovalWidth;
    }

}
