package com.valbetor.android.valbetor.main.market.financing.model;

/**
 * json数据转换的银行卡信息
 *
 */
public class BoundBankCardInfo {
    //银行名称
    public String bankName;
    //银行卡号
    public String bankCardNo;
    //卡种
    public String cardTypeDescription;
    //银行logo
    public String logo;
}
