/*
 * Replacement span that draws text inside a rounded rectangle, either filled or outlined. getSize
 * reserves the width and draw paints into it. Both choose the same text, from getText when a
 * subclass returns non-empty text and otherwise from the covered range of the buffer, so the
 * measured and drawn widths agree.
 */
package com.valbetor.android.valbetor.circle.root.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;

public class RoundedBackgroundSpan extends ReplacementSpan {

    private int textColor;
    private int fillColor;
    private int strokeColor;
    private int padding;
    private int radius;

    public RoundedBackgroundSpan(int textColor, int fillColor, int strokeColor, int padding, int radius) {
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.padding = padding;
        this.radius = radius;
    }

    @Override
    public void draw(final Canvas canvas, final CharSequence text,
                     final int start, final int end, final float x,
                     final int top, final int y, final int bottom, final Paint paint) {
        CharSequence replacementText = getText();
        CharSequence spanText;
        int spanStart;
        int spanEnd;
        if (!TextUtils.isEmpty(replacementText)) {
            spanText = replacementText;
            spanStart = 0;
            spanEnd = spanText.length();
        } else {
            spanText = text;
            spanStart = start;
            spanEnd = end;
        }

        float width = measureTextWidth(paint, spanText, spanStart, spanEnd);
        int height = measureTextHeight(paint, spanText, spanStart, spanEnd);
        // The box rises above the ascent by a quarter of the spare line height, clamped to 0 to 4
        // px: a 60 px line with 40 px text gives 20 / 4 = 5, clamped to 4.
        int offset = (bottom - top - height) / 4;
        offset = Math.min(offset, 4);
        offset = Math.max(offset, 0);
        float top1 = y + paint.ascent() - offset;
        float bottom1 = y + paint.getFontMetrics().descent;
        // With text width w and padding p, the box spans x+p to x+w+3p and the text starts at
        // x+2p. That leaves p of fill on each side of the text and p of space outside the box,
        // which getSize's w+4p covers. With p = 4 and w = 50 the span is 66 px wide.
        RectF rect = new RectF(x + padding, top1,
                x + width + padding * 3, bottom1);
        // A fill color of 0 switches to an outline in strokeColor instead of a filled box.
        if (fillColor != 0) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setColor(fillColor);
            paint.setStrokeWidth(0);
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(strokeColor);
            paint.setStrokeWidth(canvas.getDensity());

        }
        canvas.drawRoundRect(rect, radius, radius, paint);
        // The shared paint is set back to FILL and the text color; drawing text in the stroke
        // style would only outline the glyphs.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        canvas.drawText(spanText, spanStart, spanEnd, x + padding * 2, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {

        CharSequence replacementText = getText();
        if (!TextUtils.isEmpty(replacementText)) {
            text = replacementText;
            start = 0;
            end = text.length();
        }

        // Returns the chosen text's width plus four paddings. The font metrics are left unchanged,
        // so the line height comes from the surrounding text.
        return Math.round(measureTextWidth(paint, text, start, end)) + padding * 4;
    }

    private float measureTextWidth(final Paint paint, final CharSequence text,
                                   final int start, final int end) {
        return paint.measureText(text, start, end);
    }

    private int measureTextHeight(final Paint paint, final CharSequence text,
                                  final int start, final int end) {
        final String str = text.toString();
        final Rect r = new Rect();
        paint.getTextBounds(str, start, end, r);
        return r.height();
    }

    /**
     * Returns null here, so the covered characters are drawn; subclasses override this to
     * substitute other text.
     */
    protected CharSequence getText() {
        return null;
    }
}
