/*
 * Extends the handicap presenter with Hong Kong-specific data. It asks the server which analysis
 * sections to show for the current asset, and it fetches a high-risk notice text.
 * loadStockAnalysisData stores four flag strings from the response and then calls
 * showStockAnalysisGuide; the flags are read back through the getters. Each flag starts as "0" and
 * stays so until a successful response marks the asset as a Hong Kong stock, so getters called
 * before that, or after a failed load, return "0".
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IStockHKHandicapView;
import com.valbetor.quolib.view.IStockHandicapView;
import com.valbetor.quolib.vo.JFStockVo;
import com.valbetor.quolib.vo.RiskTipsVo;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class StockHKHandicapPresenter extends StockHandicapPresenter {
    /**
     * The general view goes to the superclass constructor; Hong Kong-only callbacks go through
     * this one.
     */
    private IStockHKHandicapView hkHandicapView;

    public StockHKHandicapPresenter(Context context, IStockHandicapView view, IStockHKHandicapView hkHandicapView, JFStockVo stockVo) {
        super(context, view,stockVo);
        this.hkHandicapView = hkHandicapView;
    }

    /**
     * Each flag holds the server's string as is. Only the default "0" is set here, and any other
     * value reaches callers of the getters unchanged.
     */
    private String isShowShortView = "0";                   //空仓比例
    private String isShowhkHKGTView = "0";                  //沪股通、深港通
    private String isShowBrokerHold = "0";                  // 经纪商持仓
    private String isShowBeforeTenBroker = "0";             // 买卖前十经纪商

    /**
     * 从股份服务器拉取股票分析业务的数据
     */
    public void loadStockAnalysisData(final Context context) {
        // Uses the stockVo inherited from StockHandicapPresenter, so that must be set before this
        // call. Server errors are ignored, and the flags keep their current values.
        JSONObject reqJson = new JSONObject();
        ReqParamUtils.putValue(reqJson, "assetId", stockVo.getAssetId());
        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(reqJson, "sessionId", sessionId);
        reqJson = ReqParamUtils.getReqParam(reqJson);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/analyHkOrShSellOrHkwolun");
        HttpServer.getInstance().post(url, reqJson, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    parseAnalysisAndUpdateView(response);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onErrorCode(ApiException ex) {

            }
        });
    }

    private void parseAnalysisAndUpdateView(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        int code = jsonObject.optInt("code");
        // A non-zero code leaves every flag unchanged and skips the guide.
        if (code != 0) {
            return;
        }
        // A missing result or data object makes the next access throw; the caller's catch only
        // logs it, so the flags stay as they were.
        JSONObject result = jsonObject.optJSONObject("result");
        JSONObject data = result.optJSONObject("data");
        // A missing isHKStock counts as "0", so only an explicit value other than "0" stores the
        // flags.
        String isHKStock = data.optString("isHKStock", "0");
        if (TextUtils.equals("0", isHKStock)) {
            // 不是港股
            return;
        }
        // All four flags are replaced before the view is notified, so getters called from
        // showStockAnalysisGuide see the new values.
        isShowShortView = data.optString("isShortSelling", "0");
        isShowhkHKGTView = data.optString("isShowhkwolun", "0");
        isShowBrokerHold = data.optString("isShowBrokerHold", "0");
        isShowBeforeTenBroker = data.optString("isShowBeforeTenBroker", "0");
        hkHandicapView.showStockAnalysisGuide();
    }

    public String getIsShowBeforeTenBroker() {
        return isShowBeforeTenBroker;
    }

    public String getIsShowBrokerHold() {
        return isShowBrokerHold;
    }

    public String getIsShowShortView() {
        return isShowShortView;
    }

    public String getIsShowhkHKGTView() {
        return isShowhkHKGTView;
    }

    /**
     * 港股高风险提示
     */
    public void loadRiskText(Context context) {
        // No asset id is sent; the request carries only the session id.
        JSONObject reqJson = new JSONObject();
        String sessionId = UserInfoManager.getSessionId(context);
        ReqParamUtils.putValue(reqJson, "sessionId", sessionId);
        reqJson = ReqParamUtils.getReqParam(reqJson);
        String url = HTTPAPIConfig.getApiUrl("/mktinfo_api/getHighRiskTips");
        HttpServer.getInstance().post(url, reqJson, new HttpResponseListener<RiskTipsVo>() {
            @Override
            public void onSuccess(RiskTipsVo response) {
                // A null response, or an exception from getData or the dialog, is only logged;
                // loadRiskFailed is not called for it.
                try {
                    hkHandicapView.showRiskDialog(response.getData());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            @Override
            public void onErrorCode(ApiException ex) {
                hkHandicapView.loadRiskFailed(ex.getCode(), ex.getDisplayMessage());
            }
        });
    }
}
