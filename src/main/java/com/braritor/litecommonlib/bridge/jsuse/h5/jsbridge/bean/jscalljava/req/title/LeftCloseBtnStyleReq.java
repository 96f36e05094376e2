/*
 * Carries the color of the left close button.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.title;

import android.text.TextUtils;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * @description: 左侧关闭按钮点击参数
 */

public class LeftCloseBtnStyleReq extends WebModelBase implements Serializable {
    public String color;

    /**
     * A null or empty color yields "black" without storing it in the field.
     */
    public String getColor() {
        if (TextUtils.isEmpty(color)) {
            return "black";
        }
        return color;
    }
}
