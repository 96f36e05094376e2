/*
 * Confirm-button handler for an InputDialog. It hands the edit field's current text to onConfirm,
 * reports a positive-button click to clickListener, and then dismisses the dialog.
 */
package app.dialog2;

import android.content.DialogInterface;
import android.view.View;

public class ConfirmButtonListener implements View.OnClickListener {
    public final InputDialog dialog ;
    public ConfirmButtonListener(InputDialog dialog ){
        this.dialog = dialog ;
    }

    @Override
    public void onClick(View view) {
        dialog.onConfirm(dialog.inputEdit.getText().toString());
        if(dialog.clickListener!=null)
            dialog.clickListener.onClick(null,DialogInterface.BUTTON_POSITIVE);
        dialog.dismiss();
    }
}
