package com.valbetor.android.valbetor.transaction.business.BrkTrans;

/**
 * @brief 交易回调接口
 */
public interface ITransCallBack {
}
