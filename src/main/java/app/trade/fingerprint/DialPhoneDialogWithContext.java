/*
 * Same buttons as DialPhoneDialog, but the dialer is started from a supplied Context rather than
 * an Activity, and that dial context may differ from the context the dialog is built on.
 */
package app.trade.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog2.CenterMessageDialog;
import app.data.GlobalInfoUtil;

public class DialPhoneDialogWithContext extends CenterMessageDialog {
    public final Context dialContext;
    public final TradeFingerprintManager owner;

    public DialPhoneDialogWithContext(TradeFingerprintManager owner, Context context, String title,
                               String content, int i, String str3, String str4, boolean z,
                               Context dialContext) {
        super(context, title, content, i, str3, str4, z);
        this.owner = owner;
        this.dialContext = dialContext;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // The service number URI is read through dialContext, and the dialog is not dismissed
        // after the dialer starts.
        Intent intent = new Intent("android.intent.action.DIAL",
                Uri.parse(GlobalInfoUtil.getServicePhoneUri(this.dialContext)));
        this.dialContext.startActivity(intent);
    }
}
