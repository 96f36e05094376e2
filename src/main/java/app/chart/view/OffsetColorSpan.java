/*
 * Replacement span that draws its text in its own color, shifted right by an offset; draw and
 * getSize take the same three-way branch, so the width reserved for the span always matches where
 * the text is drawn.
 */
package app.chart.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class OffsetColorSpan extends ReplacementSpan {
    /**
     * Both fields are public and mutable, and they are read on every draw and measure call, so a
     * change takes effect on the next layout.
     */
    public int offset;
    public int color;

    public OffsetColorSpan(int color, int offset) {
        this.offset = offset;
        this.color = color;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        paint.setColor(this.color);

        // A span that starts right after a single leading space gets no offset, since that space
        // already separates it from the edge.
        if (start == 1 && text.subSequence(0, start).toString().equals(" ")) {
            canvas.drawText(text, start, end, x, (float) y, paint);
        } else if (start != 0 && start - 1 == text.subSequence(0, start).toString().lastIndexOf("\n")) {
            canvas.drawText(text, start, end, x + (float) (this.offset * 2), (float) y, paint);
        } else {
            canvas.drawText(text, start, end, x + (float) this.offset, (float) y, paint);
        }
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
        // The color is also set while measuring, so the paint state is the same in both calls.
        paint.setColor(this.color);

        if (start == 1 && text.subSequence(0, start).toString().equals(" ")) {
            return (int) paint.measureText(text, start, end);
        } else if (start != 0 && start - 1 == text.subSequence(0, start).toString().lastIndexOf("\n")) {
            // The width grows by the same amount the text is shifted in draw, so the text after
            // the span is not overlapped.
            return (int) paint.measureText(text, start, end) + this.offset * 2;
        } else {
            return (int) paint.measureText(text, start, end) + this.offset;
        }
    }
}
