/*
 * Pages through the user's financing transaction flow thirty records at a time. loadLatestTrades
 * fetches the first page, and loadMoreTrades asks for the records after lastTransactionId, which
 * each non-empty page sets from its last record. The shared callback branches on the id it was
 * called with: a refresh shows the list or the empty state, while a load-more appends the page or
 * only hides loading.
 */
package com.valbetor.android.valbetor.main.market.financing.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.main.market.financing.model.TradeRecord;
import com.valbetor.android.valbetor.main.market.financing.view.ITradeListView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 交易记录
 */
public class TradeListPresenter {

    private Context context;
    private ITradeListView view;

    public TradeListPresenter(Context context, ITradeListView view) {
        this.context = context;
        this.view = view;
    }

    public void release() {
        view = null;
        HttpUtils.cancelRequests(TradeListPresenter.this);
    }

    public void loadLatestTrades() {
        // -1 is not positive, so no transactionId is sent and the first page is requested.
        loadTrades(-1);
    }

    public void loadMoreTrades() {
        // Before any page has loaded, lastTransactionId is 0, so this call acts like a refresh: no
        // id is sent and the result replaces the list.
        loadTrades(lastTransactionId);
    }

    private long lastTransactionId;

    private void loadTrades(final long transactionId) {
        JSONObject p = new JSONObject();
        ReqParamUtils.putParam(p, "count", 30);
        // Only a positive id is sent; for example, after a page ending with id 5120, the next
        // request carries transactionId 5120.
        if (transactionId > 0) {// 上拉查询, 需要传入最后一条记录的transactionId
            ReqParamUtils.putParam(p, "transactionId", transactionId);
        }
        JSONObject params = ReqParamUtils.wrapParams(p);
        HttpUtils.post(context, APIConfig.getApiUrl("/financial_api/transaction_flow"), params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                if (view == null) {
                    return;
                }

                if (transactionId > 0) {// 上拉查询

                    if (null == data) {
                        view.hideLoading();
                    } else {
                        List<TradeRecord> flowList = new Gson().fromJson(data.optString("flowList"), new TypeToken<List<TradeRecord>>() {}.getType());
                        if (null != flowList && flowList.size() != 0) {
                            // The cursor moves only on a non-empty page, so an empty load-more
                            // leaves it in place for a later retry.
                            lastTransactionId = flowList.get(flowList.size() - 1).transactionId;
                            view.appendTradeList(flowList);
                        } else {
                            view.hideLoading();
                        }
                    }

                } else {// 下拉刷新

                    if (null == data) {
                        view.showEmpty();
                    } else {
                        List<TradeRecord> flowList = new Gson().fromJson(data.optString("flowList"), new TypeToken<List<TradeRecord>>() {}.getType());
                        if (null != flowList && flowList.size() != 0) {
                            lastTransactionId = flowList.get(flowList.size() - 1).transactionId;
                            view.showTradeList(flowList);
                        } else {
                            view.showEmpty();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, JSONObject data) {
                // Failures of both refresh and load-more go to showError.
                if (view != null) {
                    view.showError(statusCode, errorMsg);
                }
            }
        }, this);
    }

}
