/*
 * Handles the cancel and confirm buttons of a PermissionDialog. Each button first dismisses the
 * dialog and then, if PermissionDialog.getListener returns a listener, tells it which choice was
 * made.
 */
package app.dialog2;

import android.view.View;

import com.valbetor.common.R;

public class ConfirmButtonClickListener implements View.OnClickListener {
	
	public final PermissionDialog dialog;
	
	public ConfirmButtonClickListener(PermissionDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.cancel) {
			this.dialog.dismiss();
			if (PermissionDialog.getListener(dialog)!=null){
				PermissionDialog.getListener(dialog).onCancelClick();
			}
		} else if (viewId == R.id.confirm) {
			this.dialog.dismiss();
			if (PermissionDialog.getListener(dialog)!=null){
				PermissionDialog.getListener(dialog).onConfirmClick();
			}
		}
	}
}
