package com.valbetor.android.valbetor.transaction.business.BrkTrans;

/**
 * @brief 交易回调基类
 */
public class AbsTransCallBack implements ITransCallBack {
}
