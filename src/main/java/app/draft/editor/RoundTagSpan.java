/*
 * Replacement span that draws text inside a rounded box, filled with backgroundColor or outlined
 * in strokeColor when backgroundColor is 0. Both getSize and draw use getText() in place of the
 * spanned characters when it is non-empty, so the width reserved in layout matches what is drawn.
 * Subclasses supply getText.
 */
package app.draft.editor;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class RoundTagSpan extends ReplacementSpan {
    public int textColor;
    public int backgroundColor;
    public int strokeColor;
    public int padding;
    public int radius;

    public RoundTagSpan(int textColor, int backgroundColor, int strokeColor,
                        int padding, int radius) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.strokeColor = strokeColor;
        this.padding = padding;
        this.radius = radius;
    }

    /**
     * Height of the tight glyph bounds of the range, which is smaller than the full line height.
     */
    public final int measureHeight(Paint paint, CharSequence text, int i, int i1) {
        Rect rect1 = new Rect();
        paint.getTextBounds(text.toString(), i, i1, rect1);
        return rect1.height();
    }

    public final float measureWidth(Paint paint, CharSequence text, int i, int i1) {
        return paint.measureText(text, i, i1);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // A non-empty getText() replaces the spanned characters, so the range is reset to cover
        // all of it; otherwise the span draws its own slice of the buffer.
        CharSequence txt = getText();

        if (TextUtils.isEmpty(txt)) {
            txt = text;
        } else {
            start = 0;
            end = txt.length();
        }


        float textWidth = measureWidth(paint, txt, start, end);

        int v = bottom - top;

        int outHeight = v - measureHeight(paint, txt, start, end);

        int round = Math.max(Math.min(outHeight / 4, 4), 0);

        float top1 = y + paint.ascent() - round;
        float bottom1 = y + paint.getFontMetrics().descent;


        // Box runs from one padding past x to three paddings past the text end, and the text
        // starts at two paddings, which leaves one padding of inner margin on each side.
        RectF rectF = new RectF(x + padding, top1, x + textWidth + padding * 3, bottom1);

        if (backgroundColor != 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(backgroundColor);
            paint.setStrokeWidth(0f);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            // Outline width scales the canvas density against the 160 dpi default, for example 480
            // gives 3.
            paint.setStrokeWidth(canvas.getDensity() / (float) DisplayMetrics.DENSITY_DEFAULT);
        }

        canvas.drawRoundRect(rectF, radius, radius, paint);

        // Switches back to fill before drawing text, because the box step may have left stroke
        // style on the shared paint.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);

        canvas.drawText(txt, start, end, x + padding * 2, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence s, int index, int e, @Nullable Paint.FontMetricsInt metricsInt) {
        CharSequence txt = getText();
        CharSequence cs = s;

        if (TextUtils.isEmpty(txt)) {
            cs = s;
        } else {
            index = 0;
            e = txt.length();
            cs = txt;
        }

        int round = Math.round(measureWidth(paint, cs, index, e));

        // Rounded text width plus four paddings: one before the box, two inner margins and one
        // after the box, matching draw.
        return round + padding * 4;
    }

    public abstract CharSequence getText();
}
