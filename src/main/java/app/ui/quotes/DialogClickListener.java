/*
 * Routes clicks on a PermissionDialog's cancel and OK views to its listener.
 */
package app.ui.quotes;

import android.view.View;

import com.braritor.litecommonlib.R;

public class DialogClickListener implements View.OnClickListener {
    public final PermissionDialog dialog;
    public DialogClickListener(PermissionDialog dialog) {
        this.dialog = dialog;
        }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tvCancel) {
            // The dialog is dismissed before the listener runs. A null listener means the click
            // only dismisses, and clicks on other views are ignored.
            dialog.dismiss();
            if(dialog.getListener() != null) {
                dialog.getListener().onCancelClick();
            }
        }else if(id == R.id.tvOK) {
            dialog.dismiss();
            if (dialog.getListener() != null) {
                dialog.getListener().onConfirmClick();
                }
        }
    }
}
