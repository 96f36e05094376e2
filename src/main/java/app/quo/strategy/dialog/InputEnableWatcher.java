/*
 * Keeps the name dialog's confirm button enabled only while the input field holds text.
 */
package app.quo.strategy.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public class InputEnableWatcher implements TextWatcher {

    public final StrategyNameDialog dialog;

    public InputEnableWatcher(StrategyNameDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs on every edit. initViews assigns rightButton and then attaches this watcher before
        // setting the default text, so a non-empty default enables the button at once, and
        // clearing the field disables it again.
        if (TextUtils.isEmpty(s.toString())) {
            StrategyNameDialog.getRightButton(dialog).setEnabled(false);
        } else {
            StrategyNameDialog.getRightButton(dialog).setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
