/*
 * Click handler for a CommonDialog's cancel view. If the builder has a confirm listener, it is
 * called with which = -2 (DialogInterface.BUTTON_NEGATIVE); the dialog is then dismissed in every
 * case.
 */
package app.dialog2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.valbetor.common.widget.dialog.CommonDialog;

public class CancelClickListener implements View.OnClickListener {
    public final CommonDialog.Builder builder;
    public final AlertDialog dialog;

    public CancelClickListener(CommonDialog.Builder builder, AlertDialog dialog) {
        this.builder = builder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (CommonDialog.Builder.getConfirmListener(this.builder) != null) {
            CommonDialog.Builder.getConfirmListener(this.builder).onClick(this.dialog, -2);
        }

        this.dialog.dismiss();
    }
}
