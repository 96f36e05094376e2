/*
 * Draws the scan overlay: on each layout change it recomputes the card frame and builds a mask
 * path from the whole view plus the frame wound the opposite way, and onDraw paints that mask,
 * eight corner bars and the tip text. The frame is centred with an 8:5 card ratio and is exposed
 * through getFrameRect for mapping into camera preview coordinates. Each paint is created on first
 * use and then reused; setTip changes the tip resource and text colour and forces a redraw. onDraw
 * relies on a layout having run, since maskPath and frameRect start out null.
 */
package com.valbetor.openmodule.sense.sensetime.idcard;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view overlay that masks everything outside the card frame, marks its corners and draws a tip above it.
 */
public class OverlayView extends View {

    public Paint cornerPaint = null;
    public Paint maskPaint = null;

    public Paint textPaint = null;

    public int tipTextRes = -1;
    /**
     * Density divided by 1.5, so sizes are relative to a 1.5 density; e.g. density 3.0 gives scale
     * 2 and a text size of 40 px.
     */
    public float scale = 1.0f;

    /**
     * Null until the first layout change; onDraw and getFrameRect use it without a check.
     */
    public Rect frameRect;
    public Path maskPath;

    public OverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        scale = getResources().getDisplayMetrics().density / 1.5f;

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Rebuilt on every layout change so the hole follows the new size and orientation.
                maskPath = new Path();
                maskPath.addRect(new RectF(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight())), Path.Direction.CW);
                frameRect = computeFrameRect(getMeasuredWidth(), getMeasuredHeight());
                // The counter-clockwise inner rectangle inside the clockwise outer one gives the
                // frame a winding number of zero, so the default fill leaves it unpainted.
                maskPath.addRect(new RectF(frameRect), Path.Direction.CCW);
            }
        });
    }

    public final Paint getMaskPaint() {
        if (maskPaint != null) {
            return maskPaint;
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.clearShadowLayer();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xbb000000);
        // Replaces the 0xbb (187) alpha from setColor with 200.
        maskPaint.setAlpha(200);
        return maskPaint;
    }

    public Rect getFrameRect() {
        return frameRect;
    }

    /**
     * Example, portrait 1080x1920: width 864, then 864/8*5 = 540 high, left 108, top 690. Dividing
     * before multiplying truncates, so the ratio is only approximately 8:5; in landscape, 80% of
     * the height drives the width instead.
     */
    public final Rect computeFrameRect(int width, int height) {
        int contentWidth;
        int contentHeigth;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            contentWidth = (int) (width * 0.8);
            contentHeigth = contentWidth / 8 * 5;
        } else {
            contentHeigth = (int) (height * 0.8);
            contentWidth = contentHeigth / 5 * 8;
        }
        int left = (width - contentWidth) / 2;
        int top = (height - contentHeigth) / 2;
        return new Rect(left, top, left + contentWidth, top + contentHeigth);
    }

    public final Paint getCornerPaint() {
        if (cornerPaint != null) {
            return cornerPaint;
        }

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.clearShadowLayer();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(getResources().getColor(android.R.color.white));
        return cornerPaint;
    }


    public final Paint getTextPaint() {
        if (textPaint != null) return textPaint;

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.clearShadowLayer();
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer(1.5f, 0.5f, 0, Color.HSVToColor(200, new float[]{0f, 0f, 0f}));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(20 * scale);
        textPaint.setColor(0xffffffff);
        return textPaint;
    }

    /**
     * Returns a segment's bounding box padded by 2*scale on every side, turning a horizontal or
     * vertical segment into a bar 4*scale thick, e.g. 8 px at scale 2.
     */
    public final Rect buildEdgeRect(int x1, int y1, int x2, int y2) {
        int margin = (int) (2 * scale);
        Rect rect = new Rect();
        rect.left = Math.min(x1, x2) - margin;
        rect.right = Math.max(x1, x2) + margin;
        rect.top = Math.min(y1, y2) - margin;
        rect.bottom = Math.max(y1, y2) + margin;
        return rect;
    }

    public void setTip(int tipStr, int level) {
        tipTextRes = tipStr;
        // level is used directly as the ARGB colour, so -1 (0xFFFFFFFF) draws opaque white text.
        getTextPaint().setColor(level);
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        canvas.drawPath(maskPath, getMaskPaint());
        // Each corner arm is one eighth of the frame height, e.g. 67 px for a 540 px frame.
        int l = (frameRect.bottom - frameRect.top) / 8;

        // Each corner gets one horizontal and one vertical bar meeting at that frame corner.
        canvas.drawRect(buildEdgeRect(frameRect.left, frameRect.top, frameRect.left + l, frameRect.top), getCornerPaint());
        canvas.drawRect(buildEdgeRect(frameRect.left, frameRect.top, frameRect.left, frameRect.top + l), getCornerPaint());
        canvas.drawRect(buildEdgeRect(frameRect.right, frameRect.top, frameRect.right - l, frameRect.top), getCornerPaint());
        canvas.drawRect(buildEdgeRect(frameRect.right, frameRect.top, frameRect.right, frameRect.top + l), getCornerPaint());
        canvas.drawRect(buildEdgeRect(frameRect.left, frameRect.bottom, frameRect.left + l, frameRect.bottom), getCornerPaint());
        canvas.drawRect(buildEdgeRect(frameRect.left, frameRect.bottom, frameRect.left, frameRect.bottom - l), getCornerPaint());
        canvas.drawRect(buildEdgeRect(frameRect.right, frameRect.bottom, frameRect.right - l, frameRect.bottom), getCornerPaint());
        canvas.drawRect(buildEdgeRect(frameRect.right, frameRect.bottom, frameRect.right, frameRect.bottom - l), getCornerPaint());

        float fontSize = 20 * scale;

        // Moves the origin to the frame's horizontal centre, one tenth of the frame height above
        // its top; the centre-aligned text paint then centres the tip on x 0.
        canvas.translate(frameRect.left + frameRect.width() / 2, frameRect.top - frameRect.height() / 10);

        // tipTextRes starts at -1, so no text is drawn until setTip supplies a positive resource
        // id.
        if (tipTextRes > 0) {
            String tip = getResources().getString(tipTextRes);
            canvas.drawText(tip, 0, fontSize / 2.f - 3, getTextPaint());
        }
        // Undoes the translate so later drawing uses view coordinates again.
        canvas.restore();
    }
}
