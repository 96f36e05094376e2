package com.valbetor.android.valbetor.main.market.root.model;

import java.io.Serializable;
import java.util.List;

/**
 * Holds an underlying stock and its derivative list. No serialVersionUID is declared, so the
 * default id changes whenever the class shape changes.
 */
public class TurboVo implements Serializable {

	/**
	 * Stock and Derivative are non-static inner classes, so constructing either with new needs an
	 * enclosing TurboVo.
	 */
	private Stock stock;

	private List<Derivative> derivative;
	/**
	 * 轮证对应标的证券信息
	 * 
	 * @return
	 */
	public Stock getStock() {
		return stock;
	}


	/**
	 * 轮证对应标的证券信息
	 * 
	 * @param stock
	 */
	public void setStock(Stock stock) {
		this.stock = stock;
	}


	/**
	 * 衍生品列表
	 * 
	 * @return
	 */
	public List<Derivative> getDerivative() {
		return derivative;
	}


	/**
	 * 衍生品列表
	 * 
	 * @param derivative
	 */
	public void setDerivative(List<Derivative> derivative) {
		this.derivative = derivative;
	}

	/**
	 * 轮证对应标的证券信息
	 * 
	 */
	public class Stock implements Serializable {

		private String stkName; /*股票名称*/
		/**
		 * The price is a double while the change fields are strings. An unset price reads 0.0.
		 */
		private double price; /*当前(最新)成交价*/
		private String changePrice;/*涨跌*/
		private String changePct;/*涨跌百分比*/
		private String assetId;/* 标的asset_id */

		/**
		 * 股票名称
		 * 
		 * @return
		 */
		public String getStkName() {
			return stkName;
		}


		/**
		 * 股票名称
		 * 
		 * @param stkName
		 */
		public void setStkName(String stkName) {
			this.stkName = stkName;
		}


		/**
		 * 当前(最新)成交价
		 * 
		 * @return
		 */
		public double getPrice() {
			return price;
		}


		/**
		 * 当前(最新)成交价
		 * 
		 * @param price
		 */
		public void setPrice(double price) {
			this.price = price;
		}


		/**
		 * 涨跌
		 * 
		 * @return
		 */
		public String getChangePrice() {
			return changePrice;
		}


		/**
		 * 涨跌
		 * 
		 * @param changePrice
		 */
		public void setChangePrice(String changePrice) {
			this.changePrice = changePrice;
		}


		/**
		 * 涨跌百分比
		 * 
		 * @return
		 */
		public String getChangePct() {
			return changePct;
		}


		/**
		 * 涨跌百分比
		 * 
		 * @param changePct
		 */
		public void setChangePct(String changePct) {
			this.changePct = changePct;
		}

	}

	/**
	 * 衍生品详情
	 * 
	 * 
	 */
	public class Derivative implements Serializable {

		private String dvtCode;/* asset id */
		private int secType;/*证券类型 		衍生品  */
		private String dvtName;/*证券名称	*/
		/**
		 * The market is plain text. The field note lists HK and US, but nothing here enforces
		 * either value.
		 */
		private String market;/*HK、US	*/
		private double lastPrice;/*	最新价	S*/
		/**
		 * Per the accessor note, this is already a percentage, so "1.5" means 1.5%, not 150%.
		 */
		private String changePct;/*涨跌百分比  	S*/
		private double exercisePce;/* 行使价格	S*/
		/**
		 * The double price fields read 0.0 when never set, which is indistinguishable from a real
		 * zero price.
		 */
		private double recyclePce;/*	回收价格	W*/
		private String expireDate;/*到期日期	*/
		/**
		 * Per the field note, bull/bear certificates count this in thousands, so 5000 means
		 * 5,000,000 units. Compare across derivatives only after allowing for that scale.
		 */
		private double circulateQt;/*	发行量	W (牛熊证单位是千份)*/
		private double overflowPce;/*	溢价率	S*/
		private double turnover;/*成交额 港股最近一天的*/
		private String change;/*涨跌*/
		private String circulateVol;/*街货量*/
		private String expireNum;/*距到期天数*/
		/**
		 * 2 marks the put/bear side; any other value is the call/bull side.
		 */
		private int sideAction;
		private String strikeLevelMax;/*行使价区间上限*/
		private String strikeLevelMin;/*行使价区间下限*/

		/**
		 * asset id
		 * 
		 * @return
		 */
		public String getDvtCode() {
			return dvtCode;
		}


		/**
		 * asset id
		 * 
		 * @param dvtCode
		 */
		public void setDvtCode(String dvtCode) {
			this.dvtCode = dvtCode;
		}


		/**
		 * 证券类型 衍生品
		 * 
		 * @return
		 */
		public int getSecType() {
			return secType;
		}


		/**
		 * 证券类型 衍生品
		 * 
		 * @param secType
		 */
		public void setSecType(int secType) {
			this.secType = secType;
		}


		/**
		 * 证券名称
		 * 
		 * @return
		 */
		public String getDvtName() {
			return dvtName;
		}


		/**
		 * 证券名称
		 * 
		 * @param dvtName
		 */
		public void setDvtName(String dvtName) {
			this.dvtName = dvtName;
		}


		/**
		 * HK、US
		 * 
		 * @return
		 */
		public String getMarket() {
			return market;
		}


		/**
		 * HK、US
		 * 
		 * @param market
		 */
		public void setMarket(String market) {
			this.market = market;
		}


		/**
		 * 最新价
		 * 
		 * @return
		 */
		public double getLastPrice() {
			return lastPrice;
		}


		/**
		 * 最新价
		 * 
		 * @param lastPrice
		 */
		public void setLastPrice(double lastPrice) {
			this.lastPrice = lastPrice;
		}


		/**
		 * 涨跌百分比 百分化
		 * 
		 * @return
		 */
		public String getChangePct() {
			return changePct;
		}


		/**
		 * 涨跌百分比 百分化
		 * 
		 * @param changePct
		 */
		public void setChangePct(String changePct) {
			this.changePct = changePct;
		}


		/**
		 * 行使价格
		 * 
		 * @return
		 */
		public double getExercisePce() {
			return exercisePce;
		}


		/**
		 * 行使价格
		 * 
		 * @param exercisePce
		 */
		public void setExercisePce(double exercisePce) {
			this.exercisePce = exercisePce;
		}


		/**
		 * 回收价格
		 * 
		 * @return
		 */
		public double getRecyclePce() {
			return recyclePce;
		}


		/**
		 * 回收价格
		 * 
		 * @param recyclePce
		 */
		public void setRecyclePce(double recyclePce) {
			this.recyclePce = recyclePce;
		}


		/**
		 * 到期日期
		 * 
		 * @return
		 */
		public String getExpireDate() {
			return expireDate;
		}


		/**
		 * 到期日期
		 * 
		 * @param expireDate
		 */
		public void setExpireDate(String expireDate) {
			this.expireDate = expireDate;
		}


		/**
		 * 发行量
		 * 
		 * @return
		 */
		public double getCirculateQt() {
			return circulateQt;
		}


		/**
		 * 发行量
		 * 
		 * @param circulateQt
		 */
		public void setCirculateQt(double circulateQt) {
			this.circulateQt = circulateQt;
		}


		/**
		 * 溢价率
		 * 
		 * @return
		 */
		public double getOverflowPce() {
			return overflowPce;
		}


		/**
		 * 溢价率
		 * 
		 * @param overflowPce
		 */
		public void setOverflowPce(double overflowPce) {
			this.overflowPce = overflowPce;
		}


		public double getTurnover() {
			return turnover;
		}


		public void setTurnover(double turnover) {
			this.turnover = turnover;
		}

		public String getChange() {
			return change;
		}

		public String getCirculateVol() {
			return circulateVol;
		}

		public String getExpireNum() {
			return expireNum;
		}

		public int getSideAction() {
			return sideAction;
		}

		public String getStrikeLevelMax() {
			return strikeLevelMax;
		}

		public String getStrikeLevelMin() {
			return strikeLevelMin;
		}

	}

}
