package com.valbetor.ipo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * A rating dial: an arc that fills up to the score (out of MAX_VALUE) while the number in the
 * middle counts up to it, with a label under the number. The number is drawn with the format set
 * by setFormat (String.format with the current value).
 */
public class SpinCounterView extends View {

    public static final float MAX_VALUE = 100f;

    private final Paint arcBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private String format = "%1$.0f";
    private String labelText = "";
    private float currentValue;
    private ValueAnimator animator;

    public SpinCounterView(Context context) {
        this(context, null);
    }

    public SpinCounterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinCounterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        arcBackPaint.setStyle(Paint.Style.STROKE);
        arcBackPaint.setStrokeWidth(8 * density);
        arcBackPaint.setColor(Color.parseColor("#22888888"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(8 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FF5001"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(40 * density);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.GRAY);
        labelPaint.setTextSize(14 * density);
    }

    /**
     * Counts from 0 up to value, filling the arc as it goes.
     */
    public void showAnimation(float value) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, value);
        animator.setDuration(1200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            currentValue = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void setFormat(String format) {
        this.format = format;
        invalidate();
    }

    /**
     * Size of the number, in pixels.
     */
    public void setTextSize(float size) {
        textPaint.setTextSize(size);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setLabelText(String labelText) {
        this.labelText = labelText == null ? "" : labelText;
        invalidate();
    }

    public void setLabelTextColor(int color) {
        labelPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = arcPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        arcRect.set(left, top, left + size, top + size);
        // A 270 degree dial open at the bottom.
        canvas.drawArc(arcRect, 135, 270, false, arcBackPaint);
        canvas.drawArc(arcRect, 135, 270 * Math.max(0f, Math.min(MAX_VALUE, currentValue)) / MAX_VALUE, false, arcPaint);

        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        String text;
        try {
            text = String.format(format, currentValue);
        } catch (Exception e) {
            text = String.valueOf(currentValue);
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textBaseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(text, cx, textBaseline, textPaint);
        canvas.drawText(labelText, cx, textBaseline + fm.descent + labelPaint.getTextSize() * 1.5f, labelPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
