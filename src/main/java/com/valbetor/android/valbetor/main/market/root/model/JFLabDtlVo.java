package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

/**
 * Head of a concept (lab) detail page: name, change, the leading stock, the rising and falling counts and the latest event.
 */
public class JFLabDtlVo implements Serializable {

    private String labName;
    private double labChgPct;
    private JFHotStkVo stk;
    private int upNums;
    private int downNums;
    private JFNewsVo news;

    public String getLabName() {
        return labName;
    }

    public void setLabName(String labName) {
        this.labName = labName;
    }

    public double getLabChgPct() {
        return labChgPct;
    }

    public void setLabChgPct(double labChgPct) {
        this.labChgPct = labChgPct;
    }

    public JFHotStkVo getStk() {
        return stk;
    }

    public void setStk(JFHotStkVo stk) {
        this.stk = stk;
    }

    public int getUpNums() {
        return upNums;
    }

    public void setUpNums(int upNums) {
        this.upNums = upNums;
    }

    public int getDownNums() {
        return downNums;
    }

    public void setDownNums(int downNums) {
        this.downNums = downNums;
    }

    public JFNewsVo getNews() {
        return news;
    }

    public void setNews(JFNewsVo news) {
        this.news = news;
    }
}
