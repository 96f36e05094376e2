/*
 * Turns a TokenCheckDialog cancel into a BindResultCallback failure, so a dismissed token check
 * reaches the caller as onFail.
 */
package app.trade.fingerprint;

import android.app.Activity;

import app.trade.callback.BindResultCallback;
import app.dialog3.TokenCheckDialog;

public class ActivityCancelListener implements TokenCheckDialog.CancelListener {
    public final Activity activity;
    public final BindResultCallback callback;
    public final TradeFingerprintManager owner;

    public ActivityCancelListener(TradeFingerprintManager owner, Activity activity,
                           BindResultCallback callback) {
        this.owner = owner;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // With a null callback, cancelling is silent.
        if (this.callback != null) {
            this.callback.onFail();
        }
    }
}
