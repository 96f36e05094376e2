/*
 * Holds one trade record: account, quantity, price, order status, buy/sell direction, asset id,
 * time and a flag for whether it has been drawn. It has only fields and their accessors.
 */
package com.norvero.viewbeans;

public class StockTradeBSVO {

	private String tradeAccount;
	/**
	 * Quantity and price are kept as strings, so callers must parse them before any arithmetic.
	 */
	private String businessQty;
	//成交单价
	private String businessPrice;
	//委托状态
	private int entrustStatus;
	//买卖方向
	private int bsFlag;
	private String assetId;
	//成交时间
	private long businessTime;
	//是否被画
	private boolean isDraw;

	public String getAssetId() {
		return assetId;
	}

	public int getBsFlag() {
		return bsFlag;
	}

	public String getBusinessPrice() {
		return businessPrice;
	}

	public String getBusinessQty() {
		return businessQty;
	}

	public long getBusinessTime() {
		return businessTime;
	}

	public int getEntrustStatus() {
		return entrustStatus;
	}

	public String getTradeAccount() {
		return tradeAccount;
	}

	public boolean isDraw() {
		return isDraw;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public void setBsFlag(int bsFlag) {
		this.bsFlag = bsFlag;
	}

	public void setBusinessPrice(String businessPrice) {
		this.businessPrice = businessPrice;
	}

	public void setBusinessQty(String businessQty) {
		this.businessQty = businessQty;
	}

	public void setBusinessTime(long businessTime) {
		this.businessTime = businessTime;
	}

	/**
	 * The flag is only stored here; whatever draws the record reads and sets it.
	 */
	public void setDraw(boolean isDraw) {
		this.isDraw = isDraw;
	}

	public void setEntrustStatus(int entrustStatus) {
		this.entrustStatus = entrustStatus;
	}

	public void setTradeAccount(String tradeAccount) {
		this.tradeAccount = tradeAccount;
	}

}
