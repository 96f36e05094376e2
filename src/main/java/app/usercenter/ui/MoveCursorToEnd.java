package app.usercenter.ui;

import android.text.Selection;

import com.valbetor.usercenter.activity.AccountManagerLoginActivity;

public class MoveCursorToEnd implements Runnable {
    public final AccountManagerLoginActivity.CursorToEndRunnable owner;

    public MoveCursorToEnd(AccountManagerLoginActivity.CursorToEndRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Collapses the selection to a caret after the last character, so the password field's
        // cursor sits at the end.
        Selection.setSelection(AccountManagerLoginActivity.getPasswordEdit(this.owner.activity).getText(),
                AccountManagerLoginActivity.getPasswordEdit(this.owner.activity).getText().length());
    }
}
