/*
 * Payment channel contract: call init with a context and params before pay.
 */
package com.valbetor.android.valbetor.pay;

import android.content.Context;

public interface IPayable {

    /**
     * 支付
     */
    String  pay(Object payInfo);

    void init(Context context, String... params);

}
