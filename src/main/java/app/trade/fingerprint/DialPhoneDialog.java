/*
 * Message dialog whose primary button closes it and whose secondary button opens the phone dialer
 * with the service number from GlobalInfoUtil.
 */
package app.trade.fingerprint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.dialog2.CenterMessageDialog;
import app.data.GlobalInfoUtil;

public class DialPhoneDialog extends CenterMessageDialog {
    public final Activity activity;
    public final TradeFingerprintManager owner;

    public DialPhoneDialog(TradeFingerprintManager owner, Context context, String title, String content,
                    int i, String str3, String str4, boolean z, Activity activity) {
        super(context, title, content, i, str3, str4, z);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // ACTION_DIAL only fills the number into the dialer, so the user still places the call;
        // this dialog stays open.
        Intent intent = new Intent("android.intent.action.DIAL",
                Uri.parse(GlobalInfoUtil.getServicePhoneUri(this.activity)));
        this.activity.startActivity(intent);
    }
}
