/*
 * Declares the request for additional timesharing data of one asset, answered asynchronously
 * through a VolleyResponseListener.
 */
package com.valbetor.android.valbetor.main.market.root.business;

import android.content.Context;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

public interface IPreMarketBiz {

    void fetchAppendTimesharing(Context context, String assetId, VolleyResponseListener responseListener);

}
