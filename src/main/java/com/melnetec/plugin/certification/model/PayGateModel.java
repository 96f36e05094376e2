package com.melnetec.plugin.certification.model;

/**
 * The pay gate's answer for one order, handed from screen to screen ("data" extra) while the
 * user pays: the order, the member and the card the payment runs on.
 */
public class PayGateModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /** "1": no card certified yet, the first pay screen is shown; "0": pay again. */
    public String isFirstPay;
    /** "0": the plug-in's own SMS code payment; "1": UnionPay with bankTn. */
    public String channelWay;
    public String bankTn;
    public String payChannel;

    public String merchantId;
    public String memberUserId;
    public String outOrderId;
    public String amount;
    public String paymentId;
    public String tradeNo;

    public String bankCode;
    public String bankName;
    public String bankCardNo;
    public String bankCardType;
    public String reserveMobileNo;

    /** "1": the user types name and ID number. */
    public String isUcfGetName;
    public String realName;
    public String cardType;
    public String cardNo;
}
