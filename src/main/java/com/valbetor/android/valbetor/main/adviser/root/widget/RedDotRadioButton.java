/*
 * Acts as a RadioButton that can draw a small red dot at the top-right corner of its centered
 * label. setDotVisible switches the flag and invalidates, so the next onDraw paints the dot over
 * the normal button drawing. The Paint is created on the first draw that shows the dot and is
 * reused after that.
 */
package com.valbetor.android.valbetor.main.adviser.root.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.valbetor.android.utils.UIUtil;

public class RedDotRadioButton extends RadioButton {

    public RedDotRadioButton(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RedDotRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttributes(context, attrs);
    }

    /**
     * Starts INVISIBLE, so no dot is drawn until setDotVisible(true) is called.
     */
    private int dotVisibility = View.INVISIBLE;

    private Paint dotPaint;

    private void initAttributes(Context context, AttributeSet attrs) {
    }

    /**
     * The dot is drawn after super.onDraw so that it sits on top of the text and the button.
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotVisibility == VISIBLE) {
            if (dotPaint == null) {
                dotPaint = new Paint();
                dotPaint.setColor(Color.RED);
                dotPaint.setAntiAlias(true);
                dotPaint.setDither(true);
                dotPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            }
            Paint textPaint = getPaint();
            float textwidth = textPaint.measureText(getText().toString());
            Paint.FontMetrics fontmetrics = getPaint().getFontMetrics();
            // Height is descent minus ascent, rounded up; ascent is negative, so this gives the
            // full line height.
            float textheight = (float) Math.ceil(fontmetrics.descent - fontmetrics.ascent);

            // red dot at the top-right corner of the centered text
            float circleX = getWidth() / 2 + textwidth / 2;
            // Example: width 200, text width 60 and height 48 with text height 20 put the center
            // at x = 100 + 30 = 130 and y = 14. getWidth() / 2 is integer division, so an odd
            // width of 201 also gives 100. The radius is UIUtil.dpToPx(4).
            float circleY = (getHeight() - textheight) / 2;
            canvas.drawCircle(circleX, circleY, UIUtil.dpToPx(4), dotPaint);
        }

    }

    public void setDotVisible(boolean visible) {
        if (visible)
            dotVisibility = VISIBLE;
        else
            dotVisibility = INVISIBLE;
        invalidate();
    }
}
