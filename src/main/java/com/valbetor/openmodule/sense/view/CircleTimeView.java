package com.valbetor.openmodule.sense.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.countdown.ProgressView;

/**
 * The countdown ring of the liveness check: a full grey ring with a white arc for the time left
 * and the whole seconds left in the middle. CountDownController feeds it the elapsed seconds.
 */
public class CircleTimeView extends View implements ProgressView {
    private static final int MAX_TIME = 10;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float progress;

    public CircleTimeView(Context context) {
        this(context, null);
    }

    public CircleTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(Color.argb(0x66, 0xFF, 0xFF, 0xFF));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    /**
     * Elapsed seconds, 0 to getMaxTime().
     */
    @Override
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(progress, MAX_TIME));
        invalidate();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public int getMaxTime() {
        return MAX_TIME;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        bounds.set(left, top, left + size, top + size);
        canvas.drawOval(bounds, ringPaint);
        float left2 = (MAX_TIME - progress) / MAX_TIME;
        canvas.drawArc(bounds, -90, 360 * left2, false, arcPaint);
        int seconds = (int) Math.ceil(MAX_TIME - progress);
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(seconds), getWidth() / 2f, y, textPaint);
    }
}
