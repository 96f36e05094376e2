/*
 * Notice dialog for the email settings success screen. Both the primary and the secondary button
 * only dismiss it, and the stored owner is not used by either click handler.
 */
package app.usercenter.ui;

import android.content.Context;

import com.valbetor.usercenter.activity.EmailSettingsSuccessActivity;

import app.dialog2.NotesPopDialog;

public class SuccessDialog extends NotesPopDialog {
    public final EmailSettingsSuccessActivity.SuccessDialogHost owner;

    public SuccessDialog(EmailSettingsSuccessActivity.SuccessDialogHost owner, Context context, String title2) {
        super(context, title2);
        this.owner = owner;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        dismiss();
    }
}
