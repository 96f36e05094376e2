package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;

/**
 * One broker in the stock analysis broker list: its id and name, the colour of its line on the
 * hold-ratio chart, the net change of its holding (negative for net sells), whether it bought or
 * sold, and its hold ratio before and after, in percent.
 */
public class StockAnalysisBrokerVO implements Serializable {

    private String brokerId;
    private int lineColor;
    private String brokerName;
    private double volume;
    private String tradeStatus;
    private double oldHoldRatio;
    private double nowHoldRatio;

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

    public double getVolume() {
        return volume;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public double getOldHoldRatio() {
        return oldHoldRatio;
    }

    public void setOldHoldRatio(double oldHoldRatio) {
        this.oldHoldRatio = oldHoldRatio;
    }

    public double getNowHoldRatio() {
        return nowHoldRatio;
    }

    public void setNowHoldRatio(double nowHoldRatio) {
        this.nowHoldRatio = nowHoldRatio;
    }
}
