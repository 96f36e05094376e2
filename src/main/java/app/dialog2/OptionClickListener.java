/*
 * Handles a click on one popup row: it runs that option's own listener, if any, then always
 * dismisses the owning popup, so the callback runs while the popup is still showing.
 */
package app.dialog2;

import android.view.View;

public class OptionClickListener implements View.OnClickListener {

    public final OptionPopup popup;
    public final PopupOption option;

    public OptionClickListener(OptionPopup popup, PopupOption option) {
        this.popup = popup;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        if (option.clickListener != null) {
            option.clickListener.onClick(v);
        }
        popup.dismiss();
    }
}
