package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * @description: 标题样式
 */

public class NavBarStyleReq extends WebModelBase implements Serializable {
    /**
     * 标题背景颜色
     */
    public String bgColor;
    /**
     * 标题背景透明 (0-1)
     */
    public float bgOpacity;

}
