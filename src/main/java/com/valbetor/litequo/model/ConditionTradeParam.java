/*
 * Public mutable fields with no behaviour: discType and entrustType start at 1, orderType and
 * percentage at -1, and every other field starts null.
 */
package com.valbetor.litequo.model;

public class ConditionTradeParam {
    public String sessionId;

    public String assetId;
    public String stkName;

    public String orderQty;
    public String orderPrice;
    public Integer discType = 1;
    public Integer orderType = -1;
    public Integer orderAction;

    public Integer entrustType = 1;

    public String timeType;
    public String date;

    public String strategyAmount;

    public Integer strategyAction;

    public Integer day;

    public int percentage = -1;

}
