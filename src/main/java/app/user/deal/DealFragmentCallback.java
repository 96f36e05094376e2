/*
 * Handles a bind result for DealFragment. Success starts the fragment's account update, failure
 * only resets the last trade unlock time to -1, and web results are ignored.
 */
package app.user.deal;

import com.braritor.liteusermodule.user.fragment.DealFragment;

import app.trade.callback.BindResultCallback;
import app.user.UserSession;

public final class DealFragmentCallback implements BindResultCallback {
    public final DealFragment fragment;

    public DealFragmentCallback(DealFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        fragment.startAccountUpdate();
    }

    @Override
    public void onFail() {
        UserSession.setLastTradeUnlockTime(-1L);
    }

    @Override
    public void onWeb() {
        // No-op
    }
}
