/*
 * Forwards TradeUnlockListener events to a ResultCallback: verify start calls onStart, unlock
 * finished calls onRetry, and unlock success calls onFinish. A null callback makes every event do
 * nothing.
 */
package app.util;

import app.callback2.ResultCallback;
import app.dialog.TradeUnlockDialogs;

/**
 * 将 ResultCallback 适配成 TradeUnlockListener
 */

public final class DialogCallbackAdapter implements TradeUnlockDialogs.TradeUnlockListener
{
    public final ResultCallback handler;

    public DialogCallbackAdapter(ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public void onVerifyStart() {
        if (handler != null) handler.onStart();
    }

    @Override
    public void onUnlockFinished() {
        if (handler != null) handler.onRetry();
    }

    @Override
    public void onUnlockSuccess() {
        if (handler != null) handler.onFinish();
    }
}
