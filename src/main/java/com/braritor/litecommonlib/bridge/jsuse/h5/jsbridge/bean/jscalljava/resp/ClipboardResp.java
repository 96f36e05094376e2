/*
 * Carries clipboard text back to the H5 page; the constructor stores the content, which may be
 * null.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.resp;

import app.bridge.bean.BaseBean;

import java.io.Serializable;

public class ClipboardResp extends BaseBean implements Serializable {
    public String content;

    public ClipboardResp(String content) {
        this.content = content;
    }
}
