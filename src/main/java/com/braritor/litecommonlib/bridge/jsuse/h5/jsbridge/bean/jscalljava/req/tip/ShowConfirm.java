/*
 * Carries a confirm dialog's title, message, alignment, content type and button labels. Unlike
 * ConfirmH5Req, its fields start null and buttons is a plain array.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.tip;

import app.web.model.WebModelBase;

import java.io.Serializable;

public class ShowConfirm extends WebModelBase implements Serializable {

    /**
     * 标题
     */
    public String title;

    /**
     * 主内容
     */
    public String message;

    /**
     * 左或居中
     */
    public String messageAlign;

    /**
     * 标题内容类型：html、text
     */
    public String messageType;

    /**
     * 按钮
     */
    public String[] buttons;


}
