package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * 打开浏览器
 */
public class OpenBrowserReq extends WebModelBase implements Serializable {
    /**
     * 需要打开的h5地址
     */
    public String url;
}
