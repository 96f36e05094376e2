/*
 * Loads the user's in-transit financing orders for a list screen and reports them to the view as a
 * list with a tip line, as an empty state, or as an error. release cancels this presenter's
 * requests and drops the view, so late responses are ignored.
 */
package com.valbetor.android.valbetor.main.market.financing.presenter;

import android.content.Context;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.financing.model.CashInTransit;
import com.valbetor.android.valbetor.main.market.financing.view.ICashInTransitView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 理财在途
 */
public class CashInTransitPresenter {

    private Context appContext;
    private ICashInTransitView view;

    public CashInTransitPresenter(Context context, ICashInTransitView view) {
        // Holding the application context means the presenter keeps no reference to the Activity
        // passed in.
        this.appContext = context.getApplicationContext();
        this.view = view;
    }

    /**
     * 读取在途订单
     */
    public void loadTransitOrders() {
        JSONObject params = ReqParamUtils.wrapParams(new JSONObject());
        HttpUtils.post(appContext, APIConfig.getApiUrl("/financial_api/fetch_transition_info"), params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                if (view == null) {
                    return;
                }

                if (response == null) {
                    view.showEmpty();
                } else {
                    try {
                        // The orders field is read as a string and parsed by Gson. Malformed JSON
                        // falls into the catch and shows the empty state, and tips default to an
                        // empty string when absent.
                        List<CashInTransit> records = GsonManager.getGson().fromJson(
                                response.optString("orders"),
                                new TypeToken<List<CashInTransit>>(){}.getType());
                        String tips = response.optString("tips", "");
                        // An empty or absent list shows the empty state instead of the list and
                        // tips.
                        if (JFUtils.isEmpty(records)) {
                            view.showEmpty();
                        } else {
                            view.showTransitList(records, tips);
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        view.showEmpty();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, JSONObject response) {
                if (view == null) {
                    return;
                }

                view.showError(statusCode, errorMsg);
            }
        }, this);
    }

    /**
     * After this, both callbacks stop at the null view check.
     */
    public void release() {
        HttpUtils.cancelRequests(this);
        view = null;
    }

}
