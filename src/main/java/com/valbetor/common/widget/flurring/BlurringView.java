package com.valbetor.common.widget.flurring;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws a blurred copy of another view (e.g. the screen behind a dialog), tinted with an overlay
 * colour. The other view is drawn into a bitmap an eighth of this view's size, blurred there with
 * a box blur and drawn back stretched, which blurs it further.
 */
public class BlurringView extends View {
    private static final int DOWNSAMPLE = 8;
    private static final int RADIUS = 2;
    private static final int OVERLAY_ALPHA = 0xAA;

    private View blurredView;
    private int overlayColor = Color.TRANSPARENT;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect dst = new Rect();

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BlurringView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The view to show blurred, and the colour laid over it. */
    public void setBlurredView(View blurredView, int overlayColor) {
        this.blurredView = blurredView;
        this.overlayColor = overlayColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() / DOWNSAMPLE;
        int h = getHeight() / DOWNSAMPLE;
        if (blurredView != null && blurredView != getRootView() && w > 0 && h > 0) {
            Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas smallCanvas = new Canvas(small);
            int[] here = new int[2];
            int[] there = new int[2];
            getLocationInWindow(here);
            blurredView.getLocationInWindow(there);
            smallCanvas.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            smallCanvas.translate(there[0] - here[0], there[1] - here[1]);
            blurredView.draw(smallCanvas);
            boxBlur(small);
            dst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(small, null, dst, paint);
            small.recycle();
        }
        canvas.drawColor(Color.argb(OVERLAY_ALPHA, Color.red(overlayColor), Color.green(overlayColor), Color.blue(overlayColor)));
    }

    /** Averages each pixel with its neighbours within RADIUS, rows then columns. */
    private static void boxBlur(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] in = new int[w * h];
        int[] out = new int[w * h];
        bitmap.getPixels(in, 0, w, 0, 0, w, h);
        pass(in, out, w, h, 1, w);
        pass(out, in, h, w, w, 1);
        bitmap.setPixels(in, 0, w, 0, 0, w, h);
    }

    private static void pass(int[] src, int[] dst, int length, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = src[base + k * step];
                    a += Color.alpha(c);
                    r += Color.red(c);
                    g += Color.green(c);
                    b += Color.blue(c);
                    n++;
                }
                dst[base + i * step] = Color.argb(a / n, r / n, g / n, b / n);
            }
        }
    }
}
