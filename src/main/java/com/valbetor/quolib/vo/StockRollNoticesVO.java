package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * A notice rolled on the stock screen: its key (for dismissing it), text, type (1 = stock announcement, 6 and 7 system notices) and link.
 */
public class StockRollNoticesVO implements Serializable {

    private String key;
    private String msg;
    private int type;
    private String url;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
