/*
 * Field-only holder for merchant, user, signature, order id, description and bank card number
 * strings, with no behavior.
 */
package com.valbetor.android.valbetor.pay.melnetec;

import com.valbetor.android.valbetor.utils.NoProguard;

/**
 * 后台传的信息
 */
@NoProguard
public class MelneTecInfo {

    public String merchantId;
    public String userId;
    public String sign;
    public String outOrderId;
    public String orderDesc;

    public String merchantBankCardNo;
}
