package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * One minute of a time-sharing chart: its time (epoch ms), the price, the average price, the turnover and the open price, all as the text received.
 */
public class TimeSharingItem implements Serializable {

    private long timeMills;
    private String nowPrice;
    private String averagePrice;
    private String turnover;
    private String open;

    public long getTimeMills() {
        return timeMills;
    }

    public void setTimeMills(long timeMills) {
        this.timeMills = timeMills;
    }

    public String getNowPrice() {
        return nowPrice;
    }

    public void setNowPrice(String nowPrice) {
        this.nowPrice = nowPrice;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getTurnover() {
        return turnover;
    }

    public void setTurnover(String turnover) {
        this.turnover = turnover;
    }

    public String getOpen() {
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
