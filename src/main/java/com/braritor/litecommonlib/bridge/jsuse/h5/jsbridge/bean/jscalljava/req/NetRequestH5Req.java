/*
 * Describes an HTTP request the page asks the app to send; every part except method arrives as a
 * raw string.
 */
package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * @description: app 向服务器发起请求
 */

public class NetRequestH5Req extends WebModelBase implements Serializable {

    /**
     * Fixing serialVersionUID keeps serialized instances readable after compatible class changes.
     * method defaults to POST, which is allowed before its declaration because POST is a
     * compile-time constant.
     */
    private static final long serialVersionUID = 2019498282043491502L;
    /**
     * GET 请求方式
     */
    public static final String GET = "get";

    /**
     * 请求方式，默认 POST
     */
    public String method = POST;
    /**
     * 请求地址
     */
    public String url;
    /**
     * 请求参数
     */
    public String params;
    /**
     * 上传数据
     */
    public String data;
    /**
     * 上传数据类型
     */
    public String dataType;
    /**
     * 请求头
     */
    public String headers;

    /**
     * POST 请求方式
     */
    public static final String POST = "post";
}
