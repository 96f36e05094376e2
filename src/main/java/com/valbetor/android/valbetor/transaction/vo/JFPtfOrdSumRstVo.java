package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * One portfolio order in the order list: when, which transaction, its type, status and confirmed amount.
 */
public class JFPtfOrdSumRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private long ptfTransId;
    private String ptfName;
    private long ptfOrdTs;
    private String ptfTransType;
    private String ptfOrdStat;
    private double cfmAmt;

    public long getPtfTransId() {
        return ptfTransId;
    }

    public void setPtfTransId(long ptfTransId) {
        this.ptfTransId = ptfTransId;
    }

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public long getPtfOrdTs() {
        return ptfOrdTs;
    }

    public void setPtfOrdTs(long ptfOrdTs) {
        this.ptfOrdTs = ptfOrdTs;
    }

    public String getPtfTransType() {
        return ptfTransType;
    }

    public void setPtfTransType(String ptfTransType) {
        this.ptfTransType = ptfTransType;
    }

    public String getPtfOrdStat() {
        return ptfOrdStat;
    }

    public void setPtfOrdStat(String ptfOrdStat) {
        this.ptfOrdStat = ptfOrdStat;
    }

    public double getCfmAmt() {
        return cfmAmt;
    }

    public void setCfmAmt(double cfmAmt) {
        this.cfmAmt = cfmAmt;
    }

}
