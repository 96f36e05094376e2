/*
 * Queries the placing result for one asset from find_placing_result. The request carries the asset
 * id, session, fund and trade accounts from UserInfoManager, the device UUID as opStation, and a
 * trade-unlock flag. SimpleHttpRep delivers a typed IpoPlacingVo to success and an error message
 * to error, and both paths end in a view callback.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.CommonUtils;
import com.valbetor.http.callback.SimpleHttpRep;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.view.IIpoPlacingView;
import com.valbetor.ipo.vo.IpoPlacingVo;
import com.valbetor.trade.util.TradeUtil;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class IpoPlacingPresent {

    private Context mContext;
    private IIpoPlacingView view;

    public IpoPlacingPresent(Context context, IIpoPlacingView view) {
        mContext = context;
        this.view = view;
    }

    public void getPlacing(String assetId) {

        JSONObject js = new JSONObject();
        ReqParamUtils.putValue(js, "assetId", assetId);
        ReqParamUtils.putValue(js, "sessionId", UserInfoManager.getSessionId(mContext));
        // Only when trading is unlocked is the flag 1 and enPwdIpo applied to the body; otherwise
        // the flag is 0 and that call is skipped.
        if(TradeUtil.isUnlockTrade(mContext)) {
            ReqParamUtils.putValue(js, "tradeUnlock", 1);
            TradeUtil.enPwdIpo(js, mContext);
        }else {
            ReqParamUtils.putValue(js, "tradeUnlock", 0);
        }
        ReqParamUtils.putValue(js, "fundAccount", UserInfoManager.getUserInfo(mContext).getFundAccount());
        ReqParamUtils.putValue(js, "tradeAccount", UserInfoManager.getUserInfo(mContext).getTrdAccount());
        ReqParamUtils.putValue(js, "opStation", CommonUtils.getUUID(mContext));

        js = ReqParamUtils.getReqParam(js);

        // Added after getReqParam, to the object that is posted.
        ReqParamUtils.putValue(js, "requestSrc", "android");

        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/find_placing_result"), js, new SimpleHttpRep<IpoPlacingVo>() {
            @Override
            public void error(String message) {
                view.loadFeild(message);
            }

            @Override
            public void success(IpoPlacingVo result) {
                // Parsing already happened in SimpleHttpRep, so this guards only exceptions thrown
                // by view.putData.
                try {
                    view.putData(result);
                } catch (Exception e) {
                    e = ApiException.handleException(e);
                    view.loadFeild(e.getMessage());
                }
            }
        });


    }




}
