package com.syteria.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.syteria.utils.DimensUtil;
import com.syteria.utils.TypeConverUtils;

/**
 * Long/short ("多"/"空") ring: the ring is split in proportion to the two strengths, the long part
 * red from the top clockwise and the short part green after it, with the long share in percent
 * in the middle. Values are the texts the server sends; a missing or bad value counts as 0.
 */
public class CircleDealView extends View {

    protected static final int DUO_COLOR = Color.parseColor("#F1757D");
    protected static final int KONG_COLOR = Color.parseColor("#40C6A0");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private double duo;
    private double kong;
    /** Part of the ring drawn so far, 0..1; subclasses animate it. */
    protected float progress = 1f;

    public CircleDealView(Context context) {
        this(context, null);
    }

    public CircleDealView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDealView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DimensUtil.dip2px(context, 6));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(DimensUtil.dip2px(context, 12));
        textPaint.setColor(Color.parseColor("#333333"));
    }

    public void setDuoData(String duoData) {
        duo = Math.abs(TypeConverUtils.convertToDouble(duoData, 0.0));
        invalidate();
    }

    public void setKongData(String kongData) {
        kong = Math.abs(TypeConverUtils.convertToDouble(kongData, 0.0));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = ringPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - stroke;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        oval.set(left, top, left + size, top + size);
        double total = duo + kong;
        float duoSweep = total > 0 ? (float) (360 * duo / total) : 0f;
        float kongSweep = total > 0 ? 360f - duoSweep : 0f;
        float drawn = 360f * progress;
        if (total <= 0) {
            ringPaint.setColor(Color.LTGRAY);
            canvas.drawArc(oval, -90, drawn, false, ringPaint);
        } else {
            ringPaint.setColor(DUO_COLOR);
            canvas.drawArc(oval, -90, Math.min(duoSweep, drawn), false, ringPaint);
            if (drawn > duoSweep) {
                ringPaint.setColor(KONG_COLOR);
                canvas.drawArc(oval, -90 + duoSweep, Math.min(kongSweep, drawn - duoSweep), false, ringPaint);
            }
        }
        String text = total > 0 ? Math.round(100 * duo / total) + "%" : "--";
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2f, textPaint);
    }
}
