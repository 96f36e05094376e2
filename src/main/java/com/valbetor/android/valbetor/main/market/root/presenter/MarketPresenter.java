/*
 * Asks an admin quotation endpoint for a display switch and passes the result to the view as its
 * refreshing flag. A successful reply is parsed with Gson into a DigitalVo, and only the first
 * entry's display flag is used. A failed request always sets refreshing to false and logs the
 * message. The view is a public field and is null-checked before each call, so it can be cleared
 * while a request is in flight.
 */
package com.valbetor.android.valbetor.main.market.root.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.root.model.DigitalVo;
import com.valbetor.android.valbetor.main.market.root.view.IMarketView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener3;

import java.util.List;

import org.json.JSONObject;

public class MarketPresenter {
    public IMarketView view;

    public MarketPresenter(IMarketView view) {
        this.view = view;

    }

    public void loadDisplaySwitch(Context context) {
        // The request body is an empty JSON object passed through the default-id builder, so only
        // the shared request fields are sent.
        JSONObject object = ReqParamUtils.buildRequestWithDefaultId(new JSONObject());
        HttpUtils.request(context, APIConfig.buildAdminUrl("/quotation/switch"), object, new VolleyResponseListener3() {
            @Override
            public void onSuccess(JSONObject data) {
                if (null != data) {
                    try {
                        Gson gson = GsonManager.getGson();
                        String result = data.toString();
                        // The reply is converted back to a string and re-parsed by Gson. Any
                        // exception from parsing or reading the result is caught and printed, and
                        // the view is left unchanged.
                        DigitalVo displaies = gson.fromJson(result, new TypeToken<DigitalVo>() {
                        }.getType());

                        List<DigitalVo.Display> list = displaies.getResult();
                        // A null or empty result list leaves the view untouched. Entries after the
                        // first are ignored.
                        if (null != list && list.size() >= 1) {
                            if (view != null) {
                                view.setRefreshing(list.get(0).isDisplay());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int code, String message, JSONObject data) {
                if (view != null) {
                    // A failed request always turns refreshing off, unlike a bad successful reply,
                    // which changes nothing.
                    view.setRefreshing(false);
                }
                Log.e("MarketPresenter", "onErrorCode: " + message);
            }
        });
    }
}
