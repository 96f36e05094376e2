/*
 * Keeps the agree dialog's right button enabled only while its agree checkbox is checked.
 * AgreeNoticeDialog.bindViews attaches this listener after disabling that button.
 */
package app.trade.dialog;

import android.widget.CompoundButton;

public class AgreeCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final AgreeNoticeDialog dialog;

    public AgreeCheckListener(AgreeNoticeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AgreeNoticeDialog.getRightButton(dialog).setEnabled(true);
        } else {
            AgreeNoticeDialog.getRightButton(dialog).setEnabled(false);
        }
    }
}
