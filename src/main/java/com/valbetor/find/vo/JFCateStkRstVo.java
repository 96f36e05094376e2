package com.valbetor.find.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One category of a portfolio's stock selection: its name, its weight and its stocks.
 */
public class JFCateStkRstVo implements Serializable {
    private String cateName;

    private double wgt;

    private List<JFStockVo> stks;

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public double getWgt() {
        return wgt;
    }

    public void setWgt(double wgt) {
        this.wgt = wgt;
    }

    public List<JFStockVo> getStks() {
        return stks;
    }

    public void setStks(List<JFStockVo> stks) {
        this.stks = stks;
    }
}
