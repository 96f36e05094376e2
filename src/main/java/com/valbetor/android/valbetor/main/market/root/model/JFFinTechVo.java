package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

public class JFFinTechVo implements Serializable {

    private String title;
    private double stkChgPct;
    private String des1;
    private String des2;
    private double dayStkChgPct;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getStkChgPct() {
        return stkChgPct;
    }

    public void setStkChgPct(double stkChgPct) {
        this.stkChgPct = stkChgPct;
    }

    public String getDes1() {
        return des1;
    }

    public void setDes1(String des1) {
        this.des1 = des1;
    }

    public String getDes2() {
        return des2;
    }

    public void setDes2(String des2) {
        this.des2 = des2;
    }

    public double getDayStkChgPct() {
        return dayStkChgPct;
    }

    public void setDayStkChgPct(double dayStkChgPct) {
        this.dayStkChgPct = dayStkChgPct;
    }

    /** 按文本设置涨跌幅，非数字记为0 */
    public void setStkChgPct(String stkChgPct) {
        try {
            this.stkChgPct = Double.parseDouble(stkChgPct);
        } catch (NumberFormatException | NullPointerException e) {
            this.stkChgPct = 0;
        }
    }
}
