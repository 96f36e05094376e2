package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * A stock in an IPO list: name and asset id.
 */
public class IPOStockVO implements Serializable {

    private String stkName;
    private String assetId;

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
}
