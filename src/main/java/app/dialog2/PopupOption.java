/*
 * Holds the data for one popup row: its text, an optional icon id, an optional click action and a
 * fixed width. A width of 0 lets the row wrap its text, and an iconRes of 0 or less shows no icon.
 */
package app.dialog2;

import android.view.View;

public class PopupOption {

    public String text;
    public int iconRes;
    public View.OnClickListener clickListener;
    public int width;

    public PopupOption(String text, int icon, View.OnClickListener listener) {
        this.text = text;
        iconRes = icon;
        clickListener = listener;
        this.width = 0;
    }

    /**
     * Only a positive width fixes the row width in OptionPopup.addOptionView.
     */
    public PopupOption(String text, int icon, int width, View.OnClickListener listener) {
        this.text = text;
        iconRes = icon;
        clickListener = listener;
        this.width = width;
    }
}
