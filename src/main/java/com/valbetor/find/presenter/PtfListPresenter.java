/*
 * Loads portfolio lists from the fetch_ptf endpoint and routes the results to an IPtfListView. The
 * public overloads only choose fixed argument sets for getPtfList, which posts them together with
 * the session id. A non-zero ptfId in the request marks it as load-more, which selects
 * onMorePtfList or onNoMorePtfList instead of onNewPtfList or onPtfListEmpty. Each returned
 * portfolio whose id is not -1 is put in CacheUtils under its id as a string, and the last id in a
 * non-empty reply is kept in mLastPtfId.
 */
package com.valbetor.find.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CacheUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.find.R;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IPtfListView;
import com.valbetor.find.vo.JFPtfVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 持仓Presenter
 */

public class PtfListPresenter {

    /**
     * Used only for the error string on the exception path; requests use the context argument.
     */
    private Context mContext;
    private IPtfListView mPtfListView;
    /**
     * Id of the last portfolio in the most recent non-empty reply.
     */
    private long mLastPtfId;
    public PtfListPresenter(Context context, IPtfListView ptfListView) {
        mContext = context;
        mPtfListView = ptfListView;
    }

    public void getPtfListFromSquare(Context context, String type) {
        // Refresh with sort 2, direction "D", count 100, isReal "S" and userId 0.
        getPtfList(context, type, 0, 2, "D", 100, 10064792567414950L, "S", 0L, 0);
    }

    /**
     * The caller chooses the user, the sort and its direction. Every other value matches the two-argument
     * overload.
     */
    public void getPtfListFromSquare(Context context, String type, long userId, int sort, String sortDir) {
        getPtfList(context, type, 0, sort, sortDir, 100, 10064792567414950L, "S", userId, 0);
    }

    public void getPtfListFromSquare(Context context, String type, long userId) {
        if (userId == 0) {
            // userId 0 selects sort 1 and any other id selects sort 2; both request 20 items.
            getPtfList(context, type, 0, 1, "D", 20, 10064792567414950L, "S", userId, 0);
        }
        else{
            getPtfList(context, type, 0, 2, "D", 20, 10064792567414950L, "S", userId, 0);
        }

    }
    /**
     * 获取更多持仓数据(广场)
     */
    public void getMorePtfListFromSquare(Context context, String type, long ptfId) {
        // Passes action 1 with the caller's ptfId; only a ptfId above 0 makes the reply go to the
        // load-more callbacks.
        getPtfList(context, type, 1, 1, "D", 20, 10064792567414950L, "S", 0, ptfId);
    }

    /**
     * 获取个人持仓
     */
    public void getSomeonePtfList(Context context, String type, long userId) {
        // Requests Integer.MAX_VALUE items with a different flag and isReal "A", so one call asks
        // for the whole list.
        getPtfList(context, type, 0, 1, "D", Integer.MAX_VALUE, 3573438480534L, "A", userId, 0);
    }

    /**
     * 获取指定持仓列表
     * @param action  下拉刷新：0 ，上拉加载：1
     * @param sort  排序方式
     * @param sortDir  排序方向
     * @param count  个数
     * @param flag  标识
     * @param isReal  组合类型
     * @param userId  用户ID
     * @param ptfId  最后一条持仓ID，刷新：0，加载更多：X
     */
    public void getPtfList(Context context, String type, int action, int sort, String sortDir, int count, long flag,
                           String isReal, long userId, long ptfId) {
        // Load-more is decided by ptfId alone, not by action; e.g. action 1 with ptfId 0 still
        // ends in onNewPtfList or onPtfListEmpty.
        boolean isLoadMore = ptfId > 0;
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "type", type);
        ReqParamUtils.putValue(jsonObject, "action", action);
        ReqParamUtils.putValue(jsonObject, "sort", sort);
        ReqParamUtils.putValue(jsonObject, "sortDir", sortDir);
        ReqParamUtils.putValue(jsonObject, "count", count);
        ReqParamUtils.putValue(jsonObject, "flag", flag);
        ReqParamUtils.putValue(jsonObject, "isReal", isReal);
        ReqParamUtils.putValue(jsonObject, "userId", userId);
        ReqParamUtils.putValue(jsonObject, "ptfId", ptfId);
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        jsonObject = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(FindAPIConfig.getPtfApiUrl("/ptf_api/fetch_ptf"),
            jsonObject, new HttpResponseListener<String>() {
                @Override
                public void onErrorCode(ApiException exception) {
                    mPtfListView.onPtfListError(exception.getCode(), exception.getDisplayMessage());
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObj = new JSONObject(result);
                        int code = jsonObj.optInt("code");
                        String msg = jsonObj.optString("message");
                        if (code == 0) {
                            JSONObject resultObj = jsonObj.optJSONObject("result");
                            // A missing result object is handled the same way as an empty list.
                            if(resultObj == null) {
                                if (mPtfListView != null) {
                                    if (isLoadMore) {
                                        mPtfListView.onNoMorePtfList();
                                    }
                                    else {
                                        mPtfListView.onPtfListEmpty();
                                    }
                                }
                                return;
                            }
                            // If "ptfs" is absent, optJSONArray returns null and toString throws;
                            // the catch below then reports code -1.
                            List<JFPtfVo> ptfVoList = GsonManager.getInstance().fromJson(resultObj.optJSONArray("ptfs").toString(), new TypeToken<List<JFPtfVo>>() {}.getType());
                            if (ptfVoList != null && ptfVoList.size() > 0) {
                                // 更新最后一条持仓ID
                                mLastPtfId = ptfVoList.get(ptfVoList.size() - 1).getPtfId();
                                //添加进CacheUtils
                                for (JFPtfVo ptfVo : ptfVoList) {
                                    // A portfolio with id -1 is left out of the cache but is still
                                    // passed to the view.
                                    if (ptfVo.getPtfId() != -1) {
                                        CacheUtils.getInstance().put(String.valueOf(ptfVo.getPtfId()), ptfVo);
                                    }
                                }
                                if (mPtfListView != null) {
                                    if (isLoadMore) {
                                        mPtfListView.onMorePtfList(ptfVoList);
                                    }
                                    else {
                                        mPtfListView.onNewPtfList(ptfVoList);
                                    }
                                }
                            }
                            else {
                                if (mPtfListView != null) {
                                    if (isLoadMore) {
                                        mPtfListView.onNoMorePtfList();
                                    }
                                    else {
                                        mPtfListView.onPtfListEmpty();
                                    }
                                }
                            }
                        }
                        else {
                            // A non-zero server code is forwarded unchanged with the server
                            // message.
                            mPtfListView.onPtfListError(code, msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception is reported as code -1 with the find_loading_fail string,
                        // read through the context held from the constructor.
                        mPtfListView.onPtfListError(-1, mContext.getResources().getString(R.string.find_loading_fail));
                    }
                }
            });

    }

}
