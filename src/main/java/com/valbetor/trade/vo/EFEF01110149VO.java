package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * One history order (answer EF01110149) with its fees (fare0..fare3, farex, platformFee).
 */
public class EFEF01110149VO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assetId;
    private String stockName;
    private String entrustBs;
    private String tradeDate;
    private String totalAmount;
    private String averagePrice;
    private String glossBalance;
    private String allocationId;
    private String sequenceNo;
    private String fare0;
    private String fare1;
    private String fare2;
    private String fare3;
    private String farex;
    private String platformFee;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public String getEntrustBs() {
        return entrustBs;
    }

    public void setEntrustBs(String entrustBs) {
        this.entrustBs = entrustBs;
    }

    public String getTradeDate() {
        return tradeDate;
    }

    public void setTradeDate(String tradeDate) {
        this.tradeDate = tradeDate;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getAveragePrice() {
        return averagePrice;
    }

    public void setAveragePrice(String averagePrice) {
        this.averagePrice = averagePrice;
    }

    public String getGlossBalance() {
        return glossBalance;
    }

    public void setGlossBalance(String glossBalance) {
        this.glossBalance = glossBalance;
    }

    public String getAllocationId() {
        return allocationId;
    }

    public void setAllocationId(String allocationId) {
        this.allocationId = allocationId;
    }

    public String getSequenceNo() {
        return sequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public String getFare0() {
        return fare0;
    }

    public void setFare0(String fare0) {
        this.fare0 = fare0;
    }

    public String getFare1() {
        return fare1;
    }

    public void setFare1(String fare1) {
        this.fare1 = fare1;
    }

    public String getFare2() {
        return fare2;
    }

    public void setFare2(String fare2) {
        this.fare2 = fare2;
    }

    public String getFare3() {
        return fare3;
    }

    public void setFare3(String fare3) {
        this.fare3 = fare3;
    }

    public String getFarex() {
        return farex;
    }

    public void setFarex(String farex) {
        this.farex = farex;
    }

    public String getPlatformFee() {
        return platformFee;
    }

    public void setPlatformFee(String platformFee) {
        this.platformFee = platformFee;
    }

}
