package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

public class LineModelNewVo implements Serializable {
    /**
     * One pattern card: its name, average change and historical success rate (text), the case pictures, the trend (1 = up) and two sample stocks.
     */
    public static class ResultBean implements Serializable {
        private String eventTypeName;
        private String avgChangePct;
        private String historySuccessRate;
        private String casePicPath;
        private String casePicPath2;
        private int trend;
        private List<SubListBean> subList;

        public String getEventTypeName() {
            return eventTypeName;
        }

        public void setEventTypeName(String eventTypeName) {
            this.eventTypeName = eventTypeName;
        }

        public String getAvgChangePct() {
            return avgChangePct;
        }

        public void setAvgChangePct(String avgChangePct) {
            this.avgChangePct = avgChangePct;
        }

        public String getHistorySuccessRate() {
            return historySuccessRate;
        }

        public void setHistorySuccessRate(String historySuccessRate) {
            this.historySuccessRate = historySuccessRate;
        }

        public String getCasePicPath() {
            return casePicPath;
        }

        public void setCasePicPath(String casePicPath) {
            this.casePicPath = casePicPath;
        }

        public String getCasePicPath2() {
            return casePicPath2;
        }

        public void setCasePicPath2(String casePicPath2) {
            this.casePicPath2 = casePicPath2;
        }

        public int getTrend() {
            return trend;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }

        public List<SubListBean> getSubList() {
            return subList;
        }

        public void setSubList(List<SubListBean> subList) {
            this.subList = subList;
        }

    }




    /**
     * A sample stock of the pattern with its change.
     */
    public static class SubListBean implements Serializable {
        private String assetId;
        private String stockName;
        private String changePct;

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

        public String getChangePct() {
            return changePct;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

    }
}
