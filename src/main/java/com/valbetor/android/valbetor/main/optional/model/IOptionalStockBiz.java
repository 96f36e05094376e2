/*
 * Declares the two network calls of the optional-stock model, loading a user's stock list and
 * sending a quote login, each reporting through a listener.
 */
package com.valbetor.android.valbetor.main.optional.model;

import android.content.Context;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

public interface IOptionalStockBiz {
    /**
     * 获取自选股列表
     */
    public void loadOptionStock(Context context, long customId, VolleyResponseListener responseListener);

    public void requestResetL2(Context context, String sessionId, VolleyResponseListener listener);

}
