/*
 * Names the main page's bottom tab to switch to; params is an untyped payload for it.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * 切换并设置主页底部tab
 */
public class MainTabH5Req extends WebModelBase implements Serializable {
    /**
     * 目标 tab
     */
    public String tab;

    public Object params;
}
