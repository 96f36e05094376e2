/*
 * Morphing button that paints a filled rounded bar from its left edge, sized in proportion to a
 * progress value between 1 and 100, and only while no morph is running. morph resets the progress
 * and drops the cached paint and rect, so the next draw rebuilds them.
 */
package com.valbetor.android.valbetor.common.root.widget.MorphingView.impl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.annotation.NonNull;

import com.valbetor.android.valbetor.common.root.widget.MorphingView.MorphingButton;

public class LinearProgressButton extends MorphingButton {

    private int progressColor;
    private int progress;
    private int cornerRadius;
    private Paint progressPaint;
    private RectF progressRect;

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        // Progress of 0, negative, or above 100 draws no bar.
        if (!morphing && progress > 0 && progress <= 100) {
            if (progressPaint == null) {
                progressPaint = new Paint();
                progressPaint.setAntiAlias(true);
                progressPaint.setStyle(Paint.Style.FILL);
                progressPaint.setColor(progressColor);
            }
            if (progressRect == null) {
                progressRect = new RectF();
            }
            // Width 400 at progress 25 gives right 100; left and top stay 0 from the new RectF.
            progressRect.right = getWidth() * progress / 100f;
            progressRect.bottom = getHeight();

            canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, progressPaint);
        }
    }

    @Override
    public void morph(@NonNull Params params) {
        super.morph(params);
        progress = 0;
        // Nulling forces the paint to be rebuilt with the current progressColor on the next draw.
        progressPaint = null;
        progressRect = null;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    protected LinearProgressButton(Context context) {
        super(context);
    }

}
