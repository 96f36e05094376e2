package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * US market data authorisation: its status and the server's description.
 */
public class AuthorizeUSVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
