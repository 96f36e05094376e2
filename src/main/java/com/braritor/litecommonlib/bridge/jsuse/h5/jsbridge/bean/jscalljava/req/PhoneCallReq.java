/*
 * Holds a number to dial and its display title.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import android.text.TextUtils;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * js 打电话参数类
 */
public class PhoneCallReq extends WebModelBase implements Serializable {
    /**
     * 号码
     */
    public String phoneNumber;

    /**
     * 前置号码等标题
     */
    public String title;

    /**
     * Stores the default "拨打电话" into title when it is null or empty, so later direct field reads
     * see it too.
     */
    public String getTitle() {
        if (TextUtils.isEmpty(title)) {
            title = "拨打电话";
        }
        return title;
    }
}
