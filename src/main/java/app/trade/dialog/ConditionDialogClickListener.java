/*
 * Sends clicks on the condition-order dialog's left and right buttons to its onLeftClick and
 * onRightClick.
 */
package app.trade.dialog;

import android.view.View;

import com.valbetor.quolib.R;

public class ConditionDialogClickListener implements View.OnClickListener {

    public final ConditionOrderDialog dialog;

    public ConditionDialogClickListener(ConditionOrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            dialog.onLeftClick();
        } else if (id == R.id.btn_right) {
            // Disabling the button before the handler runs keeps a second tap from submitting
            // again. The button stays disabled until something calls setEnabled(true).
            ConditionOrderDialog.getRightButton(dialog).setEnabled(false);
            dialog.onRightClick();
        }
    }
}
