/*
 * Maps a successful response with Gson into a BaseList of FundAccountInfo, stores the accounts
 * through TradeUtils.saveFundAccounts and passes the list to callBack; failures go straight to
 * callBack.onError.
 */
package com.valbetor.android.valbetor.trade.util;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.FundAccountInfo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;

import java.util.List;

import org.json.JSONObject;

final class FundAccountListener extends VolleyResponseTradeListener {
    Context context;
    TradeUtils.CallBackWithError callBack;

    @Override
    public void onSuccess(JSONObject response) {
        BaseList baseList = (BaseList)GsonManager.getGson().fromJson(response.toString(),
                new TypeToken<BaseList<FundAccountInfo>>() {}.getType());
        List infos = baseList.getData();
        // Saved before the callback runs, so callback code that reads the cached list or the
        // stored default account already sees this response.
        TradeUtils.saveFundAccounts(this.context, infos);
        this.callBack.onSuccess(infos);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        this.callBack.onError(errCode, errMsg);
    }
}
