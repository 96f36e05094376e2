package com.valbetor.android.valbetor.transaction.business.BrkTrans;

import java.io.Serializable;

/**
 * The user's broker login: broker, customer, fund account and the Shanghai (HA) and Shenzhen (SA) market accounts.
 */
public class BaseUserBrkInfoVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long brkId;
    private long custId;
    private String fundid;
    private String haAcc;
    private String saAcc;

    public long getBrkId() {
        return brkId;
    }

    public void setBrkId(long brkId) {
        this.brkId = brkId;
    }

    public long getCustId() {
        return custId;
    }

    public void setCustId(long custId) {
        this.custId = custId;
    }

    public String getFundid() {
        return fundid;
    }

    public void setFundid(String fundid) {
        this.fundid = fundid;
    }

    public String getHaAcc() {
        return haAcc;
    }

    public void setHaAcc(String haAcc) {
        this.haAcc = haAcc;
    }

    public String getSaAcc() {
        return saAcc;
    }

    public void setSaAcc(String saAcc) {
        this.saAcc = saAcc;
    }

}
