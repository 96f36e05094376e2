/*
 * Draws an array of text lines stacked one line height apart and centered vertically on an anchor,
 * using the given alignment set on the paint.
 */
package piechart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

public abstract class MultiLineTextDrawer {
  public void drawMultiLine(String[] drawText, Paint paint, Canvas canvas, PointF anchor, Paint.Align textAlign)
  {
    paint.setTextAlign(textAlign);
    Paint.FontMetrics fontMetrics = paint.getFontMetrics();
    float fontTop = fontMetrics.top;
    float fontBottom = fontMetrics.bottom;
    int textCount = drawText.length;
    float deltaY = -fontTop + fontBottom;
    // Worked example with top -30, bottom 8, ascent -28, descent 7 and two lines: deltaY is 38 and
    // baseLineY is 28.5, so the baselines fall at anchor.y - 9.5 and anchor.y + 28.5.
    float baseLineY = (deltaY * (textCount - 1) + (-fontMetrics.ascent + fontMetrics.descent)) / 2.0F - fontBottom;
    for (int textIndex = 0; textIndex < textCount; ++textIndex) {
      //(textCount - textIndex - 1)*deltaY 计算每行text的绘制位置：第一行在最上方，最后一行在最下方（Y轴向下增长）
      canvas.drawText(drawText[textIndex], anchor.x, anchor.y + (baseLineY + (-(textCount - textIndex - 1) * deltaY)), paint);
    }
  }
  
}
