package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

public class HKSHSZVo implements Serializable {

    private String surplusAsset;
    private String surplusPct;
    private String marketTye;
    private String updateTime;
    private String totalAsset;
    private String upStockTotal;
    private String otherStockTotal;
    private String downStockTotal;

    public String getSurplusAsset() {
        return surplusAsset;
    }

    public void setSurplusAsset(String surplusAsset) {
        this.surplusAsset = surplusAsset;
    }

    public String getSurplusPct() {
        return surplusPct;
    }

    public void setSurplusPct(String surplusPct) {
        this.surplusPct = surplusPct;
    }

    public String getMarketTye() {
        return marketTye;
    }

    public void setMarketTye(String marketTye) {
        this.marketTye = marketTye;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getTotalAsset() {
        return totalAsset;
    }

    public void setTotalAsset(String totalAsset) {
        this.totalAsset = totalAsset;
    }

    public String getUpStockTotal() {
        return upStockTotal;
    }

    public void setUpStockTotal(String upStockTotal) {
        this.upStockTotal = upStockTotal;
    }

    public String getOtherStockTotal() {
        return otherStockTotal;
    }

    public void setOtherStockTotal(String otherStockTotal) {
        this.otherStockTotal = otherStockTotal;
    }

    public String getDownStockTotal() {
        return downStockTotal;
    }

    public void setDownStockTotal(String downStockTotal) {
        this.downStockTotal = downStockTotal;
    }

}
