package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * 剪贴板请求内容
 */
public class ClipboardReq extends WebModelBase implements Serializable {
    /**
     * 复制的内容
     */
    public String content;
}
