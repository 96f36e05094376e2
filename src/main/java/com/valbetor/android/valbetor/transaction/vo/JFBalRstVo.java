package com.valbetor.android.valbetor.transaction.vo;

import com.valbetor.quolib.vo.JFBaseStkVo;
import java.io.Serializable;
import java.util.List;

/**
 * The broker account's balances: totals, the holdings outside portfolios and each portfolio's summary.
 */
public class JFBalRstVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private double assets;
    private double stkMktVal;
    private double avlBal;
    private double brkMktVal;
    private List<JFBaseStkVo> brkBals;
    private List<JFPtfBalSumRstVo> ptfBals;

    public double getAssets() {
        return assets;
    }

    public void setAssets(double assets) {
        this.assets = assets;
    }

    public double getStkMktVal() {
        return stkMktVal;
    }

    public void setStkMktVal(double stkMktVal) {
        this.stkMktVal = stkMktVal;
    }

    public double getAvlBal() {
        return avlBal;
    }

    public void setAvlBal(double avlBal) {
        this.avlBal = avlBal;
    }

    public double getBrkMktVal() {
        return brkMktVal;
    }

    public void setBrkMktVal(double brkMktVal) {
        this.brkMktVal = brkMktVal;
    }

    public List<JFBaseStkVo> getBrkBals() {
        return brkBals;
    }

    public void setBrkBals(List<JFBaseStkVo> brkBals) {
        this.brkBals = brkBals;
    }

    public List<JFPtfBalSumRstVo> getPtfBals() {
        return ptfBals;
    }

    public void setPtfBals(List<JFPtfBalSumRstVo> ptfBals) {
        this.ptfBals = ptfBals;
    }

}
