package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;

/**
 * The news or notice line shown on a stock page: its kind, the text, the key of the item and
 * the address of its document.
 */
public class StockNewsVO implements Serializable {
    /** 消息类型 */
    private int type;
    /** 显示的文字 */
    private String msg;
    /** 资讯 id */
    private String key;
    /** 公告文件地址 */
    private String url;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
