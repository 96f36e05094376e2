package app.quote.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A {@link DialogInterface.OnDismissListener} that, when enabled, calls
 * {@link Activity#finish()} for the given {@link Context}.
 */
public class DismissFinisher implements DialogInterface.OnDismissListener {
    public final boolean finishOnDismiss;
    public final Context context;

    public DismissFinisher(boolean finishOnDismiss, Context context) {
        this.finishOnDismiss = finishOnDismiss;
        this.context = context;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // When enabled, the context must be an Activity or the cast throws ClassCastException.
        if (finishOnDismiss) {
            ((Activity) context).finish();
        }
    }
}
