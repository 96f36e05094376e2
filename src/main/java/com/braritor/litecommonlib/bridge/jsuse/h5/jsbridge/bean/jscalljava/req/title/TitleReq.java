/*
 * Sets title text, color and opacity; title starts empty rather than null, and opacity is a
 * string.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title;

import app.web.model.WebModelBase;

import java.io.Serializable;

public class TitleReq extends WebModelBase implements Serializable {
    /**
     * 标题内容
     */
    public String title = "";
    /**
     * 标题文字颜色
     */
    public String color;
    /**
     * 标题文字背景透明度
     */
    public String opacity;
}
