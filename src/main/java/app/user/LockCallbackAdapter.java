/*
 * Bridges the lock-screen outcome into the trade verification step. On success it asks the
 * fingerprint manager to verify the lock status, passing a TradeCallbackAdapter that points back
 * to this object. That adapter later reaches the stored SimpleSuccessCallback through this object.
 * On error it reports one fixed code, and lock-number updates are ignored.
 */
package app.user;

import android.content.Context;

import com.valbetor.common.base.BaseActivity;

import app.trade.callback.LockCallback;
import app.trade.callback.SimpleSuccessCallback;
import app.trade.fingerprint.TradeFingerprintManager;

public class LockCallbackAdapter implements LockCallback {
    public final TradeFingerprintManager lockManager;
    public final Context context;
    public final SimpleSuccessCallback callback;

    public LockCallbackAdapter(TradeFingerprintManager lockManager, Context context,
                               SimpleSuccessCallback callback) {
        this.lockManager = lockManager;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onLockNum(String num) {

    }

    @Override
    public void onSuccess() {
        // The context is cast to BaseActivity here, so constructing this with any other Context
        // type ends in a ClassCastException at this point.
        lockManager.verifyLockStatus((BaseActivity) context, new TradeCallbackAdapter(this));
    }

    @Override
    public void onLockErrer(String msg) {
        // The error message is not used; every lock error reports the same code.
        lockManager.reportTradeLockError("152011");
    }
}
