/*
 * Click listener that closes the given options popup; OptionsPopup.init attaches it to the popup's
 * content view.
 */
package app.popup;

import android.view.View;

public class DismissOnClickListener implements View.OnClickListener {

    public final OptionsPopup popup;

    public DismissOnClickListener(OptionsPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
