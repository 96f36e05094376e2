package com.valbetor.android.valbetor.main.market.financing.model;

/**
 * json数据转换的在途资金信息
 *
 */
public class CashInTransit {
    //买入
    public static final String ORDER_TYPE_BUY = "B";
    //取出
    public static final String ORDER_TYPE_WITHDRAW = "W";
    //金额
    public String amount;
    //委托时间
    public long orderTime;
    //B买入,W取出
    public String orderType;
}
