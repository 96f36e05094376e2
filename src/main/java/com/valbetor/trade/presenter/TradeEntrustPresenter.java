/*
 * Fetches today's entrust records from the trade API with function EF01110112 and reports them to
 * an ITradeEntrustView. The exchange type comes from the same type codes used by HoldPresenter. An
 * optional asset id narrows the list. The constructor also creates an unlock presenter, an
 * EntrustPresenter and a HoldPresenter, and keeps them for the life of this instance.
 */
package com.valbetor.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.widget.base.BaseList;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.iview.ITradeEntrustView;
import com.valbetor.trade.vo.EF01100806VO;
import com.valbetor.trade.vo.EntrustRecord;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;
import com.valbetor.userlib.http.HttpTradeResponseListener;
import com.valbetor.userlib.http.ResultTrade;
import com.valbetor.userlib.presenter.TradUnLockPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TradeEntrustPresenter {

    private ITradeEntrustView mIEntrustPositionView;
    /**
     * The activity passed to the constructor. fetchTodayEntrust takes its own Context argument for
     * session, UUID and account lookups.
     */
    private BaseActivity mContext;
    private final EntrustPresenter entrustPresenter;
    private final TradUnLockPresenter presenter;
    private final HoldPresenter holdPresenter;

    public TradeEntrustPresenter(BaseActivity context,ITradeEntrustView mIEntrustPositionView) {
        this.mContext = context;
        this.mIEntrustPositionView = mIEntrustPositionView;
        // The unlock presenter gets the activity. The other two helpers take no context.
        this.presenter = new TradUnLockPresenter(context);
        this.entrustPresenter = new EntrustPresenter();
        this.holdPresenter = new HoldPresenter();
    }

    /**
     * type 2 sends "K", 1 sends "P" and 0 sends "tv"; other values send no exchangeType. An empty
     * assetId returns every record.
     */
    public void fetchTodayEntrust(final Context context, final int type, final String assetId) {
        final JSONObject object = new JSONObject();
        ReqParamUtils.putValue(object, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(object, "opStation", CommonUtils.getUUID(context));
        ReqParamUtils.putValue(object, "functionId", "EF01110112");
        ReqParamUtils.putValue(object, "fundAccount", UserInfoManager.getUserInfo(context).getFundAccount());
        if (type == 2) {
            ReqParamUtils.putValue(object, "exchangeType", "K");
        } else if (type == 1) {
            ReqParamUtils.putValue(object, "exchangeType", "P");
        } else if (type == 0) {
            ReqParamUtils.putValue(object, "exchangeType", "tv");
        }
        // Wrapped with the trade app key before posting to the shared trade endpoint.
        JSONObject reqParam = ReqParamUtils.getReqTradeParam(object, "YOUR_TRADE_APP_KEY");
        HttpServer.getInstance().post(APIConfig.getTradeApiUrl("/api/ef"),
                reqParam, new HttpTradeResponseListener<String>() {
                    @Override
                    public void onErrorCode(ApiException apiException) {
                        // Every path null-checks the view, so a cleared view drops the result
                        // quietly.
                        if (mIEntrustPositionView != null) {
                            mIEntrustPositionView.onEntrustError(apiException.getMessage());
                        }
                    }

                    @Override
                    public void onErrorId(String errorId, String errorMsg) {
                        if (mIEntrustPositionView != null) {
                            // The server's error id is dropped, and only its message reaches the
                            // view.
                            mIEntrustPositionView.onEntrustError(errorMsg);
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            ResultTrade<BaseList<EF01100806VO>> response = GsonManager.getInstance().fromJson(result.toString(), new TypeToken<ResultTrade<BaseList<EF01100806VO>>>() {
                            }.getType());
                            // Only this errorId counts as success. Other ids go to the listener's
                            // two-argument onErrorId overload, and the view is not told.
                            if ("EM0512000000".equals(response.getErrorId())) {
                                List<EF01100806VO> list = response.getResult().getData();
                                if (!TextUtils.isEmpty(assetId)) {
                                    List<EF01100806VO> fil = new ArrayList<>();
                                    // Iterates as EntrustRecord. The cast back always holds,
                                    // because every element comes from a List<EF01100806VO>.
                                    for (EntrustRecord record:list) {
                                        if (TextUtils.equals(record.getAssetId(), assetId)) {
                                            fil.add((EF01100806VO) record);
                                        }
                                    }
                                    // For example, five records with two matching assetId leave a
                                    // list of two, in their original order.
                                    list = fil;
                                }
                                if (mIEntrustPositionView != null) {
                                    mIEntrustPositionView.onEntrustSuccess(list);
                                }
                            } else {
                                onErrorId(context,response);
                            }
                        } catch (Exception e) {
                            // Parse failures are logged and reported to the view as an error.
                            e.printStackTrace();
                            if (mIEntrustPositionView != null) {
                                // Parse or filter exceptions reach the view as an entrust error
                                // carrying the exception message.
                                mIEntrustPositionView.onEntrustError(e.getMessage());
                            }
                        }
                    }

                });
    }

}
