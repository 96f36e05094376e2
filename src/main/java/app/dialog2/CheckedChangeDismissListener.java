/*
 * Wraps a radio-group listener so any selection first dismisses the given RatioSelectDialog, then
 * forwards the event.
 */
package app.dialog2;

import android.widget.RadioGroup;

public class CheckedChangeDismissListener implements RadioGroup.OnCheckedChangeListener {
    public final RatioSelectDialog dialog;
    public final RadioGroup.OnCheckedChangeListener checkedListener;

    public CheckedChangeDismissListener(RatioSelectDialog dialog, RadioGroup.OnCheckedChangeListener checkedListener) {

        this.dialog = dialog;
        this.checkedListener = checkedListener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Dismissal comes before forwarding, so the wrapped listener runs after the dialog is
        // dismissed; with a null listener a selection only closes the dialog.
        dialog.dismiss();
        if (checkedListener != null) {
            checkedListener.onCheckedChanged(group, checkedId);
        }
    }
}
