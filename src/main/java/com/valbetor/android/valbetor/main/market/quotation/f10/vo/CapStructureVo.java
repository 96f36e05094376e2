/*
 * Serializable container for a stock's share-capital tables: four lists of rows, each row a list
 * of strings, set and read through plain accessors. Nothing is validated or copied, so every field
 * stays null until set. The fields are package-private, so code in the same package can also reach
 * them directly.
 */
package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 股本结构
 */
public class CapStructureVo implements Serializable {

    /**
     * 有限售条件股份
     */
    List<List<String>> capFloatCon;

    /**
     * 无限售条件股份
     */
    List<List<String>> capFloatDis;

    /**
     * 非流通股
     */
    List<List<String>> unforbid;

    /**
     * 历史股本变化
     */
    List<List<String>> hisCapChg;

    /**
     * Returns the stored list itself, so a caller that edits it changes this object.
     */
    public List<List<String>> getCapFloatCon() {
        return capFloatCon;
    }

    public void setCapFloatCon(List<List<String>> capFloatCon) {
        this.capFloatCon = capFloatCon;
    }

    public List<List<String>> getCapFloatDis() {
        return capFloatDis;
    }

    public void setCapFloatDis(List<List<String>> capFloatDis) {
        this.capFloatDis = capFloatDis;
    }

    public List<List<String>> getUnforbid() {
        return unforbid;
    }

    public void setUnforbid(List<List<String>> unforbid) {
        this.unforbid = unforbid;
    }

    public List<List<String>> getHisCapChg() {
        return hisCapChg;
    }

    public void setHisCapChg(List<List<String>> hisCapChg) {
        this.hisCapChg = hisCapChg;
    }

}
