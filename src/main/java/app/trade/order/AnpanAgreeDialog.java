/*
 * Two-button confirmation dialog that AnpanListener raises when agreement is still missing. The
 * secondary button records the agreement on the order fragment and then submits the order. The
 * primary button only closes the dialog.
 */
package app.trade.order;

import android.content.Context;

import app.dialog2.CenterMessageDialog;

public class AnpanAgreeDialog extends CenterMessageDialog {
    public final AnpanListener anpanListener;

    public AnpanAgreeDialog(AnpanListener anpanListener, Context context, String title, String content, int buttonCount, String leftText, String rightText, boolean cancelable, boolean cancelOnTouchOutside) {
        super(context, title, content, buttonCount, leftText, rightText, cancelable, cancelOnTouchOutside);

        this.anpanListener = anpanListener;
    }

    @Override
    public void onPrimaryClick() {
        dismiss();
    }

    @Override
    public void onSecondaryClick() {
        // The agreement call comes before the submit, in this order, and the dialog closes only
        // after both have run.
        this.anpanListener.presenter.onAnpanAgreed();
        OrderFragment.invokeSubmitOrderChecked(this.anpanListener.presenter, this.anpanListener.tradeType);
        dismiss();
    }
}
