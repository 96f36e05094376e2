package com.valbetor.android.valbetor.utils.network;

import com.android.volley.Response;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.logger.Logger;

import org.json.JSONObject;

/**
 * Forwards a response to callBack after logging url. A null callBack drops the response silently,
 * and a null url is logged as empty.
 */
final class HttpUtils$9 implements Response.Listener<JSONObject> {
    String url;
    VolleyResponseTradeListener callBack;

    @Override
    public void onResponse(JSONObject paramT) {
        handleResponse(paramT);
    }

    public void handleResponse(JSONObject paramT) {

        if (callBack != null) {
            Logger.debug("响应url", StringUtils.nullToEmpty(url));
            callBack.handleResponse(paramT);
        }
    }
}
