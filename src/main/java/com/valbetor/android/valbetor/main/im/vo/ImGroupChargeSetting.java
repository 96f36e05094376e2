package com.valbetor.android.valbetor.main.im.vo;

/**
 * 群收费设置: a paid group's prices as the server sends them (read with Gson, so the field names
 * are the JSON keys). Prices are whole yuan per month as text. priceType says which price applies
 * to an order: "V" the VIP price, "S" the sales price, anything else the normal price. startTs is
 * the epoch milliseconds the service would start from.
 */
public class ImGroupChargeSetting {

    private String groupId;
    private String groupName;
    private String description;
    /** 原价 */
    private String price;
    /** 优惠价 */
    private String salesPrice;
    /** VIP价 */
    private String vipPrice;
    private String priceType;
    private long startTs;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSalesPrice() {
        return salesPrice;
    }

    public void setSalesPrice(String salesPrice) {
        this.salesPrice = salesPrice;
    }

    public String getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(String vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public long getStartTs() {
        return startTs;
    }

    public void setStartTs(long startTs) {
        this.startTs = startTs;
    }
}
