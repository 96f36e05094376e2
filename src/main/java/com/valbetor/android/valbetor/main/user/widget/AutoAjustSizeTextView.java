/*
 * TextView that shrinks its font one pixel at a time until the current text fits the view's width
 * minus its horizontal padding. onDraw runs the fitting after normal drawing. The fitting measures
 * with a copy of the view's Paint, so trial sizes never touch the paint used for drawing, and then
 * applies the result as a pixel size. The size only moves down from the current text size and
 * never grows back.
 */
package com.valbetor.android.valbetor.main.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class AutoAjustSizeTextView extends TextView {

    private Paint textPaint;
    private static float minTextSize = 10;
    private static float maxTextSize = 16;
    private float fittedTextSize;

    /**
     * Re size the font so the specified text fits in the text box,
     * assuming the text box is the specified width.
     */
    private void shrinkTextToFit(String text, int boxWidth) {
        if (boxWidth <= 0) {
            return;
        }

        textPaint = new Paint();
        textPaint.set(getPaint());
        // This is the width left for glyphs: a 200px view with 10px padding on each side gives
        // 180.
        int targetWidth = boxWidth - getPaddingLeft() - getPaddingRight();

        float[] widths = new float[text.length()];
        Rect bounds = new Rect();
        textPaint.getTextBounds(text, 0, text.length(), bounds);

        int textWidth = bounds.width();

        fittedTextSize = getTextSize();
        // Example: the bounds give 195px at 16px against a 180 target; at 15px the widths sum to
        // 188, at 14px to 174, so the loop stops and 14px is applied. Empty text measures 0 and
        // skips the loop.
        while (textWidth > targetWidth) {
            fittedTextSize -= 1;
            textPaint.setTextSize(fittedTextSize);
            textPaint.getTextWidths(text, widths);
            // 累加每个字符的宽度得到文本总宽度
            float totalWidth = 0;
            for (float charWidth : widths) {
                totalWidth += charWidth;
            }
            textWidth = (int) totalWidth;
        }

        // The pixel unit matches getTextSize, which returns pixels; the plain setTextSize overload
        // would read the number as sp.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fittedTextSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fitting runs after super.onDraw, so a new size shows on a later draw pass.
        shrinkTextToFit(getText().toString(), getWidth());
    }

    public AutoAjustSizeTextView(Context context) {
        super(context);
    }

    public AutoAjustSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
