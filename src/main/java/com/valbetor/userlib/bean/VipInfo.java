package com.valbetor.userlib.bean;

import java.io.Serializable;

/** The user's VIP state: vip, and firstSts (the first-time status flag the server sends). */
public class VipInfo implements Serializable {
    private boolean vip;
    private String firstSts;

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public String getFirstSts() {
        return firstSts;
    }

    public void setFirstSts(String firstSts) {
        this.firstSts = firstSts;
    }
}
