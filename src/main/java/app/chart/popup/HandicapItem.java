/*
 * Holds one popup entry: its label, icon resource and click action. A null text with icon -1 marks
 * a blank padding item.
 */
package app.chart.popup;

import android.view.View;

public class HandicapItem {
    public String text;
    public int iconRes;
    public View.OnClickListener clickListener;

    public HandicapItem(String text, int iconRes, View.OnClickListener clickListener) {
        this.text = text;
        this.iconRes = iconRes;
        this.clickListener = clickListener;
    }
}
