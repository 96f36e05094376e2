/*
 * Handles a tap on a row's right button: it runs the caller's right listener if present, then
 * always dismisses the popup, whether or not that listener exists.
 */
package app.popup;

import android.view.View;

public class SecondOptionClickListener implements View.OnClickListener {

    public final OptionRow row;
    public final OptionsPopup popup;

    public SecondOptionClickListener(OptionsPopup popup, OptionRow row) {
        this.popup = popup;
        this.row = row;
    }

    @Override
    public void onClick(View view) {
        View.OnClickListener listener = row.right.listener;
        if (listener != null) {
            listener.onClick(view);
        }
        this.popup.dismiss();
    }
}
