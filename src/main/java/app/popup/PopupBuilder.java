/*
 * Fluent builder that gathers option rows, an arrow alignment and an anchor view, then creates an
 * OptionsPopup. show() compares the anchor's on-screen position with the screen height to decide
 * whether the popup opens below or above it. It sets above before build, because the popup reads
 * it in its constructor. After showing, it dims the host Activity window.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import app.ui.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class PopupBuilder {
    public Context context;
    public List<OptionRow> options = new ArrayList<>();
    public int alignment = 2; // arrow aligned to the right
    public View anchor;
    public boolean above = false;
    public PopupWindow.OnDismissListener dismissListener;
    /**
     * Passed to OptionsPopup as its style argument.
     */
    public int offset = -1;
    public PopupBuilder(Context context) {
        this.context = context;
    }

    public PopupBuilder addOption(String left, View.OnClickListener leftListener,
                                  String right,  View.OnClickListener rightListener) {
        options.add(new OptionRow(left, leftListener, right, rightListener));
        return this;
    }

    /**
     * Each call creates a new popup from the current fields. It shares the options list with the
     * popup but does not show it.
     */
    public OptionsPopup build() {
        return new OptionsPopup(context, options, alignment, dismissListener, above, offset);
    }

    public PopupBuilder setAlignment(int alignment) {
        this.alignment = alignment;
        return this;
    }

    public PopupBuilder setAnchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    /**
     * Sets the host window alpha to 0.5. The popup's default dismiss listener sets it back to 1.
     */
    public final void dimWindow() {
        WindowManager.LayoutParams lp = ((Activity)context).getWindow().getAttributes();
        lp.alpha = 0.5f;
        ((Activity)context).getWindow().setAttributes(lp);
    }

    /**
     * Requires setAnchor first and an Activity context. rows should match the number of added
     * options, since it sizes the upward offset.
     */
    public void show(int xOff, int rows) {
        int height = UiUtils.getScreenHeight(context);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // An anchor whose top lies in the upper half of the screen gets a drop-down. For example,
        // with a screen height of 2000, a y of 900 opens below it and a y of 1200 opens above it.
        if (location[1] < height / 2) {
            above = false;
            PopupWindow popupWindow = build();
            // The -5dp y offset pulls the popup up slightly so it overlaps the anchor.
            popupWindow.showAsDropDown(anchor, xOff, -UiUtils.dpToPx(context, 5));
        } else {
            above = true;
            PopupWindow popupWindow = build();
            // Places the popup's top-left corner 45dp per row plus 20dp above the anchor's top. At
            // density 2 with 3 rows, that is 270 + 40 = 310px above it.
            popupWindow.showAtLocation(anchor, Gravity.TOP|Gravity.LEFT,
                    location[0] + xOff,
                    location[1] - UiUtils.dpToPx(context, 45) * rows - UiUtils.dpToPx(context,20));
        }
        dimWindow();
    }

}
