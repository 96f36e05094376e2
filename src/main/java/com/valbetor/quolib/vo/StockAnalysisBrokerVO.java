package com.valbetor.quolib.vo;

import java.io.Serializable;

public class StockAnalysisBrokerVO implements Serializable {

    private String brokerId;
    private int lineColor;
    private String brokerName;
    private String volume;
    private String tradeStatus;
    private String oldHoldRatio;
    private String nowHoldRatio;

    public String getBrokerId() {
        return brokerId;
    }

    public void setBrokerId(String brokerId) {
        this.brokerId = brokerId;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public void setBrokerName(String brokerName) {
        this.brokerName = brokerName;
    }

    public String getVolume() {
        return volume;
    }

    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getOldHoldRatio() {
        return oldHoldRatio;
    }

    public void setOldHoldRatio(String oldHoldRatio) {
        this.oldHoldRatio = oldHoldRatio;
    }

    public String getNowHoldRatio() {
        return nowHoldRatio;
    }

    public void setNowHoldRatio(String nowHoldRatio) {
        this.nowHoldRatio = nowHoldRatio;
    }

}
