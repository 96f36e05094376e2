/*
 * Routes clicks on the agree dialog's two buttons to its onLeftClick or onRightClick; clicks from
 * any other view id are ignored.
 */
package app.trade.dialog;

import android.view.View;

import com.valbetor.quolib.R;

public class AgreeDialogClickListener implements View.OnClickListener {

    public final AgreeNoticeDialog dialog;

    public AgreeDialogClickListener(AgreeNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dialog_left) {
            dialog.onLeftClick();
        } else if (id == R.id.dialog_right) {
            // Reads the checkbox again instead of relying on the button's enabled state, so
            // onRightClick runs only while the box is ticked.
            boolean agree = AgreeNoticeDialog.getAgreeCheckBox(dialog).isChecked();
            if (!agree) return;
            dialog.onRightClick();
        }
    }
}
