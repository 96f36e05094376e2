/*
 * Draws a dimmed mask over the camera preview with a clear card-shaped scan frame, white L-shaped
 * marks at the frame's corners, and a tip string above it. On every layout change the frame and
 * mask are recomputed from the measured size and the vertical flag, so setVertical has to be
 * called before layout to take effect. getFrameRect lets the activity map the frame onto preview
 * images, and it stays null until a layout with nonzero size. Paints are created on first use and
 * cached.
 */
package com.valbetor.android.valbetor.common.sense.sensetime.bankcard;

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

import com.valbetor.android.valbetor.R;

class OverlayView extends View {
    private Paint cornerPaint = null;
    private Paint maskPaint = null;
    private Paint tipPaint = null;

    private Path maskPath;
    private Rect frameRect;
    private boolean vertical = false;

    private float density = 1.0f;

    {
        // Dividing by 1.5 makes sizes match their base values on a 1.5 density screen; at density
        // 3.0 they double, so the tip text is 40 px.
        density = getResources().getDisplayMetrics().density / 1.5f;
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);

        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // mask over the whole view with the scan frame cut out
                maskPath = new Path();
                maskPath.addRect(new RectF(new Rect(0, 0, getMeasuredWidth(), getMeasuredHeight())), Path.Direction.CW);

                frameRect = computeFrame(getMeasuredWidth(), getMeasuredHeight());

                // The outer rect runs clockwise and the frame counter-clockwise, so under the
                // default winding fill rule the frame becomes a hole in the mask.
                maskPath.addRect(new RectF(frameRect), Path.Direction.CCW);
            }
        });
    }

    public void setVertical(boolean isVertical){
        this.vertical=isVertical;
    }

    public Rect getFrameRect() {
        return frameRect;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn before the first layout has produced a frame.
        if (frameRect == null) {
            return;
        }

        canvas.save();

        canvas.drawPath(maskPath, getMaskPaint());

        int cornerLen = 0;

        if (!vertical) {
            // Corners are one eighth of the frame height, or of its width when vertical: a 400 px
            // high frame gets 50 px marks.
            cornerLen = (frameRect.bottom - frameRect.top) / 8;
        } else {
            cornerLen = (frameRect.right - frameRect.left) / 8;
        }

        // left top
        canvas.drawRect(edgeRect(frameRect.left, frameRect.top, frameRect.left + cornerLen, frameRect.top), getCornerPaint());
        // Each corner uses two zero-thickness rects, one horizontal and one vertical, which
        // edgeRect pads out into bars.
        canvas.drawRect(edgeRect(frameRect.left, frameRect.top, frameRect.left, frameRect.top + cornerLen), getCornerPaint());

        // right top
        canvas.drawRect(edgeRect(frameRect.right, frameRect.top, frameRect.right - cornerLen, frameRect.top), getCornerPaint());
        canvas.drawRect(edgeRect(frameRect.right, frameRect.top, frameRect.right, frameRect.top + cornerLen), getCornerPaint());

        // left bottom
        canvas.drawRect(edgeRect(frameRect.left, frameRect.bottom, frameRect.left + cornerLen, frameRect.bottom), getCornerPaint());
        canvas.drawRect(edgeRect(frameRect.left, frameRect.bottom, frameRect.left, frameRect.bottom - cornerLen), getCornerPaint());

        // right bottom
        canvas.drawRect(edgeRect(frameRect.right, frameRect.bottom, frameRect.right - cornerLen, frameRect.bottom), getCornerPaint());
        canvas.drawRect(edgeRect(frameRect.right, frameRect.bottom, frameRect.right, frameRect.bottom - cornerLen), getCornerPaint());

        // tip text above the frame
        float tipTextSize = 20 * density;
        // The origin moves to the frame's horizontal center, one tenth of the frame height above
        // its top; center alignment on the tip paint centers the text there.
        canvas.translate(frameRect.left + (frameRect.width()) / 2, frameRect.top - frameRect.height() / 10);
        String tipString = getResources().getString(R.string.scan_tip);
        canvas.drawText(tipString, 0.0f, tipTextSize / 2 - 3, getTipPaint());

        canvas.restore();
    }

    /**
     * Pads each side by 2 * density: at density 2 the padding is 4, so a line from (100, 50) to
     * (150, 50) becomes Rect(96, 46, 154, 54), an 8 px bar.
     */
    private Rect edgeRect(int x1, int y1, int x2, int y2) {
        int padding = (int) (2.0f * density);

        Rect rect = new Rect();
        rect.left = Math.min(x1, x2) - padding;
        rect.right = Math.max(x1, x2) + padding;
        rect.top = Math.min(y1, y2) - padding;
        rect.bottom = Math.max(y1, y2) + padding;

        return rect;
    }

    /**
     * The frame keeps an 8:5 aspect and is centered. In portrait, a 1080x1920 view gives width
     * 864, height 864 / 8 * 5 = 540, offsetX 108 and offsetY 690; vertical mode instead uses three
     * quarters of the height, with width = height / 8 * 5.
     */
    private Rect computeFrame(int width, int height) {
        if (width == 0 || height == 0) return null;

        int frameWidth = 0, frameHeight = 0;

        if (vertical) {
            frameHeight = (height / 4) * 3;
            frameWidth = frameHeight / 8 * 5;
        } else {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                frameWidth = (int) (width * 0.8);
                frameHeight = frameWidth / 8 * 5;
            } else {
                frameHeight = (int) (height * 0.8);
                frameWidth = frameHeight / 5 * 8;
            }
        }

        int offsetX = (width - frameWidth) / 2;
        int offsetY = (height - frameHeight) / 2;

        return new Rect(offsetX, offsetY,
                offsetX + frameWidth, offsetY + frameHeight);
    }

    private Paint getMaskPaint() {
        if (maskPaint != null)
            return maskPaint;
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.clearShadowLayer();
        maskPaint.setStyle(Paint.Style.FILL);
        maskPaint.setColor(0xbb000000);
        // setAlpha replaces the alpha from the color above, so the mask is black at alpha 200.
        maskPaint.setAlpha(200);
        return maskPaint;
    }

    private Paint getCornerPaint() {
        if (cornerPaint != null)
            return cornerPaint;
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.clearShadowLayer();
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setColor(getResources().getColor(android.R.color.white));
        return cornerPaint;
    }

    private Paint getTipPaint() {
        if (tipPaint != null)
            return tipPaint;
        tipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipPaint.clearShadowLayer();
        tipPaint.setColor(Color.WHITE);
        tipPaint.setStyle(Paint.Style.FILL);
        tipPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        tipPaint.setAntiAlias(true);
        tipPaint.setShadowLayer(1.5f, 0.5f, 0, Color.HSVToColor(200,
                new float[]{0, 0, 0}));
        tipPaint.setTextAlign(Paint.Align.CENTER);

        // Matches the tipTextSize used in onDraw to place the baseline.
        tipPaint.setTextSize(20 * density);
        tipPaint.setColor(Color.WHITE);

        return tipPaint;
    }
}
