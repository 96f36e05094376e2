/*
 * Draws text by wrapping each newline-separated row itself and painting it one character at a
 * time, so that wrapped lines can be stretched to the full content width. onLayout builds the line
 * list and the indices of each row's last line once, and grows the view height to fit them. onDraw
 * then reads both lists and the chosen Align. Align only moves those last lines; every other line
 * is spread across the width.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class AlignTextView extends TextView {
    private float lineHeight;
    private int contentWidth;
    private List<String> lines = new ArrayList<>();
    /**
     * Holds indices into lines; only the lines listed here follow align, and every other line is
     * stretched.
     */
    private List<Integer> justifiedLines = new ArrayList<>();
    private Align align = Align.ALIGN_LEFT;
    /**
     * This flag is cleared after the first layout and never set back to true, so lines are built
     * once. Later text or width changes do not rewrap them.
     */
    private boolean pendingLayout = true;

    public enum Align {
        ALIGN_LEFT,
        ALIGN_CENTER,
        ALIGN_RIGHT,
    }

    public AlignTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pendingLayout) {
            contentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            String str = getText().toString();
            TextPaint paint = getPaint();

            lines.clear();
            justifiedLines.clear();

            //split text to rows by '\n'
            String[] rows = str.split("\\n");
            for (String tempRow : rows) {
                //wrap raw row which len greater than a line's width
                wrapLine(paint, tempRow);
            }
            // Adds one getLineHeight() for each wrapped line beyond the layout's own line count.
            // For example, 5 wrapped lines against 4 laid-out lines adds one line height.
            setHeight(getHeight() + getLineHeight() * (lines.size() - getLineCount()));
            pendingLayout = false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        Paint.FontMetrics fm = paint.getFontMetrics();

        Layout layout = getLayout();
        if (layout != null) {
            contentWidth = getMeasuredWidth();
            // Line pitch is the font's ascent-to-descent height, scaled by the layout's spacing
            // multiplier plus its spacing add.
            lineHeight = fm.descent - fm.ascent;
            lineHeight = layout.getSpacingMultiplier() * lineHeight + layout.getSpacingAdd();

            float x, top = getTextSize();
            if ((getGravity() & 0x1000) == 0)
                top += (lineHeight - top) / (float) 2.0;
            //exclude horizontal padding from the usable width
            contentWidth = contentWidth - (getPaddingLeft() + getPaddingRight());
            for (int idx = 0; idx < lines.size(); idx++) {
                float y = idx * lineHeight + top;
                x = getPaddingLeft();
                String str = lines.get(idx);
                //full line width - str width
                float leftWidth = contentWidth - paint.measureText(str);
                // d is the extra gap at each character boundary: the leftover width spread over
                // length minus one gaps. For example, 30 px left over on 4 characters gives 10 px
                // per gap, so the last character ends at the right edge.
                float d = leftWidth / (float) (str.length() - 1);

                // Listed lines get no gaps; center shifts them by half the leftover, right by all
                // of it, and left keeps them at the left padding.
                if (justifiedLines.contains(idx)) {
                    if (align == Align.ALIGN_CENTER) {
                        x += leftWidth / (float) 2.0;
                    } else if (align == Align.ALIGN_RIGHT) {
                        x += leftWidth;
                    }
                    d = (float) 0.0;
                }
                for (int i = 0; i < str.length(); i++) {
                    float tW = paint.measureText(str.substring(0, i));
                    // Each character is placed at the measured width of its prefix plus i gaps, so
                    // spacing within the prefix is kept.
                    canvas.drawText(str.substring(i, i + 1), tW + i * d + x, y, paint);
                }
            }
        }
    }

    public void setAlign(Align align) {
        this.align = align;
        // Alignment is read only in onDraw, so a redraw is enough and no relayout is needed.
        invalidate();
    }

    private void wrapLine(Paint paint, String str) {
        if (str.length() == 0) {
            // An empty row still takes one line slot through a newline placeholder, and it is not
            // added to justifiedLines.
            lines.add("\n");
        } else {
            StringBuffer tempStr = new StringBuffer("");
            for (int i = 0, last = 0; i < str.length(); i++) {
                // Measures the text since the last break including the current character. Once
                // that exceeds contentWidth, the buffered characters become a line and the current
                // character starts the next one. For example, a width of 100 with 30 px characters
                // gives lines of 3.
                if (paint.measureText(str.substring(last, i + 1)) > contentWidth) {
                    lines.add(tempStr.toString());
                    tempStr = new StringBuffer();
                    last = i;
                }
                tempStr.append(str.charAt(i));
            }
            if (tempStr.length() > 0) {
                lines.add(tempStr.toString());
            }
            //mark the row's last line, which is aligned instead of stretched
            justifiedLines.add(lines.size() - 1);
        }
    }

}
