/*
 * Base for pie drawers: draw renders up to angle cp, and multi-line text drawing is inherited.
 */
package piechart;

import android.graphics.Canvas;

public abstract class PieRenderer extends MultiLineTextDrawer {
  public abstract void draw(Canvas canvas, float cp);
}
