package com.valbetor.android.valbetor.trade.vo;


/**
 * The client's cash totals; the same answer as the trade module's ClientCashSumInfo.
 */
public class ClientCashSumInfo extends com.valbetor.trade.vo.ClientCashSumInfo {

}
