/*
 * Loads the IPOs currently open for application and forwards two related actions to IpoManager.
 * getCanPurchaseList throttles itself, posts the session with isQueue=1 to can_apply, and putData
 * parses the reply with Gson. The parsed object goes to the view, or the localized load error does
 * if Gson yields null. isApplyDo and validApply pass the stored context straight to IpoManager's
 * singleton.
 */
package com.valbetor.ipo.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.LogUtil;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.ipo.utils.IpoAPIConfig;
import com.valbetor.ipo.utils.IpoManager;
import com.valbetor.ipo.view.IIpoCanPurchaseView;
import com.valbetor.ipo.view.IIpoVaildApply;
import com.valbetor.ipo.vo.IpoCanPurchaseVo;
import com.valbetor.quolib.R;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class IpoCanPurchasePresent {
    public String LOG_TAG = "IIpoCanPurchaseView";
    private IIpoCanPurchaseView view;
    private Context mContext;
    private int PAGESIZE = 20;
    /**
     * Wall-clock time in milliseconds of the last request sent; starting at 0 lets the first call
     * through.
     */
    private long loadTimer = 0;

    public IpoCanPurchasePresent(IIpoCanPurchaseView view, Context context) {
        this.view = view;
        mContext = context;
    }

    private void putData(String responseJson) {
        IpoCanPurchaseVo vo = GsonManager.getInstance().fromJson(responseJson, IpoCanPurchaseVo.class);
        if(vo != null){
            view.putPurChaseData(vo);
        }else {
            view.loadFeild(mContext.getString(R.string.ipo_load_error));
        }

    }

    public void getCanPurchaseList() {
        // A call within 1000 ms of the last sent request returns silently. With loadTimer=5000, a
        // call at 5600 is dropped (600 < 1000) and a call at 6000 proceeds. The timer is set
        // before posting, so it measures from send, not completion.
        if(System.currentTimeMillis() - loadTimer < 1000) {
            return;
        }
        loadTimer = System.currentTimeMillis();

        JSONObject json = new JSONObject();
        ReqParamUtils.putValue(json, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(json, "isQueue", 1);

        json = ReqParamUtils.getReqParam(json);
        HttpServer.getInstance().post(IpoAPIConfig.getWebApiUrl("/ipo_api/can_apply"), json, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                LogUtil.d(LOG_TAG, e.getMessage());
                view.loadFeild(mContext.getString(R.string.ipo_load_error));
            }

            @Override
            public void onSuccess(String responseJson) {
                try {
                    putData(responseJson);
                } catch (Exception e) {
                    // Covers both a Gson parse failure and an exception thrown by the view.
                    e = ApiException.handleException(e);
                    view.loadFeild(e.getMessage());
                }
            }
        });
    }

    public void isApplyDo() {
        IpoManager.getInstance().isApplyDo(mContext);
    }

    /**
     * The view parameter shadows the field: the IIpoVaildApply given here is passed on, not this
     * presenter's view.
     */
    public void validApply(String assetId, IIpoVaildApply view, boolean isQueue) {
        IpoManager.getInstance().validApply(mContext, assetId, view, isQueue);
    }
}
