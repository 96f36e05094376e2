package com.valbetor.android.valbetor.main.market.root.business;

import android.content.Context;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

/**
 * Fetches the daily detail of one Stock Connect channel (turnover, volume and top list). The
 * result is delivered only through responseListener.
 */
public interface IHKSHSZBiz {

    void loadDetail(Context context, String code, VolleyResponseListener responseListener);

}
