package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by a number of degrees (0-360), with a label in its
 * middle; the filled part and the label take the progress colour, the rest of the ring the
 * background colour.
 */
public class CircleProgressBar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progressColor = Color.parseColor("#FF8B00");
    private int backgroundColor = Color.LTGRAY;
    private int degrees;
    private String label = "";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** degrees: how much of the ring is filled (a score of 10 out of 10 is 360). */
    public void setProgressWithLabel(int degrees, String label) {
        this.degrees = Math.max(0, Math.min(360, degrees));
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setColors(int progressColor, int backgroundColor) {
        this.progressColor = progressColor;
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        ringPaint.setStrokeWidth(stroke);
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        oval.set(left, top, left + size - stroke, top + size - stroke);
        ringPaint.setColor(backgroundColor);
        canvas.drawArc(oval, 0, 360, false, ringPaint);
        ringPaint.setColor(progressColor);
        canvas.drawArc(oval, -90, degrees, false, ringPaint);
        textPaint.setColor(progressColor);
        textPaint.setTextSize(size / 5f);
        canvas.drawText(label, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
