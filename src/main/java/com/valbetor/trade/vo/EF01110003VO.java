package com.valbetor.trade.vo;

/**
 * Balance fields as public strings, null until assigned. Unlike EF01110004VO, it carries credit
 * line, margin and marginCall values.
 */
public class EF01110003VO {
	public String moneyType;              // 币种
	public String currentBalance;         // 当前余额
	public String enableBalance;          // 可用余额
	public String fetchBalance;           // 可取余额
	public String transferBalance;        // 可转余额
	public String creditLine;             // 信用额度
	public String maxExposure;            // 最高风险限额
	public String marginValue;            // 维持保证金
	public String marketValue;            // 证券市值
	public String cashOnHold;             // 在途资金
	public String frozenBalance;          // 冻结保证金
	public String asset;                  // 总资产
	public String ipoBalance;             // 新股申购冻结资金
	public String incomeBalance;          // 可领取收益
	public String incomeRatio;            // 净收益
    public String marginCall;             // 负债/保证金比
}
