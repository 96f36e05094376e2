/*
 * Loads the portfolio ranking tabs with an empty request body and passes the parsed list to the
 * view. detach() clears the view and cancels this presenter's requests, which is why each callback
 * checks view first.
 */
package com.valbetor.android.valbetor.portfolio.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.adviser.root.model.PtfRank;
import com.valbetor.android.valbetor.portfolio.view.ISquarePtfListView;
import com.valbetor.android.valbetor.utils.base.IBasePresenter;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

public class SquarePtfListPresenter implements IBasePresenter {
    private Context context;
    private ISquarePtfListView view;

    public SquarePtfListPresenter(Context context, ISquarePtfListView view) {
        this.context = context;
        this.view = view;
    }

    public void detach() {
        view = null;
        HttpUtils.cancelRequests(this);
    }

    /**
     * Nothing is requested while the view is detached.
     */
    public void loadRanking() {
        if (view != null) {
            view.showLoading(true);
            JSONObject jo = new JSONObject();
            JSONObject req = ReqParamUtils.buildRequestWithDefaultId(jo);
            HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/get_ptf_ranking_tab"), req, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject resp) {
                    // Both the response and the view must exist before anything is shown.
                    if (resp != null && view != null) {
                        view.hideLoading();
                        // "rankingTabs" arrives as a JSON string that Gson parses into PtfRank
                        // items; a missing key gives an empty string from optString, for which
                        // Gson returns null, so showRankList can receive null.
                        List<PtfRank> ranks = new Gson().fromJson(resp.optString("rankingTabs")
                                , new TypeToken<List<PtfRank>>() {}.getType());
                        view.showRankList(ranks);
                    }
                }

                @Override
                public void onFailure(int errorCode, String error, JSONObject resp){
                    if (view != null) {
                        view.hideLoading();
                        view.showError(errorCode, error);
                    }
                }
            }, this);
        }
    }
}
