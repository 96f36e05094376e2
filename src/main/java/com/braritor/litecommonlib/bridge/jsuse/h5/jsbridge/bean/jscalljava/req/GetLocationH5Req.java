package com.braritor.litecommonlib.bridge.jsuse.h5.jsbridge.bean.jscalljava.req;

import app.web.model.WebModelBase;

import java.io.Serializable;

/**
 * 获取位置
 */
public class GetLocationH5Req extends WebModelBase implements Serializable {
    //地址，是地点关键字或者地址
    public String query;
    //默认城市，是中文全称如北京市
    public String city;
}
