/*
 * Custom page event parsed from JSON: type names the event and detail carries its optional
 * argument.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.event;

import java.io.Serializable;

public class PageEvent implements Serializable {

    public String type; //自定义事件唯一标识
    public Object detail; //参数

    public PageEvent(String type) {
        this.type = type;
    }

    public PageEvent(String type, Object detail) {
        this.type = type;
        this.detail = detail;
    }
}
