/*
 * Holds the extra quote-board figures for an index on top of BaseHandicapBean, all as strings:
 * counts of rising, unchanged and falling members, plus amplitude.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

/**
 * 指数盘口数据
 */
public class StockIndexHandicapBean extends BaseHandicapBean {

    /**上涨家数*/
    private String upNum = "";
    /**持平家数*/
    private String evenNum = "";
    /**下跌家数*/
    private String downNum = "";
    /**振幅*/
    private String amplitude;

    public String getUpNum() {
        return upNum;
    }

    public void setUpNum(String upNum) {
        this.upNum = upNum;
    }

    public String getEvenNum() {
        return evenNum;
    }

    public void setEvenNum(String evenNum) {
        this.evenNum = evenNum;
    }

    public String getDownNum() {
        return downNum;
    }

    public void setDownNum(String downNum) {
        this.downNum = downNum;
    }

    /**
     * Can return null until setAmplitude is called, because amplitude has no initial value while
     * the three counts start as empty strings.
     */
    public String getAmplitude() {
        return amplitude;
    }

    public void setAmplitude(String amplitude) {
        this.amplitude = amplitude;
    }
}
