package com.valbetor.trade.vo;

/**
 * Same balance layout as EF01110003VO without the credit and margin fields, adding ledgerBalance
 * and buyMoney; maxExposure carries a different label.
 */
public class EF01110004VO {
	public String moneyType;              // 币种
	public String currentBalance;         // 当前余额
	public String enableBalance;          // 可用余额
	public String fetchBalance;           // 可取余额
	public String transferBalance;        // 可转余额
	public String maxExposure;            // 可用杠杆权益
	public String ledgerBalance;          // 总账余额
	public String buyMoney;               // 场内预扣
	public String marketValue;            // 证券市值
	public String frozenBalance;          // 冻结保证金
	public String asset;                  // 总资产
	public String ipoBalance;             // 新股申购冻结资金
	public String incomeBalance;          // 可领取收益
	public String incomeRatio;            // 净收益
}
