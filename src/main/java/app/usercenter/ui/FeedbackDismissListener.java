/*
 * Dialog dismiss listener that finishes the feedback activity, so closing the dialog in any way
 * also closes the screen.
 */
package app.usercenter.ui;

import android.content.DialogInterface;

import com.valbetor.usercenter.activity.UserFeedbackActivity;

public class FeedbackDismissListener implements DialogInterface.OnDismissListener {
    public final UserFeedbackActivity activity;

    public FeedbackDismissListener(UserFeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.finish();
    }
}
