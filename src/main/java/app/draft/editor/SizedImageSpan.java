/*
 * An image span that draws its drawable as a size-by-size square and reserves extraWidth more
 * pixels of horizontal space than ImageSpan would.
 */
package app.draft.editor;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class SizedImageSpan extends ImageSpan {
    public int size;
    public int extraWidth;

    public SizedImageSpan(Context context, int resourceId, int size, int extraWidth) {
        super(context, resourceId);
        this.size = size;
        this.extraWidth = extraWidth;
    }

    @Override
    public Drawable getDrawable() {
        Drawable d = super.getDrawable();
        // A size of zero or less keeps the drawable's own bounds.
        if (!(d == null || this.size <= 0)) {
            d.setBounds(0, 0, this.size, this.size);
        }
        return d;
    }

    @Override
    public int getSize(Paint fontPaint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The extra width is added after the base measurement, so it adds spacing without
        // stretching the image.
        return super.getSize(fontPaint, text, start, end, fm) + this.extraWidth;
    }
}
