/*
 * Holds one quoted instrument's name, asset id and latest price, its change both as an amount and
 * as a percentage, and a type tag. Every field is a String that is set and read as is, so callers
 * parse numbers themselves and get null for anything never set.
 */
package com.valbetor.android.valbetor.main.market.root.model;

public class JFFinTechIndexInfo {
    private String stkName; /*股票名称*/
    private String assetId; /*asset id*/
    private String stkChgPct; /*涨跌百分比*/
    private String stkChg;/*涨跌*/
    /**
     * Type is a free String; no values for it are defined or checked here.
     */
    private String type;/*类型*/
    private String stkPrice;/*当前(最新)成交价*/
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
    public String getStkChgPct() {
        return stkChgPct;
    }
    public void setStkChgPct(String stkChgPct) {
        this.stkChgPct = stkChgPct;
    }
    public String getStkChg() {
        return stkChg;
    }
    public void setStkChg(String stkChg) {
        this.stkChg = stkChg;
    }
    public String getStkPrice() {
        return stkPrice;
    }
    public void setStkPrice(String stkPrice) {
        this.stkPrice = stkPrice;
    }
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }




}
