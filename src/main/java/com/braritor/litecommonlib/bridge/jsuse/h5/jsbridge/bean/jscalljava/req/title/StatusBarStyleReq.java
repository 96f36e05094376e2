/*
 * Carries the status bar content color mode.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title;

import android.text.TextUtils;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * @description: 状态栏 样式
 */

public class StatusBarStyleReq extends WebModelBase implements Serializable {
    /**
     * 状态栏颜色内容颜色 (DARK, WHITE, 默认DARK)
     */
    public String mode;

    /**
     * A null or empty mode is replaced by "DARK" and stored back in the field, so it stays for
     * later reads.
     */
    public String getMode() {
        if (TextUtils.isEmpty(mode)) {
            mode = "DARK";
        }
        return mode;
    }
}
