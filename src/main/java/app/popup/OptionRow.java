/*
 * Holds the two buttons shown side by side in one popup row.
 */
package app.popup;

import android.view.View;

public class OptionRow {
    public OptionButton left;
    public OptionButton right;

    /**
     * Wraps each label and listener in a new OptionButton; either listener may be null, because
     * the click listeners check for that before calling it.
     */
    public OptionRow(String left, View.OnClickListener leftListener, String right, View.OnClickListener rightListener) {
        this.left = new OptionButton();
        this.right = new OptionButton();
        this.left.text = left;
        this.left.listener = leftListener;
        this.right.text = right;
        this.right.listener = rightListener;
    }
}
