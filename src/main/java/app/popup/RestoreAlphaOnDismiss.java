/*
 * Dismiss listener that resets the host window alpha to 1, which undoes the 0.5 dimming applied
 * when the popup is shown.
 */
package app.popup;

import android.widget.PopupWindow;

public class RestoreAlphaOnDismiss implements PopupWindow.OnDismissListener {

    public final OptionsPopup popup;
    public RestoreAlphaOnDismiss(OptionsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onDismiss() {
        popup.setWindowAlpha(1);

    }
}
