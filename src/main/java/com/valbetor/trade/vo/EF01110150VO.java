package com.valbetor.trade.vo;

import java.io.Serializable;

/**
 * One deal of a history order (answer EF01110150).
 */
public class EF01110150VO implements Serializable {
    private static final long serialVersionUID = 1L;

    private String businessTime;
    private String businessPrice;
    private String businessAmount;

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getBusinessPrice() {
        return businessPrice;
    }

    public void setBusinessPrice(String businessPrice) {
        this.businessPrice = businessPrice;
    }

    public String getBusinessAmount() {
        return businessAmount;
    }

    public void setBusinessAmount(String businessAmount) {
        this.businessAmount = businessAmount;
    }

}
