/*
 * Dismisses its popup on click; OptionPopup puts it on the content view, so clicks outside the
 * rows close the menu.
 */
package app.dialog2;

import android.view.View;

public class PopupDismissListener implements View.OnClickListener {

    public final OptionPopup popup;

    public PopupDismissListener(OptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
