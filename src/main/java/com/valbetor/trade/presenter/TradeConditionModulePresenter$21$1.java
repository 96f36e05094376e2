package com.valbetor.trade.presenter;

import android.content.Context;

import com.valbetor.common.widget.dialog.JFPopDialog;

/**
 * Agreement dialog shown before a trade. Left only closes it, and right goes on with the trade.
 */
class TradeConditionModulePresenter$21$1 extends JFPopDialog {
    final TradeConditionModulePresenter$21 this$1;

    TradeConditionModulePresenter$21$1(final TradeConditionModulePresenter$21 listener, final Context context, final String title, final String content, final int buttonCount, final String leftText, final String rightText, final boolean cancelable, final boolean outsideCancelable) {
        super(context, title, content, buttonCount, leftText, rightText, cancelable, outsideCancelable);
        this.this$1 = listener;
    }

    @Override
    public void left() {
        this.dismiss();
    }

    @Override
    public void right() {
        // The agree status is fetched, then the trade is prepared, then the dialog closes.
        this.this$1.this$0.fetchAgreeStatue();
        this.this$1.this$0.prepareTrade(this.this$1.val$tradeType);
        this.dismiss();
    }

}
