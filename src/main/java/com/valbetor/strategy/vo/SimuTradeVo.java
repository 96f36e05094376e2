package com.valbetor.strategy.vo;

import java.io.Serializable;

/**
 * One simulated buy order: stock, price, quantity, simulated account and user.
 */
public class SimuTradeVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String assetId;
    private String orderPrice;
    private String orderQty;
    private String simuAccountId;
    private String userId;

    public String getAssetId() {
        return assetId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public String getSimuAccountId() {
        return simuAccountId;
    }

    public void setSimuAccountId(String simuAccountId) {
        this.simuAccountId = simuAccountId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The order as JSON, as the batch-buy request sends it (SimuTradePresenter.batchBuy parses
     * this text back into each entry of entrustOrderVos).
     */
    @Override
    public String toString() {
        return new com.google.gson.Gson().toJson(this);
    }
}
