package com.valbetor.trade.presenter;

import android.content.Context;

import com.valbetor.common.widget.dialog.JFPopDialog;

/**
 * Agreement dialog shown when it is trade time but the user has not yet agreed.
 */
class TradeModulePresenter$19$1 extends JFPopDialog {
    final TradeModulePresenter$19 listener;

    TradeModulePresenter$19$1(final TradeModulePresenter$19 listener, final Context context, final String title, final String content, final int type, final String leftText, final String rightText, final boolean first, final boolean second) {
        super(context, title, content, type, leftText, rightText, first, second);
        this.listener = listener;
    }

    @Override
    public void left() {
        this.dismiss();
    }

    @Override
    public void right() {
        // Accepting calls fetchAgreeStatue and then continues with the blocked trade type. The
        // left button only closes, so no trade starts.
        this.listener.presenter.fetchAgreeStatue();
        this.listener.presenter.prepareTrade(this.listener.tradeType);
        this.dismiss();
    }
}
