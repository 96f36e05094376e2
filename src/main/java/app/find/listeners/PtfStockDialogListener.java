/*
 * Handles the stock-info hint dialog's buttons: only BUTTON_POSITIVE fires FindHelper.trackEvent
 * with the stock name, asset id and stock type.
 */
package app.find.listeners;

import android.content.DialogInterface;

import app.draft.editor.FindHelper;

public class PtfStockDialogListener implements DialogInterface.OnClickListener {

    public final PtfStockInfoClickListener clickListener;

    public PtfStockDialogListener(PtfStockInfoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            FindHelper.trackEvent(clickListener.vo.getStkName(), clickListener.vo.getAssetId(), clickListener.vo.getStkType());
        }
    }
}
