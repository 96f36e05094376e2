/*
 * Pages through one customer's question-and-answer history from the server and hands each page to
 * a view. refresh and loadMore both go through fetchHistory. It sends the customer id, and on a
 * load-more it also sends the qId of the last item in qaList as a cursor. The success callback
 * parses the whole response with Gson, keeps it in qaResponse, and then either replaces qaList or
 * appends to it before notifying the view. detach nulls the view so later callbacks do nothing,
 * and cancels requests tagged with this presenter.
 */
package com.valbetor.android.valbetor.main.adviser.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserHistoricalQA;
import com.valbetor.android.valbetor.main.adviser.root.view.IAdviserHistoricalQAView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AdviserHistoricalQAPresenter {

    private IAdviserHistoricalQAView view;
    /**
     * Null until a refresh parses a response. A refresh assigns qaResponse.qa itself, so later
     * appends also grow the list inside that earlier response object.
     */
    private List<AdviserHistoricalQA.QA> qaList;
    private AdviserHistoricalQA qaResponse;
    private Context context;
    private long customerId;

    public AdviserHistoricalQAPresenter(@NonNull Context context, IAdviserHistoricalQAView view, long customerId) {
        // Only the application context is kept. It is used for the request and for reading the
        // offline message string.
        this.context = context.getApplicationContext();
        this.view = view;
        this.customerId = customerId;
    }

    public void refresh() {
        fetchHistory(false);
    }

    public void loadMore() {
        fetchHistory(true);
    }

    /**
     * isMore true appends the page to qaList, false replaces qaList with it.
     */
    private void fetchHistory(final boolean isMore) {
        JSONObject params = new JSONObject();
        // -1 means no cursor. moreQId is sent only for a positive id, so a load-more with an empty
        // list sends the same parameters as a refresh.
        long moreQuestionId = -1;
        try {
            if (isMore) {
                if (qaList != null && !qaList.isEmpty()) {
                    // For example, a list ending with an item whose qId is 812 asks for the page
                    // after 812.
                    moreQuestionId = qaList.get(qaList.size()-1).qId;
                } else {
                    Logger.warn("AdviserHistoricalQuestionPresenter", "request fetch more data, but current list is empty");
                }
            }
            params.put("qUserId", customerId);
            if (moreQuestionId > 0) {
                params.put("moreQId", moreQuestionId);
            }

            JSONObject paramsWithId =  ReqParamUtils.buildRequestWithDefaultId(params);
            String tradeDataHost = APIConfig.buildTradeBackupUrl("/adviser/customer_qa_history");
            // Passing this as the tag lets detach cancel the request.
            HttpUtils.request(context, tradeDataHost, paramsWithId, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {
                    int qaCount = 0;
                    AdviserHistoricalQA historicalQA = null;
                    try {
                        if (response != null) {
                            // A parse failure is only logged. historicalQA stays null, which also
                            // sets qaResponse to null and is passed to the view as null.
                            historicalQA = GsonManager.getGson().fromJson(response.toString(), AdviserHistoricalQA.class);
                        }
                    } catch (Exception e) {
                        Logger.error("AdviserHistoricalQuestionPresenter", e, "Cannot parse data");
                    }

                    qaResponse = historicalQA;
                    if (qaResponse != null) {
                        // qaCount counts only this page, not the accumulated list.
                        qaCount = JFUtils.getSize(qaResponse.qa);
                        if (isMore) {
                            // Without a list from an earlier refresh, the page's items are
                            // dropped, but the view is still called below.
                            if(qaList != null && JFUtils.isNotEmpty(qaResponse.qa))
                                qaList.addAll(qaResponse.qa);
                        } else {
                            qaList = qaResponse.qa;
                        }
                    }

                    if(view != null){
                        if(isMore){
                            view.showQARemoved(historicalQA);
                        }else {
                            view.showQAAdded(historicalQA);
                            // On refresh, an empty page calls showLoading and a non-empty one
                            // calls hideLoading. A load-more calls neither.
                            if(qaCount == 0){
                                view.showLoading();
                            }else{
                                view.hideLoading();
                            }
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message, JSONObject response) {
                    if(view != null){
                        // The server's code and message are passed through unchanged. isMore only
                        // picks which view method receives them.
                        if(isMore){
                            view.showDeleteError(code, message);
                        } else{
                            view.showLoadError(code, message);
                        }
                    }
                }
            }, this);

        } catch (JSONException je) {
            // A local JSON error is reported with code -1 and the offline message, split the same
            // way as onFailure.
            Logger.error("AdviserHistoricalQuestionPresenter", je);

            if(view != null){
                if(isMore){
                    view.showDeleteError(-1, context.getResources().getString(R.string.network_offline));
                } else{
                    view.showLoadError(-1, context.getResources().getString(R.string.network_offline));
                }
            }
        }
    }

    /**
     * Callbacks that still arrive after this see a null view and skip all view calls.
     */
    public void detach() {
        view = null;
        HttpUtils.cancelRequests(this);
    }
}
