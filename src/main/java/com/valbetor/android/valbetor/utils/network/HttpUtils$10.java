package com.valbetor.android.valbetor.utils.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.valbetor.android.valbetor.utils.StringUtils;
import com.valbetor.android.utils.logger.Logger;

/**
 * Forwards a Volley error to callBack. With no callBack the error is dropped without logging. A
 * null url is logged as empty.
 */
final class HttpUtils$10 implements Response.ErrorListener {
    String url;

    VolleyResponseTradeListener callBack;

    @Override
    public void onErrorResponse(VolleyError error) {

        if (callBack != null) {
            Logger.error("响应url", StringUtils.nullToEmpty(url));
            callBack.onErrorResponse(error);
        }
    }
}
