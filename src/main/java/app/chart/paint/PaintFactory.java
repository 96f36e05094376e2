/*
 * Builds Android Paint objects for chart drawing: every factory method creates a fresh Paint,
 * passes it through applyPaintDefaults for color and smoothing, then sets fill or stroke style,
 * and stroke paints also get a width that defaults to 1.
 */
package app.chart.paint;

import android.graphics.CornerPathEffect;
import android.graphics.Paint;

import androidx.annotation.ColorInt;

import org.jetbrains.annotations.NotNull;

public abstract class PaintFactory {

    @NotNull
    public static Paint createCornerStrokePaint(@ColorInt int color) {
        return createCornerStrokePaintWithWidth(1, color);
    }

    @NotNull
    public static Paint createCornerStrokePaintWithWidth(int strokeWidth, @ColorInt int color) {
        Paint paint = new Paint();
        applyPaintDefaults(paint, color);
        // Rounds the corners where path segments meet, with a radius of 5, so polylines drawn with
        // this paint have no sharp joints.
        paint.setPathEffect(new CornerPathEffect(5.0f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @NotNull
    public static Paint createStrokePaint(@ColorInt int color) {
        return createStrokePaintWithWidth(1, color);
    }

    @NotNull
    public static Paint createStrokePaintWithWidth(int strokeWidth, @ColorInt int color) {
        Paint paint = new Paint();
        applyPaintDefaults(paint, color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        return paint;
    }

    @NotNull
    public static Paint createFillPaint(@ColorInt int color) {
        Paint paint = new Paint();
        applyPaintDefaults(paint, color);
        paint.setStyle(Paint.Style.FILL);
        return paint;
    }

    public static void applyPaintDefaults(Paint paint, @ColorInt int color) {
        paint.setColor(color);
        // setFlags replaces the whole flag set, so it must run before the filter and dither
        // setters; otherwise it would clear them again.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);
    }
}
