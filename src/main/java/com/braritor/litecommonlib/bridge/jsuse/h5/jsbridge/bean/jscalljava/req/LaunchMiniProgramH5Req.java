package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * 启动小程序
 */
public class LaunchMiniProgramH5Req extends WebModelBase implements Serializable {
    /**
     * 小程序ID
     */
    public String userName;
    /**
     * 拉起小程序页面的可带参路径，不填默认拉起小程序首页
     */
    public String path;
    /**
     * 拉起小程序的类型（0：正式版；1、测试版；2、体验版）
     */
    public int miniProgramType;

}
