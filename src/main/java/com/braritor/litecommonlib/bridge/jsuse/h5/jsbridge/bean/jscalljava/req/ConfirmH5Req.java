/*
 * Carries the text and buttons of a confirm dialog; the getters turn HTML markup in title and
 * message into plain strings.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import android.text.Html;
import android.text.TextUtils;

import app.web.model.WebModelBase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 确认框
 */
public class ConfirmH5Req extends WebModelBase implements Serializable {
    /**
     * 标题
     */
    public String title = "";

    /**
     * 主内容
     */
    public String message = "";

    /**
     * 左或居中
     */
    public String messageAlign = "left";

    /**
     * 标题内容类型：html、text
     */
    public String messageType = "";

    /**
     * 按钮
     */
    public ArrayList<String> buttons;

    /**
     * A null or empty message gives an empty string. Otherwise Html.fromHtml parses the markup and
     * String.valueOf drops its styling, so "<b>Hi</b>" becomes "Hi".
     */
    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        return String.valueOf(Html.fromHtml(message));
    }

    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            return "";
        }
        return String.valueOf(Html.fromHtml(title));
    }
}
