/*
 * Passes trade-unlock dialog events on to a LockCallback, and only a successful unlock is
 * forwarded, as onSuccess; the verify-start and finished events are ignored.
 */
package app.account.ui;

import app.dialog.TradeUnlockDialogs.TradeUnlockListener;
import app.trade.callback.LockCallback;

public class AccountActionListener implements TradeUnlockListener {
    public final FingerprintLockHelper manager;
    public final LockCallback callback;

    public AccountActionListener(FingerprintLockHelper manager, LockCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onVerifyStart() {

    }

    @Override
    public void onUnlockSuccess() {
        callback.onSuccess();
    }

    @Override
    public void onUnlockFinished() {

    }
}
