/*
 * Routes clicks from the delete confirmation layout by view id. The delete button calls the
 * dialog's onConfirm, the cancel button calls onCancel, and any other id is ignored.
 */
package app.ui.dialog;

import android.view.View;

import com.valbetor.usercenter.R;

public class DeleteConfirmClickListener implements View.OnClickListener {
    public final DeleteConfirmDialog dialog;

    public DeleteConfirmClickListener(DeleteConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int resourceId = v.getId();
        if(resourceId == R.id.confirm_del) {
            dialog.onConfirm();
        } else if(resourceId == R.id.confirm_cancel) {
            dialog.onCancel();
        }
    }
}
