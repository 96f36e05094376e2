/*
 * Maps a successful response with Gson into a BaseList of EF01100806VO and passes its data list to
 * callBack.onSuccess, or hands a failure's code and message to callBack.onError.
 */
package com.valbetor.android.valbetor.trade.util;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.EF01100806VO;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;

import java.util.List;

import org.json.JSONObject;

final class OrderListListener extends VolleyResponseTradeListener {
    /**
     * Must be set before the request completes; neither path checks it for null.
     */
    TradeUtils.CallBack callBack;

    @Override
    public void onSuccess(JSONObject response) {
        BaseList baseList = (BaseList)GsonManager.getGson().fromJson(response.toString(),
                new TypeToken<BaseList<EF01100806VO>>() {}.getType());
        List list = baseList.getData();
        this.callBack.onSuccess(list);
    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        this.callBack.onError(errCode, errMsg);
    }
}
