/*
 * Routes clicks on the name dialog's two buttons to the dialog's abstract callbacks.
 */
package app.quo.strategy.dialog;

import android.view.View;

import com.valbetor.quolib.R;

public class StrategyNameClickListener implements View.OnClickListener {

    public final StrategyNameDialog dialog;

    public StrategyNameClickListener(StrategyNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Left calls onCancel. Right passes the EditText itself, not its text, to onConfirm. Views
        // with other ids do nothing.
        if (v.getId() == R.id.dialog_left) {
            this.dialog.onCancel();
        } else if (v.getId() == R.id.dialog_right) {
            this.dialog.onConfirm(StrategyNameDialog.getInputEdit(this.dialog));
        }
    }
}
