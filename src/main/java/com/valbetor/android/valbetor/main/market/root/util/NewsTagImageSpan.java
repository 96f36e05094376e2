/*
 * Draws an image span bottom-aligned to the line. For baseline alignment it is lifted by the font
 * descent, and in every case it is lifted by a further 3 pixels.
 */
package com.valbetor.android.valbetor.main.market.root.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class NewsTagImageSpan extends ImageSpan {

    public NewsTagImageSpan(Context context, int resourceId, int verticalAlignment) {
        super(context, resourceId, verticalAlignment);

    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        // Save and restore keep the translation from shifting text drawn after the span.
        canvas.save();
        int transY = bottom - drawable.getBounds().bottom;
        if (mVerticalAlignment == ALIGN_BASELINE)
            transY -= paint.getFontMetricsInt().descent;
        transY -= 3;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
