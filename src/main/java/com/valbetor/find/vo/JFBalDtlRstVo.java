package com.valbetor.find.vo;

import java.io.Serializable;
import java.util.List;

/**
 * A portfolio's balance detail: its name, owner, totals and holdings.
 */
public class JFBalDtlRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ptfName;
    private String uName;
    private double mktVal;
    private double incBal;
    private double tdInc;
    private List<JFStkBalRstVo> stks;

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
    }

    public String getuName() {
        return uName;
    }

    public void setuName(String uName) {
        this.uName = uName;
    }

    public double getMktVal() {
        return mktVal;
    }

    public void setMktVal(double mktVal) {
        this.mktVal = mktVal;
    }

    public double getIncBal() {
        return incBal;
    }

    public void setIncBal(double incBal) {
        this.incBal = incBal;
    }

    public double getTdInc() {
        return tdInc;
    }

    public void setTdInc(double tdInc) {
        this.tdInc = tdInc;
    }

    public List<JFStkBalRstVo> getStks() {
        return stks;
    }

    public void setStks(List<JFStkBalRstVo> stks) {
        this.stks = stks;
    }
}
