/*
 * Relays the verification outcome. A failure sets the last trade unlock time to -1, and a success
 * calls the SimpleSuccessCallback held by the originating LockCallbackAdapter. The onWeb outcome
 * does nothing.
 */
package app.user;

import app.trade.callback.BindResultCallback;

public class TradeCallbackAdapter implements BindResultCallback {
    public final LockCallbackAdapter lockAdapter;

    public TradeCallbackAdapter(LockCallbackAdapter adapter) {
        this.lockAdapter = adapter;
    }

    @Override
    public void onWeb() {

    }

    @Override
    public void onFail() {
        UserSession.setLastTradeUnlockTime(-1L);
    }

    @Override
    public void onSuccess() {
        lockAdapter.callback.onSuccess();
    }
}
