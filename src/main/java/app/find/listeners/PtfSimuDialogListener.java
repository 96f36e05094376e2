/*
 * Handles the simulated-position hint dialog's buttons: only BUTTON_POSITIVE fires
 * FindHelper.trackEvent with the position's stock name, asset id and security type, while other
 * buttons record nothing.
 */
package app.find.listeners;

import android.content.DialogInterface;

import app.draft.editor.FindHelper;

public class PtfSimuDialogListener implements DialogInterface.OnClickListener {

    public final PtfSimuPositionClickListener clickListener;

    public PtfSimuDialogListener(PtfSimuPositionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FindHelper.trackEvent(clickListener.vo.getStkName(), clickListener.vo.getAssetId(), clickListener.vo.getSecStype());
        }
    }
}
