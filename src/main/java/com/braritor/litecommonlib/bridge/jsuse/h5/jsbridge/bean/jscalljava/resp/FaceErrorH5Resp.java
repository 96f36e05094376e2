/*
 * Serializable response bean that adds no fields of its own to BaseBean.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.resp;

import app.bridge.bean.BaseBean;

import java.io.Serializable;

public class FaceErrorH5Resp extends BaseBean implements Serializable {
}
