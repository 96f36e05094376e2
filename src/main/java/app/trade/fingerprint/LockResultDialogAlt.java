/*
 * Same button logic as LockResultDialog, but it reports with the manager's own activity field
 * instead of an Activity handed to it.
 */
package app.trade.fingerprint;

import android.content.Context;

import app.dialog2.CenterMessageDialog;

public class LockResultDialogAlt extends CenterMessageDialog {
    public final int errorCode;
    public final TradeFingerprintManager owner;

    public LockResultDialogAlt(TradeFingerprintManager owner, Context context, String str,
                        String str2, int i, String str3, String str4, boolean z, int errorCode) {
        super(context, str, str2, i, str3, str4, z);
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void onPrimaryClick() {
        // The primary button reports only for 2004, using 2008 and 2.
        if (this.errorCode != 2004) {
            dismiss();
        } else {
            this.owner.reportUnfamiliarDevice(this.owner.activity, 2008, 2);
            dismiss();
        }
    }

    @Override
    public void onSecondaryClick() {
        // On the secondary button, 2004 reports 2007 and 1, 2006 reports 2008 and 2, and anything
        // else only closes.
        switch (this.errorCode) {
            case 2004:
                this.owner.reportUnfamiliarDevice(this.owner.activity, 2007, 1);
                dismiss();
                return;
            case 2006:
                this.owner.reportUnfamiliarDevice(this.owner.activity, 2008, 2);
                dismiss();
                return;
            default:
                dismiss();
                return;
        }
    }
}
