package com.valbetor.quolib.vo;

import java.io.Serializable;

/**
 * IPO detail of one new listing; the dates are text in the formats the screen parses (offering and listing "yyyy/MM/dd", the others "yyyy-MM-dd", cut-off times "yyyy-MM-dd HH:mm:ss", grey-market times "HH:mm:ss").
 */
public class IpoVO implements Serializable {

    /**
     * The timetable of the offering.
     */
    public static class StockDetail implements Serializable {
        private String offeringStartDate;
        private String offeringEndDate;
        private String publicationBidDate;
        private String listingDate;
        private String greyTradeDate;
        private String greyTradeStartTime;
        private String greyTradeEndTime;
        private String financingCutofftime;
        private String internetCutofftime;

        public String getOfferingStartDate() {
            return offeringStartDate;
        }

        public void setOfferingStartDate(String offeringStartDate) {
            this.offeringStartDate = offeringStartDate;
        }

        public String getOfferingEndDate() {
            return offeringEndDate;
        }

        public void setOfferingEndDate(String offeringEndDate) {
            this.offeringEndDate = offeringEndDate;
        }

        public String getPublicationBidDate() {
            return publicationBidDate;
        }

        public void setPublicationBidDate(String publicationBidDate) {
            this.publicationBidDate = publicationBidDate;
        }

        public String getListingDate() {
            return listingDate;
        }

        public void setListingDate(String listingDate) {
            this.listingDate = listingDate;
        }

        public String getGreyTradeDate() {
            return greyTradeDate;
        }

        public void setGreyTradeDate(String greyTradeDate) {
            this.greyTradeDate = greyTradeDate;
        }

        public String getGreyTradeStartTime() {
            return greyTradeStartTime;
        }

        public void setGreyTradeStartTime(String greyTradeStartTime) {
            this.greyTradeStartTime = greyTradeStartTime;
        }

        public String getGreyTradeEndTime() {
            return greyTradeEndTime;
        }

        public void setGreyTradeEndTime(String greyTradeEndTime) {
            this.greyTradeEndTime = greyTradeEndTime;
        }

        public String getFinancingCutofftime() {
            return financingCutofftime;
        }

        public void setFinancingCutofftime(String financingCutofftime) {
            this.financingCutofftime = financingCutofftime;
        }

        public String getInternetCutofftime() {
            return internetCutofftime;
        }

        public void setInternetCutofftime(String internetCutofftime) {
            this.internetCutofftime = internetCutofftime;
        }

    }

    private StockDetail stockDetail;

    public StockDetail getStockDetail() {
        return stockDetail;
    }

    public void setStockDetail(StockDetail stockDetail) {
        this.stockDetail = stockDetail;
    }
}
