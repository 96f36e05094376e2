/*
 * Holds a toast request. message, duration, type and position all arrive as strings, so duration
 * is not parsed as a number here.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req.tip;

import app.web.model.WebModelBase;

import java.io.Serializable;

public class ShowToastH5Req extends WebModelBase implements Serializable{

    /**
     * 文本内容
     */
    public String message;

    /**
     * 显示时长
     */
    public String duration;

    /**
     * 显示类型：失败(fail)或者成功(success)
     */
    public String type;

    /**
     * 显示位置：底部(bottom)、中间(center)、顶部(top)
     */
    public String position;

}
