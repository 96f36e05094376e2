/*
 * Serves as OptionPopup's default dismiss listener: it restores the host window to full alpha,
 * undoing the builder's dimming.
 */
package app.dialog2;

import android.widget.PopupWindow;

public class PopupDimResetListener implements PopupWindow.OnDismissListener {

    public final OptionPopup popup;

    public PopupDimResetListener(OptionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1f);
    }
}
