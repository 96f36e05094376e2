/*
 * Holds a list-shaped result: an outer object with an int code, three Object-typed values and a
 * List of ResultBean rows. Each row is a flat set of String, int and boolean fields reached only
 * through getters and setters, and no method transforms or checks any data.
 */
package com.valbetor.ipo.vo;

import java.util.List;

public class IpoWaitListingVo {
	private int code;
	/**
	 * Typed as Object, like message and updateMsg, so any kind of value fits, and readers must
	 * check the runtime type before casting.
	 */
	private Object id;
	private Object message;
	private Object updateMsg;
	/**
	 * Stays null until setResult is called. getResult returns the stored list itself, so an unset
	 * result must be null-checked, and edits to the returned list change this object's data.
	 */
	private List<ResultBean> result;

	public int getCode() {
		return code;
	}

	public Object getId() {
		return id;
	}

	public Object getMessage() {
		return message;
	}

	public Object getUpdateMsg() {
		return updateMsg;
	}

	public List<ResultBean> getResult() {
		return result;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setId(Object id) {
		this.id = id;
	}

	public void setMessage(Object message) {
		this.message = message;
	}

	public void setUpdateMsg(Object updateMsg) {
		this.updateMsg = updateMsg;
	}

	public void setResult(List<ResultBean> result) {
		this.result = result;
	}

	public static class ResultBean {
		private String assetId;
		private String cfDate;
		private String confidentialChange;
		private String confidentialChangePct;
		private String confidentialPrice;
		private String endDate;
		/**
		 * The getter is isNotice() and the setter is setNotice(), so under JavaBeans naming the
		 * property is notice, not isNotice. Tools that go through accessors see that name.
		 */
		private boolean isNotice;
		private String listingDate;
		private String priceCeiling;
		private String priceFloor;
		/**
		 * secType and secsType are two separate ints with nothing linking them, and both read 0
		 * when never set.
		 */
		private int secType;
		private int secsType;
		private String stkName;
		/**
		 * This is a String here, unlike the int stkType in IpoStkProfileVo.
		 */
		private String stkType;
		/**
		 * Like isNotice, this boolean is false until it is set.
		 */
		private boolean todayIsCf;

		public String getAssetId() {
			return assetId;
		}

		public String getCfDate() {
			return cfDate;
		}

		public String getConfidentialChange() {
			return confidentialChange;
		}

		public String getConfidentialChangePct() {
			return confidentialChangePct;
		}

		public String getConfidentialPrice() {
			return confidentialPrice;
		}

		public String getEndDate() {
			return endDate;
		}

		public String getListingDate() {
			return listingDate;
		}

		public String getPriceCeiling() {
			return priceCeiling;
		}

		public String getPriceFloor() {
			return priceFloor;
		}

		public int getSecType() {
			return secType;
		}

		public int getSecsType() {
			return secsType;
		}

		public String getStkName() {
			return stkName;
		}

		public String getStkType() {
			return stkType;
		}

		public boolean isNotice() {
			return isNotice;
		}

		public boolean isTodayIsCf() {
			return todayIsCf;
		}

		public void setAssetId(String assetId) {
			this.assetId = assetId;
		}

		public void setCfDate(String cfDate) {
			this.cfDate = cfDate;
		}

		public void setConfidentialChange(String confidentialChange) {
			this.confidentialChange = confidentialChange;
		}

		public void setConfidentialChangePct(String confidentialChangePct) {
			this.confidentialChangePct = confidentialChangePct;
		}

		public void setConfidentialPrice(String confidentialPrice) {
			this.confidentialPrice = confidentialPrice;
		}

		public void setEndDate(String endDate) {
			this.endDate = endDate;
		}

		public void setListingDate(String listingDate) {
			this.listingDate = listingDate;
		}

		public void setNotice(boolean notice) {
			isNotice = notice;
		}

		public void setPriceCeiling(String priceCeiling) {
			this.priceCeiling = priceCeiling;
		}

		public void setPriceFloor(String priceFloor) {
			this.priceFloor = priceFloor;
		}

		public void setSecType(int secType) {
			this.secType = secType;
		}

		public void setSecsType(int secsType) {
			this.secsType = secsType;
		}

		public void setStkName(String stkName) {
			this.stkName = stkName;
		}

		public void setStkType(String stkType) {
			this.stkType = stkType;
		}

		public void setTodayIsCf(boolean todayIsCf) {
			this.todayIsCf = todayIsCf;
		}
	}
}
