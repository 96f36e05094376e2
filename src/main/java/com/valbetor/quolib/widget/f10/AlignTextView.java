/*
 * Draws its text itself, one character at a time, so that each full line spreads its characters
 * across the available width. While needsLayout is true, onLayout splits the text at newlines and
 * then character by character into lines that fit the width. It records each paragraph's last line
 * index and grows the view height to fit the extra lines. onDraw then paints only from lines and
 * paragraphLastLines. needsLayout is set false after the split, so later text changes are not
 * re-split unless the flag is set back to true.
 */
package com.valbetor.quolib.widget.f10;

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

    public List<String> lines = new ArrayList<>();// 每一行显示的文字

    /**
     * Indices into lines. onDraw leaves these lines unstretched and places them according to
     * align.
     */
    public List<Integer> paragraphLastLines = new ArrayList<Integer>();// 每段最后一行

    /**
     * Set to the content width in onLayout for splitting, then recomputed in onDraw from the
     * measured width minus padding.
     */
    public int wrapWidth;// 换行宽度

    public float lineHeight;// 行高

    public Align align = Align.ALIGN_LEFT;
    public boolean needsLayout = true;

    /**
     * 设置对齐方式
     *
     * @param align 对齐方式
     */
    public void setAlign(Align align) {
        // Only triggers a redraw. The existing line split is not changed.
        this.align = align;
        invalidate();
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(false);
    }

    public AlignTextView(Context context) {
        super(context);
        setTextIsSelectable(false);
    }

    // 按每个字符分行
    public final void splitParagraph(Paint paint, String text) {
        // An empty paragraph, such as the gap between two consecutive newlines, becomes a single
        // "\n" line and is not added to paragraphLastLines.
        if (text.length() == 0) {
            lines.add("\n");
            return;
        }

        StringBuffer buffer = new StringBuffer("");
        int start = 0;
        int count;

        // Measures the substring from start up to and including character i. Once that width
        // exceeds wrapWidth, the buffered characters become a line and character i begins the next
        // one. For example, if three characters fit, "abcdefg" splits into "abc", "def" and "g".
        for (int i = 0; i < text.length(); i++) {
            count = i + 1;
            if (paint.measureText(text.substring(start, count)) > wrapWidth) {
                lines.add(buffer.toString());
                buffer = new StringBuffer();
                start = i;
            }
            buffer.append(text.charAt(i));
        }

        if (buffer.length() > 0) {
            lines.add(buffer.toString());
        }

        // Records the index of the paragraph's final line. Because lines keeps growing across
        // paragraphs, these indices are absolute.
        paragraphLastLines.add(lines.size() - 1);
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();

        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        Layout layout = getLayout();
        // Nothing is drawn until the TextView has created its layout.
        if (layout == null) {
            return;
        }
        wrapWidth = getMeasuredWidth();

        // Line height is the font's descent-to-ascent span times the layout's spacing multiplier,
        // plus its added spacing, so the TextView's line-spacing settings still apply.
        lineHeight = (fontMetrics.descent - fontMetrics.ascent)
                * layout.getSpacingMultiplier() + layout.getSpacingAdd();

        float firstBaseLineheight = getTextSize();
        // When the gravity bit tested here is clear, the first baseline moves down by half the
        // difference between the line height and the text size.
        if ((getGravity() & 0x1000) == 0) {
            firstBaseLineheight += (lineHeight - getTextSize()) / 2;
        }
        int padding_left = getPaddingLeft(), padding_right = getPaddingRight();
        wrapWidth = wrapWidth - padding_left - padding_right;

        for (int i = 0; i < lines.size(); i++) {
            // 每下一行时候，根据行高值，得出baseline的值
            float baselineheight = i * lineHeight + firstBaseLineheight;
            String line = lines.get(i);
            float size = paint.measureText(line), x = padding_left;
            // 单个字符的行不拉伸间距
            float interval = line.length() > 1 ? (wrapWidth - size) / (line.length() - 1) : 0;

            // A paragraph's last line is not stretched and follows the alignment.
            if (paragraphLastLines.contains(i)) {
                interval = 0;
                if (align == Align.ALIGN_CENTER) {
                    x += (wrapWidth - size) / 2;
                } else if (align == Align.ALIGN_RIGHT) {
                    x += (wrapWidth - size);
                }
            }

            // Each character is drawn at its natural offset plus interval times its index, so the
            // gaps widen evenly. For example, a 5-character line measuring 80 in a width of 100
            // gets an interval of 20/4 = 5, which shifts the last character by 20 so it reaches
            // the right edge.
            for (int j = 0; j < line.length(); j++) {
                canvas.drawText(line.substring(j, j + 1), x + paint.measureText(line.substring(0, j)) + interval * j, baselineheight, paint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (needsLayout) {
            wrapWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
            String text = getText().toString();
            TextPaint paint = getPaint();

            lines.clear();
            paragraphLastLines.clear();

            String[] paragraphs = text.split("\\n");
            for (String paragraph : paragraphs) {
                splitParagraph(paint, paragraph);
            }

            // Adds one line height for each split line beyond the TextView's own line count so the
            // custom lines fit. setHeight causes another layout pass, which skips the split
            // because needsLayout is then false.
            setHeight(getHeight() + getLineHeight() * (lines.size() - getLineCount()));
            needsLayout = false;
        }
    }
    

    /**
     * Sets where a paragraph's last line sits. All other lines are stretched to the full width
     * regardless of this setting.
     */
    public static enum Align {
        ALIGN_LEFT, ALIGN_CENTER, ALIGN_RIGHT;
    }
}
