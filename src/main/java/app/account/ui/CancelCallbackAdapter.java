/*
 * Turns a cancel in the token-check dialog into a failure on the BindResultCallback, or into
 * nothing when no callback was given.
 */
package app.account.ui;

import android.app.Activity;

import app.dialog3.TokenCheckDialog;
import app.trade.callback.BindResultCallback;

public class CancelCallbackAdapter implements TokenCheckDialog.CancelListener {
    public final FingerprintLockHelper manager;
    public final Activity activity;
    public final BindResultCallback callback;

    public CancelCallbackAdapter(FingerprintLockHelper manager, Activity activity, BindResultCallback callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        // The callback is optional, and this check keeps a cancel from throwing when none was
        // supplied.
        if (callback != null) {
            callback.onFail();
        }
    }
}
