/*
 * Draws a scan frame over the camera preview: the whole view is dimmed except for a centred
 * card-shaped cutout, whose corners are marked with white L-shaped bars and above which a tip
 * string is drawn. A layout listener recomputes the cutout and rebuilds the mask path whenever the
 * view's bounds change. onDraw only paints from that cached state and draws nothing until a layout
 * has produced a cutout. Paints are created lazily and then reused, and sizes follow screen
 * density through scale.
 */
package com.valbetor.openmodule.sense.sensetime.bankcard;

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
import android.util.DisplayMetrics;
import android.view.View;

import com.valbetor.openmodule.R;

public class OverlayView extends View {

    /**
     * The outer rectangle is added clockwise and the cutout counter-clockwise; under the default
     * non-zero winding fill the opposite directions cancel, so filling this path leaves the cutout
     * clear.
     */
    public Path overlayPath;
    public Rect cutoutRect;
    /**
     * Read by computeCutoutRect at layout time and by onDraw, so after setLandscape the cutout
     * itself changes only at the next layout.
     */
    public boolean landscape = false;

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // A density of 1.5 gives a scale of 1; at density 3 the scale is 2, the tip text is 40
        // pixels and the corner bar margin is 4.
        scale = (metrics.density) / 1.5f;

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                overlayPath = new Path();

                Rect r = new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight());
                RectF rf = new RectF(r);
                overlayPath.addRect(rf, Path.Direction.CW);

                cutoutRect = computeCutoutRect(getMeasuredWidth(), getMeasuredHeight());
                RectF cutout = new RectF(cutoutRect);
                overlayPath.addRect(cutout, Path.Direction.CCW);
            }
        });

    }

    public float scale = 1.0f;
    public Paint cornerPaint = null;

    // used to draw side regions
    public Paint maskPaint = null;

    public Paint textPaint = null;

    public final Paint getMaskPaint() {
        if (maskPaint != null) {
            return maskPaint;
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.clearShadowLayer();
        maskPaint.setStyle(Paint.Style.FILL);
        // setAlpha replaces the alpha given in the colour, leaving black at alpha 200 for the
        // dimmed area.
        maskPaint.setColor(0xbb000000);
        maskPaint.setAlpha(200);

        return maskPaint;
    }

    public Rect getCutoutRect() {
        return cutoutRect;
    }

    public final Rect computeCutoutRect(int w, int h) {
        // A zero dimension means the view has not been measured yet; a null result keeps onDraw
        // from drawing.
        if (w == 0 || h == 0)
            return null;

        int cutoutWidth;
        int cutoutHeight;

        if (landscape) {
            // With the landscape flag the cutout is tall, 3/4 of the height with a width of 5/8 of
            // that: h 1280 gives 960 high and 600 wide.
            cutoutHeight = 3 * (h / 4);
            cutoutWidth = 5 * (cutoutHeight / 8);
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // In portrait, w 1080 gives a width of 864 and a height of 5 * (864 / 8) = 540;
                // dividing before multiplying truncates, so the 8:5 ratio is approximate when the
                // width is not a multiple of 8.
                cutoutWidth = (int) (0.8 * w);
                cutoutHeight = 5 * (cutoutWidth / 8);
            } else {
                cutoutHeight = (int) (0.8 * h);
                // In landscape configuration, h 1080 gives a height of 864 and a width of 8 * (864
                // / 5) = 8 * 172 = 1376.
                cutoutWidth = 8 * (cutoutHeight / 5);
            }
        }

        // The cutout is centred, so w 1080 and h 1920 with the portrait sizes give left 108 and
        // top 690.
        int left = (w - cutoutWidth) / 2;
        int top = (h - cutoutHeight) / 2;
        int right = left + cutoutWidth;
        int bottom = top + cutoutHeight;

        return new Rect(left, top, right, bottom);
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
        if (textPaint != null) {
            return textPaint;
        }

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.clearShadowLayer();
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        textPaint.setAntiAlias(true);
        float[] hsv = {0, 0, 0};
        // An all-zero HSV is black, so the text gets a black shadow at alpha 200.
        int shadowColor = Color.HSVToColor(200, hsv);
        textPaint.setShadowLayer(1.5f, 0.5f, 0, shadowColor);

        // Centre alignment makes x = 0 in onDraw the middle of the text once the canvas is
        // translated.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(scale * 20);
        textPaint.setColor(Color.WHITE);

        return textPaint;
    }

    public final Rect createBoundsRect(int l, int t, int r, int b) {
        // Turns the segment between two points into a filled bar padded on every side by
        // textMargin; at scale 1 the segment from (108, 690) to (175, 690) becomes left 106, right
        // 177, top 688, bottom 692, a bar 4 pixels thick.
        int textMargin = (int) (2.0f * scale);
        Rect rect = new Rect();
        rect.left = Math.min(l, r) - textMargin;
        rect.right = Math.max(l, r) + textMargin;
        rect.top = Math.min(t, b) - textMargin;
        rect.bottom = Math.max(t, b) + textMargin;

        return rect;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (cutoutRect == null) {
            return;
        }
        canvas.save();
        canvas.drawPath(overlayPath, getMaskPaint());
        int cornerWidth;
        if (!landscape) {
            // Corner arms are 1/8 of the cutout's shorter side, which is the height when landscape
            // is false and the width when it is true, matching how computeCutoutRect shapes each
            // case; a 540 high cutout gives 67.
            cornerWidth = (cutoutRect.bottom - cutoutRect.top) / 8;
        } else {
            cornerWidth = (cutoutRect.right - cutoutRect.left) / 8;
        }
        // Each corner gets two bars, one along the horizontal edge and one along the vertical
        // edge, forming an L, in the order top left, top right, bottom left, bottom right.
        canvas.drawRect(createBoundsRect(cutoutRect.left, cutoutRect.top, cutoutRect.left + cornerWidth, cutoutRect.top), getCornerPaint());
        canvas.drawRect(createBoundsRect(cutoutRect.left, cutoutRect.top, cutoutRect.left, cutoutRect.top + cornerWidth), getCornerPaint());
        canvas.drawRect(createBoundsRect(cutoutRect.right, cutoutRect.top, cutoutRect.right - cornerWidth, cutoutRect.top), getCornerPaint());
        canvas.drawRect(createBoundsRect(cutoutRect.right, cutoutRect.top, cutoutRect.right, cutoutRect.top + cornerWidth), getCornerPaint());
        canvas.drawRect(createBoundsRect(cutoutRect.left, cutoutRect.bottom, cutoutRect.left + cornerWidth, cutoutRect.bottom), getCornerPaint());
        canvas.drawRect(createBoundsRect(cutoutRect.left, cutoutRect.bottom, cutoutRect.left, cutoutRect.bottom - cornerWidth), getCornerPaint());
        canvas.drawRect(createBoundsRect(cutoutRect.right, cutoutRect.bottom, cutoutRect.right - cornerWidth, cutoutRect.bottom), getCornerPaint());
        canvas.drawRect(createBoundsRect(cutoutRect.right, cutoutRect.bottom, cutoutRect.right, cutoutRect.bottom - cornerWidth), getCornerPaint());

        // tip
        float mTextHeight = 20 * scale;
        //绘制文字
        float xCenter = cutoutRect.left + cutoutRect.width() / 2;
        // The tip is centred over the cutout and placed one tenth of its height above the top
        // edge; a cutout 540 high starting at 690 puts it at y 636.
        float yCenter = cutoutRect.top - cutoutRect.height() / 10;
        canvas.translate(xCenter, yCenter);
        canvas.drawText(getResources().getString(R.string.oa_scan_tip), 0, mTextHeight / 2 - 3, getTextPaint());
        // Matches the save above, undoing the translate so later drawing on this canvas is not
        // offset.
        canvas.restore();
    }
}
