/*
 * Reads the first object of a trade response's "data" array, maps it with Gson to
 * ClientCashSumInfo and passes it to callBack.onSuccess; request failures go to callBack.onError.
 */
package com.valbetor.android.valbetor.trade.util;

import com.valbetor.android.valbetor.trade.vo.ClientCashSumInfo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ClientCashSumListener extends VolleyResponseTradeListener {
    TradeUtils.CallBackWithError callBack;

    @Override
    public void onSuccess(JSONObject response) {
        JSONArray array = response.optJSONArray("data");
        JSONObject json = null;

        try {
            // An empty "data" array makes getJSONObject(0) throw JSONException, which is reported
            // with a null error code and returns before Gson runs.
            json = array.getJSONObject(0);
        } catch (JSONException e) {
            e.printStackTrace();
            this.callBack.onError(null, e.getMessage());
            return;
        }

        ClientCashSumInfo cashSumInfo = GsonManager.getGson().fromJson(json.toString(), ClientCashSumInfo.class);
        this.callBack.onSuccess(cashSumInfo);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        this.callBack.onError(errCode, errMsg);
    }
}
