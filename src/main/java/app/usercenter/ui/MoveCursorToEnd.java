/*
 * Runnable that collapses the selection in the password field to its end. With an 8-character
 * password, the cursor lands at index 8.
 */
package app.usercenter.ui;

import android.text.Selection;

import com.valbetor.usercenter.activity.AccountManagerLoginActivity;

public class MoveCursorToEnd implements Runnable {
    public final AccountManagerLoginActivity activity;

    public MoveCursorToEnd(AccountManagerLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Selection.setSelection(this.activity.passwordEdit.getText(),
                this.activity.passwordEdit.getText().length());
    }
}
