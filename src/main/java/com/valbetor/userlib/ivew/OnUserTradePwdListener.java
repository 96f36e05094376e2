package com.valbetor.userlib.ivew;

import app.trade.callback.SimpleSuccessCallback;

/** Hears that the trade has been unlocked (onSuccess). */
public interface OnUserTradePwdListener extends SimpleSuccessCallback {
}
