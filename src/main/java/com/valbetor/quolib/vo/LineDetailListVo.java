package com.valbetor.quolib.vo;

import java.io.Serializable;

public class LineDetailListVo implements Serializable {
    /**
     * One stock picked by a line model: the event id, the stock, its change now and since it was selected, when it was selected (epoch ms) and the K-line period.
     */
    public static class ResultBean implements Serializable {
        private int eventId;
        private String assetId;
        private String stockName;
        private int secStype;
        private String changePct;
        private String selectionChangePct;
        private long selectionTime;
        private String pricePeriod;

        public int getEventId() {
            return eventId;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getStockName() {
            return stockName;
        }

        public void setStockName(String stockName) {
            this.stockName = stockName;
        }

        public int getSecStype() {
            return secStype;
        }

        public void setSecStype(int secStype) {
            this.secStype = secStype;
        }

        public String getChangePct() {
            return changePct;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public String getSelectionChangePct() {
            return selectionChangePct;
        }

        public void setSelectionChangePct(String selectionChangePct) {
            this.selectionChangePct = selectionChangePct;
        }

        public long getSelectionTime() {
            return selectionTime;
        }

        public void setSelectionTime(long selectionTime) {
            this.selectionTime = selectionTime;
        }

        public String getPricePeriod() {
            return pricePeriod;
        }

        public void setPricePeriod(String pricePeriod) {
            this.pricePeriod = pricePeriod;
        }

    }



}
