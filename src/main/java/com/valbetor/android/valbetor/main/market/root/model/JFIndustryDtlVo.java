package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

/**
 * Head of an industry detail page: name, change, the leading stock, the rising and falling counts and the latest event.
 */
public class JFIndustryDtlVo implements Serializable {

    private String induName;
    private double induChgPct;
    private JFHotStkVo stk;
    private int upNums;
    private int downNums;
    private JFNewsVo news;

    public String getInduName() {
        return induName;
    }

    public void setInduName(String induName) {
        this.induName = induName;
    }

    public double getInduChgPct() {
        return induChgPct;
    }

    public void setInduChgPct(double induChgPct) {
        this.induChgPct = induChgPct;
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
