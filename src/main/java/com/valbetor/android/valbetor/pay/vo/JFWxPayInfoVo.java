package com.valbetor.android.valbetor.pay.vo;

import com.valbetor.android.valbetor.pay.weixin.WeixinPayInfo;

import java.io.Serializable;

/**
 * The answer of an order that is paid with WeChat Pay: the order id and the signed pay
 * parameters.
 */
public class JFWxPayInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long orderId;
    private WeixinPayInfo payInfo;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public WeixinPayInfo getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(WeixinPayInfo payInfo) {
        this.payInfo = payInfo;
    }
}
