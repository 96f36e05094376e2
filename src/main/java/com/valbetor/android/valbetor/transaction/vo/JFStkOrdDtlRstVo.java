package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * One stock order inside a portfolio order: side, price type (M market), prices, quantities, status (F/G failed, with msg) and its sequence number.
 */
public class JFStkOrdDtlRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assetId;
    private String stkName;
    private String ordSeq;
    private String ordBS;
    private String ordProp;
    private double ordPrc;
    private double cfmPrc;
    private double ordQty;
    private double cfmQty;
    private String ordStat;
    private String msg;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getOrdSeq() {
        return ordSeq;
    }

    public void setOrdSeq(String ordSeq) {
        this.ordSeq = ordSeq;
    }

    public String getOrdBS() {
        return ordBS;
    }

    public void setOrdBS(String ordBS) {
        this.ordBS = ordBS;
    }

    public String getOrdProp() {
        return ordProp;
    }

    public void setOrdProp(String ordProp) {
        this.ordProp = ordProp;
    }

    public double getOrdPrc() {
        return ordPrc;
    }

    public void setOrdPrc(double ordPrc) {
        this.ordPrc = ordPrc;
    }

    public double getCfmPrc() {
        return cfmPrc;
    }

    public void setCfmPrc(double cfmPrc) {
        this.cfmPrc = cfmPrc;
    }

    public double getOrdQty() {
        return ordQty;
    }

    public void setOrdQty(double ordQty) {
        this.ordQty = ordQty;
    }

    public double getCfmQty() {
        return cfmQty;
    }

    public void setCfmQty(double cfmQty) {
        this.cfmQty = cfmQty;
    }

    public String getOrdStat() {
        return ordStat;
    }

    public void setOrdStat(String ordStat) {
        this.ordStat = ordStat;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

}
