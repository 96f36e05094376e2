package com.valbetor.android.valbetor.common.message.event;

/**
 * WxPayEvent
 * 微信支付事件
 * 
 */
public class WxPayEvent {

    private int payCode;//支付实现码
    private String payMessage;//支付成功消息对象
    

    /**
     * @param payCode 结果码
     * @param payMessage 结果消息
     */
    public WxPayEvent(int payCode, String payMessage) {
        this.payCode = payCode;
        this.payMessage = payMessage;
    }
    
    public int getPayCode() {
        return payCode;
    }
    
    public String getPayMessage() {
        return payMessage;
    }

}
