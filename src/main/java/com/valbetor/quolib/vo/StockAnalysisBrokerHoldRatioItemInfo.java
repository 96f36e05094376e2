package com.valbetor.quolib.vo;

import java.io.Serializable;

public class StockAnalysisBrokerHoldRatioItemInfo implements Serializable {

    private long date;
    private String openPrice;
    private String closePrice;
    private String changePct;
    private String isCloseUp;
    private String isUp;
    private String brokerName;
    private String holdRatio;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(String openPrice) {
        this.openPrice = openPrice;
    }

    public String getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(String closePrice) {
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

    public String getHoldRatio() {
        return holdRatio;
    }

    public void setHoldRatio(String holdRatio) {
        this.holdRatio = holdRatio;
    }

}
