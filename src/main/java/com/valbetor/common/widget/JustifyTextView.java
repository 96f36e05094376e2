/*
 * Draws the text itself instead of calling TextView's onDraw: onDraw walks the lines of the
 * current Layout, advances a baseline per line and hands every wrapped line except the last to
 * drawJustifiedLine, which places characters one by one with equal extra gaps. lineY and
 * measuredWidth are shared state written by onDraw and read by drawJustifiedLine, so that method
 * only gives correct positions during an onDraw pass.
 */
package com.valbetor.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Replaces TextView drawing. Lines not ending in '\n' are stretched to the full width with equal
 * gaps between characters; the last line is drawn as it is.
 */
public class JustifyTextView extends AppCompatTextView {

    public int lineY = 0;
    public int measuredWidth;

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void drawJustifiedLine(Canvas canvas, int start, String line, float lineWidth) {
        float px = 0;
        boolean ret = startsWithIndent(start, line);
        // The two ASCII spaces are drawn and cut from line before end is computed, so they receive
        // no extra gap.
        if (ret) {
            canvas.drawText("  ", px, lineY, getPaint());
            px += StaticLayout.getDesiredWidth("  ", getPaint());
            line = line.substring(2);
        }
        int end = line.length() - 1;
        float distance;
        int index = 0;
        // A pair of full-width U+3000 spaces is drawn as one block and skipped by the loop, yet
        // both stay in line and still count toward end.
        if (line.length() > 2 && line.charAt(0) == '\u3000' && line.charAt(1) == '\u3000') {
            String indents = line.substring(0, 2);
            float indentWidth = StaticLayout.getDesiredWidth(indents, getPaint());
            canvas.drawText(indents, px, lineY, getPaint());
            px += indentWidth;
            index = 2;
        }
        // Spare width is split over end gaps, end being the remaining character count minus one;
        // e.g. measuredWidth 300, lineWidth 280 and 11 characters give end 10 and 2px added after
        // each character.
        distance = (measuredWidth - lineWidth) / end;
        for (int i = index; i < line.length(); ++i) {
            String c = String.valueOf(line.charAt(i));
            float cw = StaticLayout.getDesiredWidth(c, getPaint());
            canvas.drawText(c, px, lineY, getPaint());//从这个点开始画
            px += cw + distance;
        }
    }
    public final boolean startsWithIndent(int start, String line) {
        return line.length() > 3 &&
                line.charAt(0) == ' ' &&//ascii32
                line.charAt(1) == ' ';
    }

    public final boolean isWrappedLine(String line) {
        if (line == null || line.length() == 0)
            return false;
        return line.charAt(line.length() - 1) != '\n';
    }

    @Override
    public void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();//获取画笔
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();
        measuredWidth = getMeasuredWidth();
        String text = getText().toString();

        lineY = 0;


        // Starting at the text size puts the first baseline about one text height below the top;
        // padding is not added.
        lineY += getTextSize();
        Layout layout = getLayout();
        if (layout == null)
            return;
        Paint.FontMetrics fm = paint.getFontMetrics();//获取画笔的文字大小参数

        int textHeight = (int) (Math.ceil(fm.descent - fm.ascent));
        // The line step follows the layout's spacing settings: e.g. ascent -28 and descent 8 give
        // 36, and with multiplier 1.2 and add 0 each line moves down 43px.
        textHeight = (int) (textHeight * layout.getSpacingMultiplier() + layout
                .getSpacingAdd());
        for (int i = 0; i < layout.getLineCount(); i++) {
            int lineStart = layout.getLineStart(i);
            int lineEnd = layout.getLineEnd(i);

            float lineWidth = StaticLayout.getDesiredWidth(text, lineStart, lineEnd, getPaint());
            String line = text.substring(lineStart, lineEnd);
            // Lines ending in a newline, and the last line, are drawn unstretched from x 0.
            if (isWrappedLine(line) && i < layout.getLineCount() - 1) {//不以换行符结尾的一行字就拉伸对齐
                drawJustifiedLine(canvas, lineStart, line, lineWidth);
            } else {
                canvas.drawText(line, 0, lineY, paint);//这一行就是普通的，不拉伸
            }
            lineY += textHeight;//加一行
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }
}
