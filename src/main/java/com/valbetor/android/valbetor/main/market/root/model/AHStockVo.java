/*
 * Holds one pairing of a company's Hong Kong listing (fields ending in _h) with its A-share
 * listing (fields ending in _a), plus the premium rate between them and the time it was taken.
 * Every value is a String with no parsing or checks. Callers must parse prices and percentages
 * themselves and should expect null for any field never set. Implementing Serializable lets the
 * whole object go through Java serialization, which works because every field is a String.
 */
package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;

public class AHStockVo implements Serializable{
    /**
     * The _h and _a groups mirror each other field for field, but nothing here ties the two groups
     * together, so a caller may fill one side only.
     */
    private String assetId_h;// 港股code
    private String stkName_h;// 港股中文名
    private String price_h;// 港股最新价
    private String changePct_h;// 港股价格变动百分比
    private String type_h;// 港股涨幅

    private String assetId_a;// A股code
    private String stkName_a;// A股中文名
    private String price_a;// A股最新价
    private String changePct_a;// A股价格变动百分比
    private String type_a;// A股涨幅

    /**
     * The premium rate is stored as given; it is not computed here from price_h and price_a.
     */
    private String yi_jia;// 溢价率
    private String time;// 溢价率发生时间

    public String getAssetId_h() {
        return assetId_h;
    }

    public void setAssetId_h(String assetId_h) {
        this.assetId_h = assetId_h;
    }

    public String getStkName_h() {
        return stkName_h;
    }

    public void setStkName_h(String stkName_h) {
        this.stkName_h = stkName_h;
    }

    public String getPrice_h() {
        return price_h;
    }

    public void setPrice_h(String price_h) {
        this.price_h = price_h;
    }

    public String getChangePct_h() {
        return changePct_h;
    }

    public void setChangePct_h(String changePct_h) {
        this.changePct_h = changePct_h;
    }

    public String getType_h() {
        return type_h;
    }

    public void setType_h(String type_h) {
        this.type_h = type_h;
    }

    public String getAssetId_a() {
        return assetId_a;
    }

    public void setAssetId_a(String assetId_a) {
        this.assetId_a = assetId_a;
    }

    public String getStkName_a() {
        return stkName_a;
    }

    public void setStkName_a(String stkName_a) {
        this.stkName_a = stkName_a;
    }

    public String getPrice_a() {
        return price_a;
    }

    public void setPrice_a(String price_a) {
        this.price_a = price_a;
    }

    public String getChangePct_a() {
        return changePct_a;
    }

    public void setChangePct_a(String changePct_a) {
        this.changePct_a = changePct_a;
    }

    public String getType_a() {
        return type_a;
    }

    public void setType_a(String type_a) {
        this.type_a = type_a;
    }

    public String getYi_jia() {
        return yi_jia;
    }

    public void setYi_jia(String yi_jia) {
        this.yi_jia = yi_jia;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}
