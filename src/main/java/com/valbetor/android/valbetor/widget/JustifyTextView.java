/*
 * Draws a TextView's text itself, line by line from the existing layout. Every line except the
 * last and those ending in a newline is stretched to fill the measured width. onDraw, which does
 * not call super, walks the lines and keeps baseline in a field that drawJustifiedLine reads. The
 * justified path spreads the spare width evenly between characters.
 */
package com.valbetor.android.valbetor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import androidx.appcompat.widget.AppCompatTextView;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

/**
 * 功能：一个支持文字对齐的自定义View
 */
public class JustifyTextView extends AppCompatTextView {
    private int measuredWidth;
    private int baseline;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();
        String text = getText().toString();
        baseline = 0;
        // 第一行的基线从一个字号的高度开始
        baseline = (int) (baseline + getTextSize());
        Layout layout = getLayout();
        if (layout != null) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            int fontHeight = (int) Math.ceil(fm.descent - fm.ascent);
            // The layout's spacing multiplier and extra are applied to the font height: a 20 px
            // height with multiplier 1.2 and extra 4 gives 28 px between baselines.
            fontHeight = (int) (fontHeight * layout.getSpacingMultiplier() + layout
                    .getSpacingAdd());// 行距
            for (int i = 0; i < layout.getLineCount(); i++) {
                int lineStart = layout.getLineStart(i);
                int lineEnd = layout.getLineEnd(i);
                float width = StaticLayout.getDesiredWidth(text, lineStart,
                        lineEnd, getPaint());
                String line = text.substring(lineStart, lineEnd);
                // Width is measured over the whole line, indent included, and the last line is
                // always drawn unjustified at x 0.
                if (needsJustify(line) && i < layout.getLineCount() - 1) {
                    drawJustifiedLine(canvas, lineStart, line, width);
                } else {
                    canvas.drawText(line, 0, baseline, paint);
                }
                baseline = baseline + fontHeight;
            }
        }
    }

    private void drawJustifiedLine(Canvas canvas, int lineStart, String line,
                                   float width) {
        float x = 0;
        // 行首以两个空格缩进时，先单独绘制缩进
        if (startsWithIndent(lineStart, line)) {
            String mPrefix = "  ";
            canvas.drawText(mPrefix, x, baseline, getPaint());
            x = x + StaticLayout.getDesiredWidth(mPrefix, getPaint());
            // Two ASCII spaces are drawn once as an indent and dropped from the line before the
            // gaps are counted.
            line = line.substring(2);
        }
        int gapCount = line.length() - 1;
        int i = 0;
        // 行首有两个全角空格时，先绘制这两个空格
        if ((line.length() > 2) && (line.charAt(0) == '\u3000') && (line.charAt(1) == '\u3000')) {
            String mPrefix = line.substring(0, 2);
            float mSpaceWidth = StaticLayout.getDesiredWidth(mPrefix, getPaint());
            canvas.drawText(mPrefix, x, baseline, getPaint());
            x += mSpaceWidth;
            i += 2;
        }

        // d is the spare width given to each gap. With a measured width of 300, a line width of
        // 280 and 11 characters, each of the 10 gaps gets 2 px.
        float d = (measuredWidth - width) / gapCount;
        for (; i < line.length(); i++) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, x, baseline, getPaint());
            x += cw + d;
        }
    }

    // 行长度大于3且以两个空格开头时视为有缩进
    private boolean startsWithIndent(int lineStart, String line) {
        // A line needs more than three characters to be treated as indented.
        return line.length() > 3 && line.charAt(0) == ' '
                && line.charAt(1) == ' ';
    }

    // 空行和以换行符结尾的行不做两端对齐
    private boolean needsJustify(String line) {
        if (line == null || line.length() == 0) {
            return false;
        }
        if (line.charAt(line.length() - 1) == '\n') {
            return false;
        }
        return true;
    }

}
