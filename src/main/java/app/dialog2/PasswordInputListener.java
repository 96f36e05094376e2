/*
 * Bridges GridPasswordView callbacks to PasswordDialog. Method a tracks each change to the entered
 * text, updating passwordComplete, the check-box count and EventTracker. Method b passes the final
 * text to the dialog and closes it.
 */
package app.dialog2;

import android.text.TextUtils;

import com.jungly.gridpasswordview.GridPasswordView;

import app.stats.EventTracker;

public class PasswordInputListener implements GridPasswordView.OnPasswordChangedListener {

    public final PasswordDialog dialog ;

    public PasswordInputListener(PasswordDialog dialog ){
        this.dialog = dialog ;
    }

    @Override
    public void a(String s) {
        // Only the first non-empty change while the flag is false sets it and calls trackPage, so
        // the event is sent once per entry.
        if(!PasswordDialog.isPasswordComplete(dialog) && !TextUtils.isEmpty(s)){
            PasswordDialog.setPasswordComplete(dialog, true);
            EventTracker.getInstance().trackPage(EventTracker.inputPassword);
        }

        if(TextUtils.isEmpty(s)){
            PasswordDialog.setPasswordLength(dialog, 0);
            if(PasswordDialog.isPasswordComplete(dialog)){
                EventTracker.getInstance().init();
            }
        }else {
            PasswordDialog.setPasswordLength(dialog, s.length());
        }
    }

    @Override
    public void b(String s) {
        dialog.onPasswordEntered(s);
        // Cleared before dismiss so that the dialog's dismiss listener skips init after a
        // submission.
        PasswordDialog.setPasswordComplete(dialog, false);
        dialog.dismiss();
    }
}
