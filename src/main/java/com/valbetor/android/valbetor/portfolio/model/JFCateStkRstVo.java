/*
 * Holds one category in a result: its name, a double weight and the list of JFStockVo stocks in
 * it. Each value is read and replaced through a plain getter and setter, and the class is marked
 * @NoProguard like its siblings.
 */
package com.valbetor.android.valbetor.portfolio.model;

import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.utils.NoProguard;

import java.util.List;

@NoProguard
public class JFCateStkRstVo {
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
