/*
 * Routes taps from a CenterMessageDialog's buttons by view id. The left and single buttons both
 * call onPrimaryClick, the right button calls onSecondaryClick, and the close icon dismisses the
 * dialog.
 */
package app.dialog2;

import android.view.View;

import com.valbetor.common.R;

public class DialogButtonClickListener implements View.OnClickListener {
    public final CenterMessageDialog dialog;

    public DialogButtonClickListener(CenterMessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.dialog_left) {
            dialog.onPrimaryClick();
        } else if (viewId == R.id.dialog_right) {
            dialog.onSecondaryClick();
        } else if (viewId == R.id.dialog_only) {
            dialog.onPrimaryClick();
        } else if (viewId == R.id.dialog_close) {
            // Only the close icon dismisses here; the other branches leave dismissal to the
            // subclass.
            dialog.dismiss();
        }
    }
}
