/*
 * Handles trade-lock verification. On success it makes a request through the bridge's share dialog
 * with a LogoutCallback and reports a fixed code. On error it reports a different fixed code. Lock
 * counts are ignored.
 */
package app.h5.bridge;

import app.trade.callback.LockCallback;

public class LockVerifyCallback implements LockCallback {
    public final H5Bridge owner;

    public LockVerifyCallback(H5Bridge owner) {
        this.owner = owner;
    }
    @Override
    public void onSuccess() {
        H5Bridge.getShareDialog(owner).request(H5Bridge.getActivity(owner), new LogoutCallback(this));
        H5Bridge.getShareDialog(owner).report("EM0512000000");
    }
    @Override
    public void onLockNum(String count) {

    }
    @Override
    public void onLockErrer(String errorCode) {
        H5Bridge.getShareDialog(owner).report("152011");
    }
}
