/*
 * Groups the settings of an order strategy: the target asset, a name, validity, side, market,
 * order type, prices, quantity and a step amount with its direction. It only stores values, with
 * setters assigning and getters returning them unchecked. Codes such as orderAction, stkType,
 * entrustType and strategyAction are plain ints whose meanings are not defined here; they read as
 * 0 until set, while the String fields read as null.
 */
package com.valbetor.trade.vo;

import java.io.Serializable;

public class ConditionVo implements Serializable {
    private String assetId;
    private String name;//策略名称
    /**
     * dayString and day are separate fields with no link between them; setting one leaves the
     * other unchanged.
     */
    private String dayString;//到期日
    private int day;//有效日
    private String discType;//N/Y
    private int orderAction;//买卖方向
    private int stkType;//1：上海，2：深圳，3：港股
    private int entrustType;//委托类型：跟随市价，跟随限价，增值市价，增值限价
    /**
     * orderPrice and inputPrice are distinct strings, and nothing here copies one into the other,
     * so callers must set each one they rely on.
     */
    private String orderPrice;//下单价格
    private String inputPrice;//已输入的委托价格
    private String orderQty;//股数
    /**
     * Kept as a string, so the decimal is not altered by storage, but any arithmetic on it needs
     * parsing by the caller.
     */
    private String strategyAmount;//增值或者跌值  例如：0.012
    private int strategyAction;//增值或跌值

    public String getAssetId() {
        return assetId;
    }

    public int getDay() {
        return day;
    }

    public String getDayString() {
        return dayString;
    }

    public String getDiscType() {
        return discType;
    }

    public int getEntrustType() {
        return entrustType;
    }

    public String getInputPrice() {
        return inputPrice;
    }

    public String getName() {
        return name;
    }

    public int getOrderAction() {
        return orderAction;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getOrderQty() {
        return orderQty;
    }

    public int getStkType() {
        return stkType;
    }

    public int getStrategyAction() {
        return strategyAction;
    }

    public String getStrategyAmount() {
        return strategyAmount;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setDayString(String dayString) {
        this.dayString = dayString;
    }

    public void setDiscType(String discType) {
        this.discType = discType;
    }

    public void setEntrustType(int entrustType) {
        this.entrustType = entrustType;
    }

    public void setInputPrice(String inputPrice) {
        this.inputPrice = inputPrice;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderAction(int orderAction) {
        this.orderAction = orderAction;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public void setOrderQty(String orderQty) {
        this.orderQty = orderQty;
    }

    public void setStkType(int stkType) {
        this.stkType = stkType;
    }

    public void setStrategyAction(int strategyAction) {
        this.strategyAction = strategyAction;
    }

    public void setStrategyAmount(String strategyAmount) {
        this.strategyAmount = strategyAmount;
    }
}
