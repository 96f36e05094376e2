/*
 * Holds the title and body text of a description layer the page asks to show.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.tip;

import app.web.model.WebModelBase;

import java.io.Serializable;

public class ShowDescLayerH5Req extends WebModelBase implements Serializable {
    /**
     * 标题
     */
    public String title;
    /**
     * 描述内容
     */
    public String content;
}
