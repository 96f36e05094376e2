/*
 * Message dialog for a lock error code whose buttons may report the device through
 * owner.reportUnfamiliarDevice before closing; every path ends in dismiss.
 */
package app.trade.fingerprint;

import android.app.Activity;
import android.content.Context;

import app.dialog2.CenterMessageDialog;

public class LockResultDialog extends CenterMessageDialog {
    public final Activity activity;
    public final int errorCode;
    public final TradeFingerprintManager owner;

    public LockResultDialog(TradeFingerprintManager owner, Context context, String str,
                     String str2, int i, String str3, String str4, boolean z, int errorCode,
                     Activity activity) {
        super(context, str, str2, i, str3, str4, z);
        this.owner = owner;
        this.errorCode = errorCode;
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        // The primary button on 2004 reports with 2008 and 2; on any other code it only closes.
        if (this.errorCode != 2004) {
            dismiss();
        } else {
            this.owner.reportUnfamiliarDevice(this.activity, 2008, 2);
            dismiss();
        }
    }

    @Override
    public void onSecondaryClick() {
        // The secondary button on 2004 reports with 2007 and 1, and on 2006 with 2008 and 2, so
        // the two buttons send different pairs for the same code.
        switch (this.errorCode) {
            case 2004:
                this.owner.reportUnfamiliarDevice(this.activity, 2007, 1);
                dismiss();
                return;
            case 2006:
                this.owner.reportUnfamiliarDevice(this.activity, 2008, 2);
                dismiss();
                return;
            default:
                dismiss();
                return;
        }
    }
}
