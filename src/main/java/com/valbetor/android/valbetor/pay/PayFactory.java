/*
 * Maps a PayType to a new WeixinPay or MelneTec object behind IPayable; each call builds a fresh
 * object that still needs init before pay.
 */
package com.valbetor.android.valbetor.pay;

import com.valbetor.android.valbetor.pay.melnetec.MelneTec;
import com.valbetor.android.valbetor.pay.weixin.WeixinPay;

public class PayFactory {

    public static IPayable createPayable(PayType payType){
        IPayable payable = null;
        switch (payType) {
            case WeixinPay:
                payable = new WeixinPay();
                break;
            case MelneTec:
                payable = new MelneTec();
                break;
        }
        return payable;
    }

    public enum PayType {
        WeixinPay,
        MelneTec
    }
}
