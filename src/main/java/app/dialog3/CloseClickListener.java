/*
 * Forwards a click on its view to the dialog's abstract onCloseClicked, which each
 * FingerprintDialog subclass defines.
 */
package app.dialog3;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final FingerprintDialog dialog;

    public CloseClickListener(FingerprintDialog fingerprintDialog) {
        dialog = fingerprintDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onCloseClicked();
    }
}
