package com.valbetor.android.valbetor.main.market.financing.model;

import java.io.Serializable;

/**
 * 交易记录信息
 *
 */

public class TradeRecord implements Serializable {
    //交易号
    public long transactionId;
    //交易类型描述
    public String typeDescription;
    //时间
    public long time;
    //金额
    public String amount;
}
