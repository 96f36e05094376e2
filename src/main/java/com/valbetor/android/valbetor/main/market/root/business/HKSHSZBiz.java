package com.valbetor.android.valbetor.main.market.root.business;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

/**
 * 沪深港通每日详情：按通道代码(market)请求/mktinfo_api/get_hsgt_details。
 */
public class HKSHSZBiz implements IHKSHSZBiz {

    @Override
    public void loadDetail(Context context, String code, VolleyResponseListener responseListener) {
        JSONObject body = new JSONObject();
        ReqParamUtils.putString(body, "market", code);
        body = ReqParamUtils.buildRequestWithDefaultId(body);

        String url = APIConfig.buildMarketUrl("/mktinfo_api/get_hsgt_details");
        HttpUtils.request(context, url, body, responseListener);
    }

}
