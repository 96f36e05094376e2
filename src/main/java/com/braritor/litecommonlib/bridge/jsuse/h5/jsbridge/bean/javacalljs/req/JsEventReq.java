/*
 * Describes an event sent from Java to JavaScript: type names it and detail carries its payload,
 * which the one-argument constructor leaves null.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.javacalljs.req;

import java.io.Serializable;

/**
 * @description: js 派发事件请求记录
 */
public class JsEventReq implements Serializable {
    /**
     * 当前事件名
     */
    public String type;

    /**
     * 当前事件参数
     */
    public Object detail;

    public JsEventReq(String type) {
        this.type = type;
    }

    public JsEventReq(String type, Object detail) {
        this.type = type;
        this.detail = detail;
    }
}
