/*
 * Click handler that cancels its InputDialog, so the dialog's cancel listener runs before it is
 * dismissed.
 */
package app.dialog2;

import android.view.View;

public class CancelButtonListener implements View.OnClickListener{
    public final InputDialog dialog;
    public CancelButtonListener(InputDialog dialog ){
        this.dialog = dialog ;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
    }
}
