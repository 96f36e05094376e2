package com.valbetor.quolib.vo;

import java.io.Serializable;

public class HotIndustryVo implements Serializable {

    private String industryId;
    private String industryName;
    private double industryChgPct;
    private String stkName;
    private String assetId;
    private double stkChgPct;
    private String stkPrice;
    private int stkType;

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getIndustryName() {
        return industryName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public double getIndustryChgPct() {
        return industryChgPct;
    }

    public void setIndustryChgPct(double industryChgPct) {
        this.industryChgPct = industryChgPct;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public double getStkChgPct() {
        return stkChgPct;
    }

    public void setStkChgPct(double stkChgPct) {
        this.stkChgPct = stkChgPct;
    }

    public String getStkPrice() {
        return stkPrice;
    }

    public void setStkPrice(String stkPrice) {
        this.stkPrice = stkPrice;
    }

    public int getStkType() {
        return stkType;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

}
