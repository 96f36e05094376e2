package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.storage;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * @description: 统一扩展存储
 */

public class WriteStorageH5Req extends WebModelBase implements Serializable {


    /**
     * 存储的 key
     */
    public String key;

    /**
     * 存储的 value
     */
    public String value;

    /**
     * 模块
     */
    public String business;
}
