/*
 * Dialog button handler that calls TradeOrderPresenter2.invokeRequestOpenAccountUs only for
 * BUTTON_POSITIVE; every other button does nothing.
 */
package app.trade.order;

import android.content.DialogInterface;

public class ConfirmClickListener implements DialogInterface.OnClickListener{

    public final TradeOrderPresenter2 presenter;

    public ConfirmClickListener(TradeOrderPresenter2 presenter){
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if(which == DialogInterface.BUTTON_POSITIVE){

            TradeOrderPresenter2.invokeRequestOpenAccountUs(presenter);

        }
    }
}
