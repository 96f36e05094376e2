/*
 * Deletes, renames and lists the user's selection strategies, reporting each success to an
 * IStrategyListView. Delete and rename share one envelope: version, a params object holding only
 * sessionId, the strategy id as selectPolicyUserId, and a request id. Rename also sends isRename 1
 * and the new name to the save/update endpoint. The list request instead wraps sessionId through
 * ReqParamUtils.getReqParam. Failures appear as toasts, and every Disposable is registered with
 * the presenter.
 */
package com.valbetor.strategy.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.common.utils.result.ResultDesc;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.strategy.iview.IStrategyListView;
import com.valbetor.strategy.vo.StrategyVo;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class StrategyListPresenter extends BasePresenter<IStrategyListView> {
    public StrategyListPresenter(IStrategyListView view) {
        super(view);
    }

    /**
     * Posts the delete. On code 0 it tells the view; any other code toasts the server's message.
     */
    public void fetchDeleteStrategy(Context context, long policyId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        ReqParamUtils.putValue(jsonObject1, "sessionId", UserInfoManager.getSessionId(context));

        ReqParamUtils.putValue(jsonObject, "version", "1.0");
        ReqParamUtils.putValue(jsonObject, "params", jsonObject1);
        ReqParamUtils.putValue(jsonObject, "selectPolicyUserId", policyId);
        ReqParamUtils.putValue(jsonObject, "id", ReqParamUtils.getRequestId(EasyHttp.getContext()));

        // Both callbacks hide the indicator shown here, so it is cleared on success and on error.
        showLoading();
        Disposable disposable = HttpServer.getInstance()
                .post(APIConfig.getMarketApiUrl("/mktinfo_api/del_select_policy"), jsonObject
                        , new HttpResponseListener<String>() {
                            @Override
                            public void onErrorCode(ApiException e) {
                                hideLoading();
                                ToastUtil.showToast(context, e.getMessage());
                            }

                            @Override
                            public void onSuccess(String result) {

                                try {
                                    hideLoading();
                                    ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                                    // If parsing yields null, getCode() throws and the catch only
                                    // logs it, so the user sees no message.
                                    if (resultDesc.getCode() == 0) {
                                        if (mViewRef.get() != null) {
                                            mViewRef.get().fetchDeleteStrategySuccess();
                                        }
                                    } else {
                                        ToastUtil.showToast(context, resultDesc.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
        addDisposable(disposable);
    }

    /**
     * Renames by sending the strategy id to the save/update endpoint with isRename 1. The name is
     * sent as given, with no empty or length check here.
     */
    public void fetchRenameStrategy(Context context, long policyId, String name) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        ReqParamUtils.putValue(jsonObject1, "sessionId", UserInfoManager.getSessionId(context));

        ReqParamUtils.putValue(jsonObject, "version", "1.0");
        ReqParamUtils.putValue(jsonObject, "params", jsonObject1);
        ReqParamUtils.putValue(jsonObject, "selectPolicyUserId", policyId);
        ReqParamUtils.putValue(jsonObject, "isRename", 1);
        ReqParamUtils.putValue(jsonObject, "selectPolicyName", name);
        ReqParamUtils.putValue(jsonObject, "id", ReqParamUtils.getRequestId(EasyHttp.getContext()));

        showLoading();
        Disposable disposable = HttpServer.getInstance()
                .post(APIConfig.getMarketApiUrl("/mktinfo_api/save_update_select_policy"), jsonObject
                        , new HttpResponseListener<String>() {
                            @Override
                            public void onErrorCode(ApiException e) {
                                hideLoading();
                                ToastUtil.showToast(context, e.getMessage());
                            }

                            @Override
                            public void onSuccess(String result) {

                                try {
                                    hideLoading();
                                    ResultDesc resultDesc = GsonManager.getInstance().fromJson(result, ResultDesc.class);
                                    // Same rule as delete: the view is told only on code 0.
                                    // Otherwise the server message is toasted, even when it is
                                    // empty.
                                    if (resultDesc.getCode() == 0) {
                                        if (mViewRef.get() != null) {
                                            mViewRef.get().fetchRenameStrategySuccess();
                                        }
                                    } else {
                                        ToastUtil.showToast(context, resultDesc.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
        addDisposable(disposable);
    }

    /**
     * Loads every strategy without calling showLoading, although both callbacks hide the
     * indicator, so a caller may show it first.
     */
    public void fetchStrategyList(Context context) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        // The object returned by getReqParam is what gets posted, so it replaces the local one.
        jsonObject = ReqParamUtils.getReqParam(jsonObject);
        Disposable disposable = HttpServer.getInstance()
                .post(APIConfig.getMarketApiUrl("/mktinfo_api/fetch_select_policy_list"), jsonObject
                        , new HttpResponseListener<StrategyVo>() {

                            @Override
                            public void onErrorCode(ApiException e) {
                                hideLoading();
                                ToastUtil.showToast(context, e.getMessage());
                            }

                            @Override
                            public void onSuccess(StrategyVo vo) {
                                try {
                                    hideLoading();
                                    // Only non-null data is passed on, so an empty list still
                                    // reaches the view. A null response or null data leaves the
                                    // view unchanged and shows no message.
                                    if (vo != null && vo.getData() != null) {
                                        if (mViewRef.get() != null) {
                                            mViewRef.get().fetchStrategyListSuccess(vo.getData());
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
        addDisposable(disposable);

    }

}
