/*
 * Implements IPayable for WeChat Pay: init obtains an IWXAPI from WXAPIFactory with the context
 * and passes params[0] to it. pay copies a WeixinPayInfo into a PayReq and returns the API call's
 * result as a string. Calling pay before init throws IllegalStateException.
 */
package com.valbetor.android.valbetor.pay.weixin;

import android.content.Context;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.pay.IPayable;
import com.valbetor.android.utils.CommonUtils;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeixinPay implements IPayable {

    private IWXAPI msgApi;

    /**
     * 支付
     */
    @Override
    public String pay(Object payInfo) {

        if(msgApi == null){
            throw  new IllegalStateException("init should be called before pay!");
        }
        // Returns the string "false" when the API check fails or when payInfo is not a
        // WeixinPayInfo; otherwise the boolean from msgApi.a becomes "true" or "false".
        if (!checkWxApp()) {
            return String.valueOf(false);
        } else {
            return payInfo instanceof WeixinPayInfo
            ? String.valueOf(msgApi.a(buildWxParams((WeixinPayInfo) payInfo))) : String.valueOf(false);
        }
    }

    @Override
    public void init(Context context, String... params) {
        msgApi = WXAPIFactory.a(context, null);
        // params must hold at least one element, or params[0] throws
        // ArrayIndexOutOfBoundsException.
        msgApi.a(params[0]);
    }


    /**
     * 创建微信支付请求对象
     */
    private PayReq buildWxParams(WeixinPayInfo modelPayInfo) {
        // Copies each WeixinPayInfo getter into its PayReq field one to one; no value is checked
        // or changed.
        PayReq payReq = new PayReq();

        payReq.c = modelPayInfo.getAppid();
        payReq.f = modelPayInfo.getNoncestr();
        payReq.h = modelPayInfo.getPackageValue();
        payReq.d = modelPayInfo.getPartnerid();
        payReq.e = modelPayInfo.getPrepayid();
        payReq.i = modelPayInfo.getSign();
        payReq.g = modelPayInfo.getTimestamp();
        return payReq;
    }

    private boolean checkWxApp() {
        // Returns false when msgApi is null or its b() check is false; the toast appears only in
        // the second case, so a null API fails without a message.
        if (msgApi == null || !msgApi.b()) {
            if (null != msgApi && !msgApi.b()) {
                CommonUtils.showToast(JFApplication.getApplication(),
                    R.string.wx_not_installed_share_tips);
            }
            return false;

        } else {
            return true;
        }
    }
}
