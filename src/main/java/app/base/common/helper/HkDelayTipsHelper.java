package app.base.common.helper;

import android.app.Activity;

import app.ui.ActivityStack;
import app.ui.quotes.QuotesDelayDialog;

/**
 * Explains the delayed Hong Kong quotes: shows the quotes-delay dialog, which offers the page for
 * real-time quotes, over the top activity.
 */
public abstract class HkDelayTipsHelper {

    public static void showTips() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new QuotesDelayDialog(activity).show();
    }
}
