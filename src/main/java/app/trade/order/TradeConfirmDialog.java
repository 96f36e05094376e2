/*
 * A CenterMessageDialog whose constructor forwards every display argument to the superclass and
 * keeps a TradeOrderPresenter2. The primary button only dismisses the dialog, and the secondary
 * button does nothing.
 */
package app.trade.order;

import android.content.Context;

import app.dialog2.CenterMessageDialog;

public class TradeConfirmDialog extends CenterMessageDialog {

    public final TradeOrderPresenter2 presenter;

    public TradeConfirmDialog(TradeOrderPresenter2 presenter, Context context, String title, String message, int bstate, String textCancel, String textConfirm, boolean htmlText, boolean backCancel) {
        super(context, title, message, bstate, textCancel, textConfirm, htmlText, backCancel);

        this.presenter = presenter;
    }

    @Override
    public void onPrimaryClick() {

        dismiss();

    }

    @Override
    public void onSecondaryClick() {

    }
}
