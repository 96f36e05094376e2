package com.valbetor.android.valbetor.main.market.root.model;

/**
 * 市场热力图热力值
 * 
 */
public class JFHotHistoryVo {

	/**
	 * The time is a raw long, and its unit and epoch are not fixed here.
	 */
	private long time;
	/**
	 * Numeric fields start at 0, so a value that was never set reads 0 and cannot be told apart
	 * from a real zero.
	 */
	private double index = 0;
	/**
	 * The accessors are spelled getHs300Index/setHs300Index while the field is hS300Index.
	 * Field-based and accessor-based mapping therefore see different names, so keep both in step
	 * when renaming.
	 */
	private double hS300Index = 0;
	private double qqqIndex = 0;
	private double upDown1 = 0;
	private double upDown2 = 0;
	private double upDown3 = 0;

	private JFHotStkVo stk;

	/**
	 * The stock the row belongs to, when the history is one stock's.
	 */
	private String assetId;
	private String stkName;

	public long getTime() {
		return time;
	}


	public void setTime(long time) {
		this.time = time;
	}


	public double getIndex() {
		return index;
	}


	public void setIndex(double index) {
		this.index = index;
	}


	public JFHotStkVo getStk() {
		return stk;
	}


	public void setStk(JFHotStkVo stk) {
		this.stk = stk;
	}


	/**
	 * 沪深300指数
	 * 
	 * @return
	 */
	public double getHs300Index() {
		return hS300Index;
	}


	/**
	 * 沪深300指数
	 * 
	 * @param hS300Index
	 */
	public void setHs300Index(double hS300Index) {
		this.hS300Index = hS300Index;
	}


	/**
	 * 沪深300指数, under the spelling of the quote module's callers (same value as getHs300Index)
	 * 
	 * @return
	 */
	public double gethS300Index() {
		return hS300Index;
	}


	/**
	 * 沪深300指数, under the spelling of the quote module's callers (same value as setHs300Index)
	 * 
	 * @param hS300Index
	 */
	public void sethS300Index(double hS300Index) {
		this.hS300Index = hS300Index;
	}


	/**
	 * 纳斯达克
	 * 
	 * @return
	 */
	public double getQqqIndex() {
		return qqqIndex;
	}


	/**
	 * 纳斯达克
	 * 
	 * @param qqqIndex
	 */
	public void setQqqIndex(double qqqIndex) {
		this.qqqIndex = qqqIndex;
	}


	/**
	 * 昨日规模涨跌
	 * 
	 * @return
	 */
	public double getUpDown1() {
		return upDown1;
	}


	/**
	 * 昨日规模涨跌
	 * 
	 * @param upDown1
	 */
	public void setUpDown1(double upDown1) {
		this.upDown1 = upDown1;
	}


	/**
	 * 上周规模涨跌
	 * 
	 * @return
	 */
	public double getUpDown2() {
		return upDown2;
	}


	/**
	 * 上周规模涨跌
	 * 
	 * @param upDown2
	 */
	public void setUpDown2(double upDown2) {
		this.upDown2 = upDown2;
	}


	/**
	 * 上月规模涨跌
	 * 
	 * @return
	 */
	public double getUpDown3() {
		return upDown3;
	}


	/**
	 * 上月规模涨跌
	 * 
	 * @param upDown3
	 */
	public void setUpDown3(double upDown3) {
		this.upDown3 = upDown3;
	}


	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}


	public String getStkName() {
		return stkName;
	}


	public void setStkName(String stkName) {
		this.stkName = stkName;
	}

}
