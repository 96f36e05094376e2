/*
 * Sends a quote request for several assets to the market get_quot endpoint. It turns the id list
 * into a JSON array and puts it beside the field selector. It then wraps that object with a
 * default request id and hands it to HttpUtils with the caller's listener.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.biz;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Title: QuotationDataBiz
 */
public class QuotationDataBiz implements IQuotationDataBiz {

    @Override
    public void fetchQuotations(Context context, List<String> assetIds, String fields, VolleyResponseListener listener) {
        // A null or empty list returns before any request, so the listener is never called and the
        // caller gets no callback at all.
        if (assetIds == null || assetIds.size() < 1) return;

        // A null or empty selector is replaced by "0" so the request always carries a fields
        // value.
        if (TextUtils.isEmpty(fields)) {
            fields = "0";
        }
        JSONArray assetsArray = new JSONArray();
        // Ids are added in list order and duplicates are kept as given.
        for (String assetId : assetIds) {
            assetsArray.put(assetId);
        }

        JSONObject jparam = new JSONObject();
        ReqParamUtils.putArray(jparam, "assetIds", assetsArray);
        ReqParamUtils.putString(jparam, "fields", fields);

        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(jparam);
        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"), param, listener);
    }
}
