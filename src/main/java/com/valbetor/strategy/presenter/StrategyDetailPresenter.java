/*
 * Finds or creates a simulated trading account for a market, and loads the stock list for a
 * selection strategy, passing results to an IStrategyStockView. fetchSimuAccount shows loading and
 * requests the account list. When that list comes back empty, it chains into createSimuAccount,
 * whose callbacks hide the indicator, so the two requests appear as one operation.
 * fetchStrategyStock builds a nested, unsigned envelope carrying either a strategy id or free-form
 * filter parameters. Each Disposable is added to the presenter, and results reach the view only
 * while mViewRef still holds it.
 */
package com.valbetor.strategy.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.common.utils.mvp.BasePresenter;
import com.valbetor.http.EasyHttp;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.strategy.iview.IStrategyStockView;
import app.net.sign.SignUtils;
import com.valbetor.strategy.vo.SimuAccountVo;
import com.valbetor.strategy.vo.StrategyStkVo;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import java.util.Iterator;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class StrategyDetailPresenter extends BasePresenter<IStrategyStockView> {

    public StrategyDetailPresenter(IStrategyStockView view) {
        super(view);
    }

    /**
     * Creates an account of type 1 with a signed body of sessionId, type and timestamp. market is
     * not sent; it is used only to pick matching accounts out of the response.
     */
    public void createSimuAccount(Context context, String market) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "type", 1);
        ReqParamUtils.putValue(jsonObject, "timestamp", System.currentTimeMillis());
        ReqParamUtils.putValue(jsonObject, "sign", SignUtils.signParams(jsonObject));

        Disposable disposable = HttpServer.getInstance()
                .post(APIConfig.getSimuApiUrl("/accountApi/createAccount"), jsonObject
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
                                    SimuAccountVo vo = GsonManager.getInstance().fromJson(result, SimuAccountVo.class);
                                    // A null response or a non-zero code ends here with only the
                                    // loading indicator hidden. An empty result list shows the
                                    // creation-failure toast.
                                    if (vo != null && vo.getCode() == 0) {
                                        if (vo.getResult() != null && vo.getResult().size() >= 1) {
                                            // Every returned account whose market equals the
                                            // requested one is sent to the view. Two matches mean
                                            // two callbacks, and no match means no callback and no
                                            // message.
                                            for (SimuAccountVo.Account account : vo.getResult()) {
                                                if (market.equals(account.getMarket())) {
                                                    if (mViewRef.get() != null) {
                                                        mViewRef.get().getSimuAccountSuccess(account);
                                                    }
                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast(context, R.string.subscribe_create_simulation_account_fail);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });
        addDisposable(disposable);
    }

    /**
     * Signs sessionId, type, market and timestamp. The sign is put in last, after the four fields
     * it is computed over.
     */
    public void fetchSimuAccount(Context context, String market) {
        JSONObject jsonObject = new JSONObject();
        ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject, "type", 1);
        ReqParamUtils.putValue(jsonObject, "market", market);
        ReqParamUtils.putValue(jsonObject, "timestamp", System.currentTimeMillis());
        ReqParamUtils.putValue(jsonObject, "sign", SignUtils.signParams(jsonObject));

        // Loading stays visible until a branch below hides it, including across the chained
        // createSimuAccount call, which hides it in its own callbacks.
        showLoading();
        Disposable disposable = HttpServer.getInstance()
                .post(APIConfig.getSimuApiUrl("/accountApi/getAccountList"), jsonObject
                        , new HttpResponseListener<String>() {
                            @Override
                            public void onErrorCode(ApiException e) {
                                hideLoading();
                                ToastUtil.showToast(context, e.getMessage());
                            }

                            @Override
                            public void onSuccess(String result) {

                                try {
                                    SimuAccountVo vo = GsonManager.getInstance().fromJson(result, SimuAccountVo.class);
                                    // Only the first account in the list reaches the view, and its
                                    // market is not compared with the requested one here.
                                    if (vo != null && vo.getCode() == 0) {
                                        if (vo.getResult() != null && vo.getResult().size() >= 1) {
                                            hideLoading();
                                            if (mViewRef.get() != null) {
                                                mViewRef.get().getSimuAccountSuccess(vo.getResult().get(0));
                                            }
                                        } else {
                                            // No account exists yet, so one is created. Loading is
                                            // left on for createSimuAccount to clear.
                                            createSimuAccount(context, market);
                                        }
                                    } else {
                                        // A null response, a non-zero code, or any exception in
                                        // the catch below is reported with the network-timeout
                                        // text, whatever the real cause.
                                        hideLoading();
                                        ToastUtil.showToast(context, context.getString(R.string.oa_network_timeout));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    hideLoading();
                                    ToastUtil.showToast(context, context.getString(R.string.oa_network_timeout));
                                }
                            }

                        });
        addDisposable(disposable);
    }

    /**
     * count receives currentPage and page receives page. Both go into the inner params object
     * together with sessionId.
     */
    public void fetchStrategyStock(Context context, long policyUserId, Map<String, String> selectParam, int currentPage, int page) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        ReqParamUtils.putValue(jsonObject1, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(jsonObject1, "count", currentPage);
        ReqParamUtils.putValue(jsonObject1, "page", page);

        // A positive policyUserId takes priority: it goes on the outer object and selectParam is
        // ignored. Otherwise each selectParam entry is copied into the inner params. With a null
        // map, neither is sent.
        if (policyUserId > 0) {
            ReqParamUtils.putValue(jsonObject, "selectPolicyUserId", policyUserId);
        } else if (selectParam != null) {
            Iterator iterator = selectParam.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                ReqParamUtils.putValue(jsonObject1, (String) entry.getKey(), (String) entry.getValue());
            }
        }

        // Wraps the request in an outer envelope of version, the nested params, isQueryCount 0 and
        // a request id from ReqParamUtils. Unlike the account requests, this envelope carries no
        // sign.
        ReqParamUtils.putValue(jsonObject, "version", "1.0");
        ReqParamUtils.putValue(jsonObject, "params", jsonObject1);
        ReqParamUtils.putValue(jsonObject, "isQueryCount", 0);
        ReqParamUtils.putValue(jsonObject, "id", ReqParamUtils.getRequestId(EasyHttp.getContext()));

        Disposable disposable = HttpServer.getInstance()
                .post(APIConfig.getMarketApiUrl("/mktinfo_api/fetch_select_policy"), jsonObject
                        , new HttpResponseListener<StrategyStkVo>() {

                            @Override
                            public void onErrorCode(ApiException e) {
                                hideLoading();
                                ToastUtil.showToast(context, e.getMessage());
                            }

                            @Override
                            public void onSuccess(StrategyStkVo vo) {

                                try {
                                    hideLoading();
                                    // The data is forwarded as it is, even when null; no result
                                    // code is checked.
                                    if (vo != null) {
                                        if (mViewRef.get() != null) {
                                            mViewRef.get().getStrategyStockSuccess(vo.getData());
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
