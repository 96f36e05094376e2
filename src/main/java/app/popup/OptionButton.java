/*
 * Holds the label and the optional click listener for one button of a popup row.
 */
package app.popup;

import android.view.View;

public class OptionButton {
    public String text;
    public View.OnClickListener listener;

}
