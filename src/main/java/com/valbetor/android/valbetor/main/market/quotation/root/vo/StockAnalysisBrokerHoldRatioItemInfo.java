package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;

/**
 * One day of a broker's holding on the stock analysis chart: the date (epoch millis), the day's
 * open and close, the change in percent as sent, the up/down flags ("1", "0", or "-1" when not
 * sent), the broker's name and its hold ratio in percent.
 */
public class StockAnalysisBrokerHoldRatioItemInfo implements Serializable {

    private long date;
    private double openPrice;
    private double closePrice;
    private String changePct;
    private String isCloseUp;
    private String isUp;
    private String brokerName;
    private double holdRatio;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public String getChangePct() {
        return changePct;
    }

    public void setChangePct(String changePct) {
        this.changePct = changePct;
    }

    public String getIsCloseUp() {
        return isCloseUp;
    }

    public void setIsCloseUp(String isCloseUp) {
        this.isCloseUp = isCloseUp;
    }

    public String getIsUp() {
        return isUp;
    }

    public void setIsUp(String isUp) {
        this.isUp = isUp;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public double getHoldRatio() {
        return holdRatio;
    }

    public void setHoldRatio(double holdRatio) {
        this.holdRatio = holdRatio;
    }
}
