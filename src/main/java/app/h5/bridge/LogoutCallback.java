/*
 * Passes a bind result to the bridge held by its LockVerifyCallback. Success sends the
 * unlock-success event. Failure sends the fail event and clears the stored unlock time, trade
 * password and key.
 */
package app.h5.bridge;

import app.trade.callback.BindResultCallback;
import app.user.UserSession;

public class LogoutCallback implements BindResultCallback {
    public final LockVerifyCallback holder;

    public LogoutCallback(LockVerifyCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        H5Bridge.sendTradeUnlockSuccessFor(holder.owner);
    }

    @Override
    public void onFail() {
        H5Bridge.sendTradeUnlockFailFor(holder.owner);
        UserSession.setLastTradeUnlockTime(-1L);
        UserSession.setTradePassword("");
        UserSession.setTradeKey("");
    }

    @Override
    public void onWeb() {
        // No-op
    }
}
