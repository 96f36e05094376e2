/*
 * Closes the activity's wait dialog on every response, then maps a successful response with Gson
 * into a BaseList of ClientCashInfo and passes its data list, or the failure's code and message,
 * to callBack when one is set.
 */
package com.valbetor.android.valbetor.trade.util;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.trade.vo.BaseList;
import com.valbetor.android.valbetor.trade.vo.ClientCashInfo;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.base.BaseActivity;
import com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener;

import org.json.JSONObject;

final class ClientCashWithErrorListener extends VolleyResponseTradeListener {
    BaseActivity activity;
    TradeUtils.CallBackWithError callBack;

    @Override
    public void onSuccess(JSONObject response) {
        // Dismissed before parsing, so an exception thrown by Gson below cannot leave the dialog
        // on screen.
        this.activity.dismissWaitDialog();
        BaseList baseList = (BaseList)GsonManager.getGson().fromJson(response.toString(),
                new TypeToken<BaseList<ClientCashInfo>>() {}.getType());
        if(this.callBack != null) {
            this.callBack.onSuccess(baseList.getData());
        }

    }

    @Override
    public void onFailure(String errCode, String errMsg) {
        this.activity.dismissWaitDialog();
        if(this.callBack != null) {
            this.callBack.onError(errCode, errMsg);
        }

    }
}
