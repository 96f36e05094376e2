/*
 * Holds a nested stock profile as plain data: an outer object with an int code, String id, message
 * and update text, plus one ResultBean. The ResultBean carries a placing-result string, a
 * system-date string and one StockDetailBean of 40 fields: 33 Strings, three doubles and four
 * ints. Every member is a private field reached only through a matching getter and setter, and no
 * method computes, validates or converts anything. The nested classes are static, so each level
 * can be built and filled on its own and then linked in with setResult and setStockDetail.
 */
package com.valbetor.ipo.vo;

public class IpoStkProfileVo {
	/**
	 * Reads 0 when never set, so an object whose code was never filled in cannot be told apart
	 * from one given an explicit 0.
	 */
	private int code;
	private String id;
	private String message;
	/**
	 * Stays null until setResult is called. getResult hands back this same reference, so callers
	 * must null-check it, and any change made through it is seen by this object.
	 */
	private ResultBean result;
	private String updateMsg;

	public int getCode() {
		return code;
	}

	public String getId() {
		return id;
	}

	public String getMessage() {
		return message;
	}

	public ResultBean getResult() {
		return result;
	}

	public String getUpdateMsg() {
		return updateMsg;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setResult(ResultBean result) {
		this.result = result;
	}

	public void setUpdateMsg(String updateMsg) {
		this.updateMsg = updateMsg;
	}

	/**
	 * Middle level of the nesting. Because it is static, it can be created with new
	 * IpoStkProfileVo.ResultBean() without an outer instance.
	 */
	public static class ResultBean {
		/**
		 * This field is separate from the placingResult field inside StockDetailBean. Setting one
		 * never updates the other, so code that reads both must fill both.
		 */
		private String placingResult;
		private StockDetailBean stockDetail;
		/**
		 * Kept as raw text with no parsing or format check here, so any date arithmetic must parse
		 * it at the call site and handle null.
		 */
		private String sysDate;

		public String getPlacingResult() {
			return placingResult;
		}

		/**
		 * Returns null until setStockDetail runs, so a chained read such as
		 * getResult().getStockDetail().getStkName() needs a null check at each step.
		 */
		public StockDetailBean getStockDetail() {
			return stockDetail;
		}

		public String getSysDate() {
			return sysDate;
		}

		public void setPlacingResult(String placingResult) {
			this.placingResult = placingResult;
		}

		public void setStockDetail(StockDetailBean stockDetail) {
			this.stockDetail = stockDetail;
		}

		public void setSysDate(String sysDate) {
			this.sysDate = sysDate;
		}

		/**
		 * Innermost level, and values keep the types declared below. priceCeiling, priceFloor,
		 * lotSize and marketcap are Strings, while depositRate, interestRate and multiple are
		 * doubles. Numeric use of the String fields therefore needs parsing plus a null or
		 * non-numeric check by the caller.
		 */
		public static class StockDetailBean {
			private String assetId;
			private String datebeginsSf;
			private String dateendsSf;
			/**
			 * As a primitive double this reads 0.0 when never set, so a missing value cannot be
			 * told from a real zero. The same holds for interestRate and multiple.
			 */
			private double depositRate;
			private String endDate;
			private String entranceMin;
			private String financingCutofftime;
			private String greyTradeDate;
			private String greyTradeEndTime;
			private String greyTradeStartTime;
			private String industry;
			private String industryCode;
			private double interestRate;
			private String internetCutofftime;
			/**
			 * isFinancing (String) and isFinancingFlag (int) are two separate fields, and no code
			 * here links them. Updating one leaves the other as it was.
			 */
			private String isFinancing;
			private int isFinancingFlag;
			private String link;
			private String listingDate;
			private String lotSize;
			private String marketcap;
			private double multiple;
			private String offeringEndDate;
			private String offeringStartDate;
			private String openIssuePrice;
			private String pe;
			private String placingResult;
			private String priceCeiling;
			private String priceFloor;
			private String principalactivities;
			private String publicationBidDate;
			private String raiseCapital;
			private String raiseUse;
			private String remainTime;
			private String sector;
			/**
			 * Like the other int fields here, this reads 0 when never set rather than null.
			 */
			private int shares;
			private String sponsor;
			private String stkName;
			private int stkSubType;
			/**
			 * stkType is an int here but a String in IpoWaitListingVo.ResultBean, so values cannot
			 * be copied between the two classes without conversion.
			 */
			private int stkType;
			private String totalOffering;

			public String getAssetId() {
				return assetId;
			}

			public String getDatebeginsSf() {
				return datebeginsSf;
			}

			public String getDateendsSf() {
				return dateendsSf;
			}

			public double getDepositRate() {
				return depositRate;
			}

			public String getEndDate() {
				return endDate;
			}

			public String getEntranceMin() {
				return entranceMin;
			}

			public String getFinancingCutofftime() {
				return financingCutofftime;
			}

			public String getGreyTradeDate() {
				return greyTradeDate;
			}

			public String getGreyTradeEndTime() {
				return greyTradeEndTime;
			}

			public String getGreyTradeStartTime() {
				return greyTradeStartTime;
			}

			public String getIndustry() {
				return industry;
			}

			public String getIndustryCode() {
				return industryCode;
			}

			public double getInterestRate() {
				return interestRate;
			}

			public String getInternetCutofftime() {
				return internetCutofftime;
			}

			public String getIsFinancing() {
				return isFinancing;
			}

			public int getIsFinancingFlag() {
				return isFinancingFlag;
			}

			public String getLink() {
				return link;
			}

			public String getListingDate() {
				return listingDate;
			}

			public String getLotSize() {
				return lotSize;
			}

			public String getMarketcap() {
				return marketcap;
			}

			public double getMultiple() {
				return multiple;
			}

			public String getOfferingEndDate() {
				return offeringEndDate;
			}

			public String getOfferingStartDate() {
				return offeringStartDate;
			}

			public String getOpenIssuePrice() {
				return openIssuePrice;
			}

			public String getPe() {
				return pe;
			}

			public String getPlacingResult() {
				return placingResult;
			}

			public String getPriceCeiling() {
				return priceCeiling;
			}

			public String getPriceFloor() {
				return priceFloor;
			}

			public String getPrincipalactivities() {
				return principalactivities;
			}

			public String getPublicationBidDate() {
				return publicationBidDate;
			}

			public String getRaiseCapital() {
				return raiseCapital;
			}

			public String getRaiseUse() {
				return raiseUse;
			}

			public String getRemainTime() {
				return remainTime;
			}

			public String getSector() {
				return sector;
			}

			public int getShares() {
				return shares;
			}

			public String getSponsor() {
				return sponsor;
			}

			public String getStkName() {
				return stkName;
			}

			public int getStkSubType() {
				return stkSubType;
			}

			public int getStkType() {
				return stkType;
			}

			public String getTotalOffering() {
				return totalOffering;
			}

			public void setAssetId(String assetId) {
				this.assetId = assetId;
			}

			public void setDatebeginsSf(String datebeginsSf) {
				this.datebeginsSf = datebeginsSf;
			}

			public void setDateendsSf(String dateendsSf) {
				this.dateendsSf = dateendsSf;
			}

			public void setDepositRate(double depositRate) {
				this.depositRate = depositRate;
			}

			public void setEndDate(String endDate) {
				this.endDate = endDate;
			}

			public void setEntranceMin(String entranceMin) {
				this.entranceMin = entranceMin;
			}

			public void setFinancingCutofftime(String financingCutofftime) {
				this.financingCutofftime = financingCutofftime;
			}

			public void setGreyTradeDate(String greyTradeDate) {
				this.greyTradeDate = greyTradeDate;
			}

			public void setGreyTradeEndTime(String greyTradeEndTime) {
				this.greyTradeEndTime = greyTradeEndTime;
			}

			public void setGreyTradeStartTime(String greyTradeStartTime) {
				this.greyTradeStartTime = greyTradeStartTime;
			}

			public void setIndustry(String industry) {
				this.industry = industry;
			}

			public void setIndustryCode(String industryCode) {
				this.industryCode = industryCode;
			}

			public void setInterestRate(double interestRate) {
				this.interestRate = interestRate;
			}

			public void setInternetCutofftime(String internetCutofftime) {
				this.internetCutofftime = internetCutofftime;
			}

			public void setIsFinancing(String isFinancing) {
				this.isFinancing = isFinancing;
			}

			public void setIsFinancingFlag(int isFinancingFlag) {
				this.isFinancingFlag = isFinancingFlag;
			}

			public void setLink(String link) {
				this.link = link;
			}

			public void setListingDate(String listingDate) {
				this.listingDate = listingDate;
			}

			public void setLotSize(String lotSize) {
				this.lotSize = lotSize;
			}

			public void setMarketcap(String marketcap) {
				this.marketcap = marketcap;
			}

			public void setMultiple(double multiple) {
				this.multiple = multiple;
			}

			public void setOfferingEndDate(String offeringEndDate) {
				this.offeringEndDate = offeringEndDate;
			}

			public void setOfferingStartDate(String offeringStartDate) {
				this.offeringStartDate = offeringStartDate;
			}

			public void setOpenIssuePrice(String openIssuePrice) {
				this.openIssuePrice = openIssuePrice;
			}

			public void setPe(String pe) {
				this.pe = pe;
			}

			public void setPlacingResult(String placingResult) {
				this.placingResult = placingResult;
			}

			public void setPriceCeiling(String priceCeiling) {
				this.priceCeiling = priceCeiling;
			}

			public void setPriceFloor(String priceFloor) {
				this.priceFloor = priceFloor;
			}

			public void setPrincipalactivities(String principalactivities) {
				this.principalactivities = principalactivities;
			}

			public void setPublicationBidDate(String publicationBidDate) {
				this.publicationBidDate = publicationBidDate;
			}

			public void setRaiseCapital(String raiseCapital) {
				this.raiseCapital = raiseCapital;
			}

			public void setRaiseUse(String raiseUse) {
				this.raiseUse = raiseUse;
			}

			public void setRemainTime(String remainTime) {
				this.remainTime = remainTime;
			}

			public void setSector(String sector) {
				this.sector = sector;
			}

			public void setShares(int shares) {
				this.shares = shares;
			}

			public void setSponsor(String sponsor) {
				this.sponsor = sponsor;
			}

			public void setStkName(String stkName) {
				this.stkName = stkName;
			}

			public void setStkSubType(int stkSubType) {
				this.stkSubType = stkSubType;
			}

			public void setStkType(int stkType) {
				this.stkType = stkType;
			}

			public void setTotalOffering(String totalOffering) {
				this.totalOffering = totalOffering;
			}
		}
	}
}
