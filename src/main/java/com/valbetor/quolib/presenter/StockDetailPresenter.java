/*
 * Coordinates the stock detail screen. It loads the scrolling notices and, through
 * queryAnpanStatue, an agreement flag for an asset over HTTP, reports both to IStockDetailView,
 * and manages the quotation push subscription for one asset. Push function IDs are not fixed here;
 * they are collected from registered fragments that implement IObtainFunctionID, so fragments must
 * be added with addPushFragments before broker is called. Once setSocketListener has run and
 * setStockVo has supplied a stock, every socket login resubscribes that stock with those IDs;
 * onDestroy clears the listener again.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.adf.utils.SocketUtil;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.base.BaseFragment;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.common.utils.ToastUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.R;
import com.valbetor.quolib.push.IObtainFunctionID;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.utils.MarketUtils;
import com.valbetor.quolib.utils.QuotationBrokerUtils;
import com.valbetor.quolib.view.IStockDetailView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.StockRollNoticesVO;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股详情相关逻辑实现
 */
public class StockDetailPresenter {

    private Context context;

    private IStockDetailView view;

    /**
     * Holds the notices object delivered by the last successful load. It stays null until then,
     * and it is set even if showing it in the view fails.
     */
    private StockRollNoticesVO noticesVO;
    private JFStockVo stockVo;
    /**
     * Fragments registered for push, in registration order. This class never removes entries and
     * keeps duplicates, so adding a fragment twice doubles its IDs. getFragments exposes this list
     * itself, so callers can change it.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    public StockDetailPresenter(Context context, IStockDetailView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * Ignores logins that happen before setStockVo has supplied a stock. After that, each login
     * subscribes the current asset with the IDs of the fragments registered at that moment.
     */
    private SocketUtil.SocketLoginListener socketLoginListener = new SocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            if (stockVo == null) {
                return;
            }
            broker(context, stockVo.getAssetId(), getFragments());
        }
    };

    /**
     * 设置socket登录成功监听
     */
    public void setSocketListener(Context context) {
        LogUtil.d("StockDetail", "设置个股socket监听");
        // The constructor registers nothing; this call is what links socket logins to broker, by
        // handing the shared SocketUtil this presenter's listener.
        SocketUtil.getInstance(context).setListener(socketLoginListener);
    }

    public StockRollNoticesVO getNoticesVO() {
        return noticesVO;
    }

    public void setStockVo(JFStockVo stockVo) {
        this.stockVo = stockVo;
    }

    public List<BaseFragment> getFragments() {
        return fragments;
    }

    public void addPushFragments(BaseFragment fragment) {
        this.fragments.add(fragment);
    }

    /**
     * 向服务器获取滚动公告信息
     *
     * @param assetId
     */
    public void loadRollNotices(Context context, String assetId, int stkType) {
        // Index stocks end here without any view callback, so neither showNotices nor closeNotices
        // fires for them.
        if (MarketUtils.isIndex(stkType)) {
            // 指数不请求滚动公告数据
            return;
        }

        JSONObject reqJson = new JSONObject();
        ReqParamUtils.putValue(reqJson, "assetId", assetId);
        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(reqJson, "sessionId", sessionId);
        reqJson = ReqParamUtils.getReqParam(reqJson);

        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/getStkData");
        HttpServer.getInstance().post(url, reqJson, new HttpResponseListener<StockRollNoticesVO>() {
            @Override
            public void onSuccess(StockRollNoticesVO stockRollNoticesVO) {
                // noticesVO is stored before showNotices runs. If the view throws, the notices
                // stay cached while the view is asked to close them with code -1.
                try {
                    noticesVO = stockRollNoticesVO;
                    view.showNotices(stockRollNoticesVO);
                } catch (Exception ex) {
                    view.closeNotices(-1, "");
                }
            }
            @Override
            public void onErrorCode(ApiException ex) {
                view.closeNotices(ex.getCode(), ex.getDisplayMessage());
            }
        });
    }

    public void broker(Context context, String assetId, List<BaseFragment> fragments) {
        List<String> assetIdList = new ArrayList<>();
        assetIdList.add(assetId);
        // An empty fragment list, or one with no IObtainFunctionID fragments, subscribes the asset
        // with an empty ID list.
        QuotationBrokerUtils.broker(context, assetIdList, getFunctionID(fragments));
        LogUtil.d("StockDetail", "订阅个股详情assetId=" + assetId + ",getFunctionID=" + getFunctionID(fragments));
    }

    public void cancelBroker(Context context, String assetId, List<BaseFragment> fragment) {
        List<String> assetIdList = new ArrayList<>();
        assetIdList.add(assetId);
        // The IDs to cancel are recomputed from the list passed in, not remembered from broker, so
        // pass the same fragment list that was used to subscribe.
        QuotationBrokerUtils.cancelBroker(context, assetIdList, getFunctionID(fragment));
        LogUtil.d("StockDetail", "取消订阅个股详情assetId=" + assetId + ",getFunctionID=" + getFunctionID(fragment));
    }

    /**
     * 从Fragment获取需要订阅的functionid
     */
    private List<Integer> getFunctionID(List<BaseFragment> fragments) {
        // Concatenates each qualifying fragment's IDs in list order without removing duplicates,
        // and skips other fragments. Example: fragments returning [9, 30], nothing and [30, 41]
        // give [9, 30, 30, 41].
        List<Integer> functionIds = new ArrayList<>();
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof IObtainFunctionID) {
                functionIds.addAll(((IObtainFunctionID) fragment).obtainFunctionID());
            }
        }
        return functionIds;
    }

    public void onDestroy(Context context) {
        // Clears the shared SocketUtil listener, so later logins stop resubscribing. Existing
        // subscriptions stay until cancelBroker is called.
        SocketUtil.getInstance(context).setListener(null);
    }

    /**
     * 查询该资产安盘状态
     */
    public void queryAnpanStatue(final boolean isLogin, final Context context, String assetId) {
        // isLogin is not sent to the server; it is only handed back to view.anpanAgree together
        // with the parsed result.
        JSONObject reqJson = new JSONObject();
        ReqParamUtils.putValue(reqJson, "assetId", assetId);
        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(reqJson, "sessionId", sessionId);
        reqJson = ReqParamUtils.getReqParam(reqJson);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/find_is_confidential");
        HttpServer.getInstance().post(url, reqJson, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                // Parse failures end in the generic quo_request_fail toast, while transport or API
                // errors show the exception's display message.
                try {
                    parseAnpanStatueData(context, response, isLogin);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ToastUtil.showToast(context, R.string.quo_request_fail);
                }
            }
            @Override
            public void onErrorCode(ApiException ex) {
                ToastUtil.showToast(context, ex.getDisplayMessage());
            }
        });
    }

    private void parseAnpanStatueData(Context context, String response, boolean isLogin) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // A missing code reads as 0 and is treated as success. Any non-zero code shows the server
        // message and skips the view.
        int code = jsonObject.optInt("code");
        if (code != 0) {
            ToastUtil.showToast(context, jsonObject.optString("message"));
            return;
        }
        // If result is absent, optJSONObject returns null and the next line throws; the caller's
        // catch turns that into the generic failure toast. A missing isAgree reads as false.
        JSONObject result = jsonObject.optJSONObject("result");
        boolean isAgree = result.optBoolean("isAgree");
        view.anpanAgree(isAgree, isLogin);
    }

    public void updateAgreeStatue(final Context context) {
        // The request carries only the session id, with no asset id. Both outcomes are ignored, so
        // the caller gets neither confirmation nor error.
        JSONObject reqJson = new JSONObject();
        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(reqJson, "sessionId", sessionId);
        reqJson = ReqParamUtils.getReqParam(reqJson);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/save_cf_protocol");
        HttpServer.getInstance().post(url, reqJson, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
            }
            @Override
            public void onErrorCode(ApiException ex) {
            }
        });
    }
}
