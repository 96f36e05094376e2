package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;

/**
 * A warrant of the warrant list: id, name, price, change, volume and its types.
 */
public class WarrantVO implements Serializable {
    private String assetId;
    private String stkName;
    private Double price;
    /** 涨跌幅 */
    private Double stkChgPct;
    /** 成交量，-1 表示无 */
    private Double volume;
    /** 证券子类型 */
    private int secSType;
    /** 证券类型 */
    private int stype;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getStkName() {
        return stkName;
    }

    public void setStkName(String stkName) {
        this.stkName = stkName;
    }

    public Double getPrice() {
        return price;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public Double getStkChgPct() {
        return stkChgPct;
    }

    public void setStkChgPct(Double stkChgPct) {
        this.stkChgPct = stkChgPct;
    }

    public Double getVolume() {
        return volume;
    }

    public void setVolume(Double volume) {
        this.volume = volume;
    }

    public int getSecSType() {
        return secSType;
    }

    public void setSecSType(int secSType) {
        this.secSType = secSType;
    }

    public int getStype() {
        return stype;
    }

    public void setStype(int stype) {
        this.stype = stype;
    }
}
