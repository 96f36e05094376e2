/*
 * Style holder: color and highlight color both default to cyan, and enabled and visible both
 * default to true.
 */
package app.chart.layout;

import android.graphics.Color;

public class ChartElementStyle implements ChartStyled {
    public int color = Color.CYAN;
    public int highlightColor = Color.CYAN;
    public boolean enabled = true;
    public boolean visible = true;
}
