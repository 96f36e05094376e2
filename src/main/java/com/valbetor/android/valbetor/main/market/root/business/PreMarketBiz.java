/*
 * Implements IPreMarketBiz by sending the asset id to the append-timesharing endpoint, with the
 * URL from APIConfig.buildMarketUrl rather than the buildWebSocketUrl that MarketManager uses.
 */
package com.valbetor.android.valbetor.main.market.root.business;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

public class PreMarketBiz implements IPreMarketBiz {

    @Override
    public void fetchAppendTimesharing(Context context, String assetId, VolleyResponseListener responseListener) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putString(body, "assetId", assetId);
        // The body gets its assetId first and then goes through buildRequestWithDefaultId, the
        // same default-id step MarketManager applies to its parameters.
        body = ReqParamUtils.buildRequestWithDefaultId(body);

        String url = APIConfig.buildMarketUrl("/mktinfo_api/get_append_timesharing");
        HttpUtils.request(context, url, body, responseListener);

    }

}
