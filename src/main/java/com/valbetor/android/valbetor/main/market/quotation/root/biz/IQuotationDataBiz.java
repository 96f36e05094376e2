/*
 * Declares one request that fetches quotes for a list of asset ids, limited by a field selector,
 * with results passed to the listener.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.biz;

import android.content.Context;

import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

/**
 * Title: DataSource for Quotation
 */
public interface IQuotationDataBiz {

    void fetchQuotations(Context context, List<String> assetIds, String fields, VolleyResponseListener listener);
}
