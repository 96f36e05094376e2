package com.valbetor.android.valbetor.main.market.financing.model;

import java.io.Serializable;

/**
 * json数据转换的账户信息
 *
 */
public class FinancialAccountInfo implements Serializable {

    //余额
    public String totalBalance;
    //昨日收益
    public String yesterdayProfit;
    //累计收益
    public String totalProfit;
    //今日计息
    public double todayInterestRate;
    //基础利率
    public double baseInterestRate;
    //加速利率
    public double accelerateRate;
    //可取金额
    public double withdrawableAmount;
    //在途金额
    public double transitionAmount;
    // 加速利率状态
    public String interestRateStatus;
    // 加速利率描述
    public String tipsForMore;
    //卡券数量
    public int couponCount;
    //剩余额度
    public double remainQuota;
}
