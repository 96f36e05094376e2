package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * A simulated order that could not be withdrawn: the stock name and the reason.
 */
public class JFPtfSimuWithdrawOrdsVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String name;
    private String msg;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
