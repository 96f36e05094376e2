/*
 * Message dialog whose primary button, for error code 2004 only, opens the /webstatic/9f/kf.html
 * page through the manager before closing; the secondary button only closes it.
 */
package app.trade.fingerprint;

import android.content.Context;

import app.dialog2.CenterMessageDialog;
import app.api.UrlBuilder;

public class CustomerServiceDialog extends CenterMessageDialog {
    public final int errorCode;
    public final TradeFingerprintManager owner;

    public CustomerServiceDialog(TradeFingerprintManager owner, Context context, String str,
                          String str2, int i, String str3, String str4, boolean z,
                          int errorCode) {
        super(context, str, str2, i, str3, str4, z);
        this.owner = owner;
        this.errorCode = errorCode;
    }

    @Override
    public void onPrimaryClick() {
        // Other codes close without opening any page.
        if (this.errorCode == 2004) {
            TradeFingerprintManager.callOpenWebPage(this.owner, UrlBuilder.buildWebUrl("/webstatic/9f/kf.html"),
                    false);
        }
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        dismiss();
    }
}
