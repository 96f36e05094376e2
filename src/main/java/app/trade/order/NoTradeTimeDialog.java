/*
 * One-button notice that AnpanListener shows when the check reply says it is not trade time. The
 * primary button closes it, and the secondary button does nothing. Its constructor passes no
 * outside-touch flag to CenterMessageDialog.
 */
package app.trade.order;

import android.content.Context;

import app.dialog2.CenterMessageDialog;

public class NoTradeTimeDialog extends CenterMessageDialog {
    public final AnpanListener anpanListener;

    public NoTradeTimeDialog(AnpanListener anpanListener, Context context, String title, String content, int buttonCount, String leftText, String rightText, boolean cancelable) {
        super(context, title, content, buttonCount, leftText, rightText, cancelable);

        this.anpanListener = anpanListener;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
    }
}
