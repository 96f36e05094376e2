/*
 * Loads the type 2 question list from the shared answer_qa_list endpoint page by page and passes
 * it to a view. refresh and loadMore call fetchList, which sends the last held item's getqId as
 * moreQId when loading more. Each successful response first zeroes exclusiveQAAnswerRpNum on the
 * application's red-point object and posts that object as a sticky EventBus event. It then parses
 * the "qa" array with Gson and replaces or extends qaList. detach drops the view and cancels
 * requests tagged with this presenter.
 */
package com.valbetor.android.valbetor.main.adviser.root.presenter;

import android.content.Context;
import androidx.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.adviser.root.model.AdviserQAVo;
import com.valbetor.android.valbetor.main.adviser.root.view.IAdviserQACustomerView;
import com.valbetor.android.valbetor.utils.GsonManager;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdviserQACustomerPresenter {

    private IAdviserQACustomerView view;
    /**
     * Null until a refresh completes. A refresh stores the parsed page as is, even null, and a
     * load-more appends to it.
     */
    private List<AdviserQAVo> qaList;
    private Context context;

    public AdviserQACustomerPresenter(@NonNull Context context, IAdviserQACustomerView view) {
        this.context = context.getApplicationContext();
        this.view = view;
    }

    public void refresh() {
        // Here the flag means "replace", the opposite sense of the history presenter's isMore.
        fetchList(true);
    }

    public void loadMore() {
        fetchList(false);
    }

    private void fetchList(final boolean refresh){
        JSONObject params = new JSONObject();
        long moreQuestionId = -1;
        try {

            if (!refresh) {
                if (qaList != null && !qaList.isEmpty()) {
                    // For example, if the last held item has qId 57, the request carries moreQId
                    // 57 and the reply is appended after it.
                    moreQuestionId = qaList.get(qaList.size()-1).getqId();
                } else {
                    Logger.warn("AdviserQAListPresenter", "request fetch more data, but current list is empty");
                }
            }

            // AdviserQASquarePresenter calls the same endpoint with type 1.
            params.put("type", 2);
            if (moreQuestionId > 0) {
                params.put("moreQId", moreQuestionId);
            }

            JSONObject paramsWithId =  ReqParamUtils.buildRequestWithDefaultId(params);
            String tradeHost = APIConfig.buildTradeBackupUrl("/adviser/answer_qa_list");
            HttpUtils.request(context, tradeHost, paramsWithId, new VolleyResponseListener() {
                @Override
                public void onSuccess(JSONObject response) {

                    JSONArray qaJsonArray = null;
                    if (response != null) {
                        // optJSONArray gives null when "qa" is absent or not an array, which leads
                        // to a null page below.
                        qaJsonArray = response.optJSONArray("qa");
                    }
                    //刷新一次红点， 清空红点信号量
                    JFApplication application = JFApplication.getApplication();
                    // The reset comes before the view check, so it still happens when the view has
                    // been detached. postSticky keeps the event for subscribers that register
                    // later.
                    if(application != null){
                        application.getRedPointNum().exclusiveQAAnswerRpNum = 0;
                        EventBus.getDefault().postSticky(application.getRedPointNum());
                    }

                    // This local shadows the field, so the field is reached through
                    // AdviserQACustomerPresenter.this.
                    List<AdviserQAVo> qaList = null;
                    if (qaJsonArray != null) {
                        qaList = GsonManager.getGson().fromJson(qaJsonArray.toString(), new TypeToken<List<AdviserQAVo>>(){}.getType());
                    }
                    if(view != null){
                        int size = 0;
                        if(qaList != null)
                            size = qaList.size();

                        // On refresh, an empty or missing page calls showRefreshing and a
                        // non-empty one calls hideRefreshing.
                        if(refresh){
                            AdviserQACustomerPresenter.this.qaList = qaList;
                            view.showQAList(qaList);
                            view.hideLoading();
                            if (size > 0){
                                view.hideRefreshing();
                            } else {
                                view.showRefreshing();
                            }

                            int unreadNum = 0;

                            if (response != null) {
                                // A missing unReadNum counts as 0, and showEmpty is called only
                                // for a positive count.
                                unreadNum = response.optInt("unReadNum",0);
                            }

                            if (unreadNum > 0) {
                                view.showEmpty(unreadNum);
                            }
                        }
                        else{
                            // An empty page leaves the field untouched, but showMoreQA is still
                            // called, possibly with null.
                            if(size > 0){
                                if (AdviserQACustomerPresenter.this.qaList == null) {
                                    AdviserQACustomerPresenter.this.qaList = new ArrayList<>();
                                }
                                AdviserQACustomerPresenter.this.qaList.addAll(qaList);
                            }
                            view.showMoreQA(qaList);
                            view.hideLoading();
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message, JSONObject response) {
                    if(view != null){
                        // This qaList is the field, not the local from onSuccess. Items loaded
                        // earlier decide between hideRefreshing and showRefreshing after a failed
                        // refresh.
                        if (refresh){
                            view.showLoadError(code,message);
                            view.hideLoading();
                            if (qaList != null && qaList.size() > 0) {
                                view.hideRefreshing();
                            } else {
                                view.showRefreshing();
                            }
                        }else {
                            view.showRefreshError(code,message);
                            view.hideLoading();
                        }
                    }
                }
            }, this);

        } catch (JSONException je) {
            // Local JSON errors follow the same view calls as onFailure, with code -1 and the
            // offline message.
            Logger.error("AdviserQAListPresenter", je);

            if(view != null){
                if (refresh) {
                    view.showLoadError(-1, context.getResources().getString(R.string.network_offline));
                    view.hideLoading();
                    if (qaList != null && qaList.size() > 0) {
                        view.hideRefreshing();
                    } else {
                        view.showRefreshing();
                    }
                } else {
                    view.showRefreshError(-1, context.getResources().getString(R.string.network_offline));
                    view.hideLoading();
                }
            }
        }
    }

    /**
     * Nulls the view so late callbacks skip all view calls, and cancels requests tagged with this
     * presenter.
     */
    public void detach() {
        view = null;
        HttpUtils.cancelRequests(this);
    }
}
