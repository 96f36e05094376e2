package com.valbetor.android.valbetor.main.market.financing.model;

import java.io.Serializable;

/**
 * json数据转换的取款前验证信息
 *
 */
public class WithDrawPreCheck implements Serializable {

    //最低取款限额
    public double lowerWithdrawLimit;
    //可取金额
    public double availableAmount;
    //剩余免手续费提取次数
    public int reminderFreeTimes;
    //手续费
    public double fee;
    //提示语
    public String tips;
    //银行提示信息
    public String bankMessage;
}
