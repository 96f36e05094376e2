package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * One stock held in a fund account. Amounts are the strings the server sent;
 * mOrderIndex is the row's place in the list as it came, for the unsorted order.
 */
public class StockHoldingVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assetId;
    private String stockCode;
    private String stockName;
    private int secSType;
    private int lotSize;
    private String currentAmount;
    private String costPrice;
    private String lastPrice;
    private String marketValue;
    private String incomeBalance;
    private String incomeRatio;
    private int mOrderIndex;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStockCode() {
        return stockCode;
    }

    public void setStockCode(String stockCode) {
        this.stockCode = stockCode;
    }

    public String getStockName() {
        return stockName;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public int getSecSType() {
        return secSType;
    }

    public void setSecSType(int secSType) {
        this.secSType = secSType;
    }

    public int getLotSize() {
        return lotSize;
    }

    public void setLotSize(int lotSize) {
        this.lotSize = lotSize;
    }

    public String getCurrentAmount() {
        return currentAmount;
    }

    public void setCurrentAmount(String currentAmount) {
        this.currentAmount = currentAmount;
    }

    public String getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(String costPrice) {
        this.costPrice = costPrice;
    }

    public String getLastPrice() {
        return lastPrice;
    }

    public void setLastPrice(String lastPrice) {
        this.lastPrice = lastPrice;
    }

    public String getMarketValue() {
        return marketValue;
    }

    public void setMarketValue(String marketValue) {
        this.marketValue = marketValue;
    }

    public String getIncomeBalance() {
        return incomeBalance;
    }

    public void setIncomeBalance(String incomeBalance) {
        this.incomeBalance = incomeBalance;
    }

    public String getIncomeRatio() {
        return incomeRatio;
    }

    public void setIncomeRatio(String incomeRatio) {
        this.incomeRatio = incomeRatio;
    }

    public int getmOrderIndex() {
        return mOrderIndex;
    }

    public void setmOrderIndex(int mOrderIndex) {
        this.mOrderIndex = mOrderIndex;
    }

}
