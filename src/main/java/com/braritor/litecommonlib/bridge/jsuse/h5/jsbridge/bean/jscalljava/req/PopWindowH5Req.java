/*
 * Asks to pop the H5 back stack; index is the pop count as a string, and data is an untyped
 * payload.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * @description: h5 出 back 栈
 */

public class PopWindowH5Req extends WebModelBase implements Serializable {
    /**
     * 出back栈次数
     */
    public String index;
    public Object data;
}
