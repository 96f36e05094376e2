package com.valbetor.android.valbetor.transaction.vo;

import java.io.Serializable;

/**
 * One portfolio's balance summary, shown whole by its list row: its name, market value, floating
 * profit or loss and today's income.
 */
public class JFPtfBalSumRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String ptfName;
    private double mktVal;
    private double incBal;
    private double tdInc;

    public String getPtfName() {
        return ptfName;
    }

    public void setPtfName(String ptfName) {
        this.ptfName = ptfName;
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
}
