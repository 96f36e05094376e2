/*
 * When the TokenCheckDialog is cancelled, reports token state 0 for the owning bridge through
 * H5Bridge.sendCheckTokenStateFor.
 */
package app.h5.bridge;

import app.dialog3.TokenCheckDialog;

public class DeviceUnbindCancelListener implements TokenCheckDialog.CancelListener {
    public final H5Bridge owner;
    public DeviceUnbindCancelListener(H5Bridge owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        H5Bridge.sendCheckTokenStateFor(owner, 0);
    }
}
