/*
 * Fetches portfolio lists from fetch_ptf and reports them to an IPtfListView. The public fetch
 * methods only fix the arguments of requestPtfs. requestPtfs builds the request, caches each
 * returned portfolio in the application's ptf map and picks a view callback. The choice depends on
 * whether the request was for a first or later page and whether anything came back. lastPtfId
 * holds the id of the last portfolio received, and detach drops the view and cancels requests
 * tagged with this presenter.
 */
package com.valbetor.android.valbetor.portfolio.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.vo.JFPtfVo;
import com.valbetor.android.valbetor.portfolio.view.IPtfListView;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 组合列表
 */
public class PtfListPresenter {

    private Context context;
    private IPtfListView view;
    private long lastPtfId;

    public PtfListPresenter(Context context, IPtfListView view) {
        this.context = context;
        this.view = view;
    }

    public void detach() {
        view = null;
        HttpUtils.cancelRequests(this);
    }

    public void fetchSorted(String type, long userId, int sort, String sortDir) {
        // This is the same first-page request as fetchDefault, but the caller chooses the sort and
        // direction; the request carries userId 0.
        requestPtfs(type, 0, sort, sortDir, 100, default_jguFlag, default_isReal, 0, 0);
    }

    public void fetchDefault(String type) {
        // It sends sort 2, direction "D", up to 100 portfolios and page 0, so the reply goes to
        // showPtfList or refreshComplete.
        requestPtfs(type, 0, 2, "D", 100, default_jguFlag, default_isReal, 0, 0);
    }

    public void fetchPage(String type, long userId) {
        // userId 0 uses sort 1 and any other user uses sort 2. Both ask for 20 portfolios from the
        // first page.
        if (userId == 0) {
            requestPtfs(type, 0, 1, "D", 20, default_jguFlag, default_isReal, userId, 0);
        }else {
            requestPtfs(type, 0, 2, "D", 20, default_jguFlag, default_isReal, userId, 0);
        }
    }

    public void fetchByUser(String type, long lastPtfId) {
        // The given id goes out as pageNo with action 1. Any id above 0 makes the reply a later
        // page; for example, 5012 leads to appendPtfList or showEmptyView.
        requestPtfs(type, 1, 1, "D", 20, default_jguFlag, default_isReal, 0, lastPtfId);
    }

    public void fetchByFlag(String type, long userId) {
        // This asks for up to Integer.MAX_VALUE portfolios with its own flag and isReal "A"
        // instead of the defaults.
        requestPtfs(type, 0, 1, "D", Integer.MAX_VALUE, 3573438480534L, "A", userId, 0);
    }


    static final long default_jguFlag = 10064792567414950L;
    static final String default_isReal = "S";

    /**
     * 拉取组合列表，pageNo 大于 0 时为加载更多
     */
    public void requestPtfs(final String type, final int action, int sort, String sortDir, int count, long flag, String isReal, final long userId, long pageNo) {
        // pageNo is sent as the ptfId field. A value of 0 or below marks a first page, so results
        // replace the list instead of being appended.
        final boolean isRefresh = pageNo <= 0;
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "type", type);
        ReqParamUtils.putInt(params, "action", action);
        ReqParamUtils.putInt(params, "sort", sort);
        ReqParamUtils.putString(params, "sortDir", sortDir);
        ReqParamUtils.putInt(params, "count", count);
        ReqParamUtils.putLong(params, "flag", flag);
        ReqParamUtils.putString(params, "isReal", isReal);
        ReqParamUtils.putLong(params, "userId", userId);
        ReqParamUtils.putLong(params, "ptfId", pageNo);
        JSONObject request = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_ptf"), request, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject data) {
                try {
                    if (data != null) {
                        Gson gson = new Gson();
                        // optString returns an empty string for a missing ptfs key, and Gson turns
                        // that into null, which falls into the empty branch below.
                        List<JFPtfVo> ptfs = gson.fromJson(data.optString("ptfs"), new TypeToken<List<JFPtfVo>>() {
                        }.getType());
                        if (null != ptfs && ptfs.size() > 0) {
                            // lastPtfId is overwritten with the last item's id on every non-empty
                            // reply.
                            lastPtfId = ptfs.get(ptfs.size() - 1).getPtfId();
                            for (JFPtfVo ptfVo : ptfs) {
                                // Entries with ptfId -1 are not cached. Every other entry replaces
                                // any earlier object for the same id, and PtfAttentionPresenter
                                // later reads that object.
                                if (ptfVo.getPtfId() != -1) {
                                    JFApplication.getApplication().getPtfMap().put(ptfVo.getPtfId(), ptfVo);
                                }
                            }
                            if (view != null) {
                                if (isRefresh) {
                                    view.showPtfList(ptfs);
                                } else {
                                    view.appendPtfList(ptfs);
                                }
                            }
                        } else {
                            if (view != null) {
                                if (isRefresh) {
                                    view.refreshComplete();
                                } else {
                                    view.showEmptyView();
                                }
                            }
                        }
                    } else {
                        if (view != null) {
                            if (isRefresh) {
                                view.refreshComplete();
                            } else {
                                view.showEmptyView();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception while parsing or calling the view becomes showError with code
                    // -1 and a local message.
                    e.printStackTrace();
                    if (view != null) {
                        view.showError(-1, context.getResources().getString(R.string.loading_fail_in_child));
                    }
                }
            }

            @Override
            public void onFailure(int error, String message, JSONObject data) {
                // Network and server failures pass their code and message through unchanged, and
                // first and later pages are not told apart here.
                if (view != null) {
                    view.showError(error, message);
                }
            }
        }, this);


    }
}
