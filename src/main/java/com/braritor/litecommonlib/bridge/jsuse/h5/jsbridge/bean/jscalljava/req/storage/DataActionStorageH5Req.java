/*
 * Identifies one stored entry by business module and key for a storage action; the key excludes
 * the business part.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.storage;

import app.web.model.WebModelBase;

import java.io.Serializable;

public class DataActionStorageH5Req extends WebModelBase implements Serializable {

    /**
     * 模块
     */
    public String business;

    /**
     * 不含~business 的key
     */
    public String key;
}
