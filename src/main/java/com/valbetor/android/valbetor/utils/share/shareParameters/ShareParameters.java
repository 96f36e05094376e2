/*
 * Base holder for the values every share target reads: the context plus a target url, title and
 * description. The strings start as empty strings rather than null, so values that are never set
 * read as empty; each subclass adds platform-specific fields and hands the context to this
 * constructor.
 */
package com.valbetor.android.valbetor.utils.share.shareParameters;

import android.content.Context;

/**
 * 分享的通用参数
 */
public class ShareParameters {


    /**
     * 分享所用的context
     */

    protected Context context = null;
    /**
     * 分享目标url
     */
    protected String url = "";


    /**
     * 分享标题
     */
    protected String title = "";


    /**
     * 分享详情
     */
    protected String description = "";


    /**
     * The context passed here is the one every share later uses for SDK setup, install checks and
     * toasts.
     */
    public ShareParameters(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
