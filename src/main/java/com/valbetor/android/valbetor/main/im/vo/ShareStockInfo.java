package com.valbetor.android.valbetor.main.im.vo;

import java.io.Serializable;

/**
 * 分享股票实体: a stock shared into a chat. It travels as an intent extra (Serializable) and as
 * the message attribute "qnStockInfo" (Gson), so the field names are the JSON keys.
 */
public class ShareStockInfo implements Serializable {

    private String name;
    private String code;
    private String market;
    private int type;
    private String assetId;
    private String price;
    private String changePercent;
    private String time;

    public ShareStockInfo() {
    }

    public ShareStockInfo(String name, String code, String market, int type, String assetId,
                          String price, String changePercent, String time) {
        this.name = name;
        this.code = code;
        this.market = market;
        this.type = type;
        this.assetId = assetId;
        this.price = price;
        this.changePercent = changePercent;
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getChangePercent() {
        return changePercent;
    }

    public void setChangePercent(String changePercent) {
        this.changePercent = changePercent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
