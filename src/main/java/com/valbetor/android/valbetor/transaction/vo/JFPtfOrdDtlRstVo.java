package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A portfolio order's detail with its stock orders; comStat "Y" when complete.
 */
public class JFPtfOrdDtlRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ptfName;
    private String ptfOrdStat;
    private double cfmAmt;
    private String comStat;
    private List<JFStkOrdDtlRstVo> stkOrds;

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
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

    public String getComStat() {
        return comStat;
    }

    public void setComStat(String comStat) {
        this.comStat = comStat;
    }

    public List<JFStkOrdDtlRstVo> getStkOrds() {
        return stkOrds;
    }

    public void setStkOrds(List<JFStkOrdDtlRstVo> stkOrds) {
        this.stkOrds = stkOrds;
    }

}
