package com.valbetor.quolib.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Street (outstanding) volume of bull and bear contracts by price band for one underlying: the
 * bands of calls (bull) and puts (bear), the underlying's close price, and the call/put ratios.
 */
public class StreetDataVo implements Serializable {

    /**
     * One price band of bull contracts: the band, the street volume, its change from the day before, and whether the band has the largest volume or the largest change (set by the adapter).
     */
    public static class CallListBean implements Serializable {
        private double minPrice;
        private double maxPrice;
        private double vol;
        private double compareVol;
        private boolean maxDiff;
        private boolean maxValue;

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getVol() {
            return vol;
        }

        public void setVol(double vol) {
            this.vol = vol;
        }

        public double getCompareVol() {
            return compareVol;
        }

        public void setCompareVol(double compareVol) {
            this.compareVol = compareVol;
        }

        public boolean isMaxDiff() {
            return maxDiff;
        }

        public void setMaxDiff(boolean maxDiff) {
            this.maxDiff = maxDiff;
        }

        public boolean isMaxValue() {
            return maxValue;
        }

        public void setMaxValue(boolean maxValue) {
            this.maxValue = maxValue;
        }

    }

    /**
     * One price band of bear contracts, with the same fields as CallListBean.
     */
    public static class PutListBean implements Serializable {
        private double minPrice;
        private double maxPrice;
        private double vol;
        private double compareVol;
        private boolean maxDiff;
        private boolean maxValue;

        public double getMinPrice() {
            return minPrice;
        }

        public void setMinPrice(double minPrice) {
            this.minPrice = minPrice;
        }

        public double getMaxPrice() {
            return maxPrice;
        }

        public void setMaxPrice(double maxPrice) {
            this.maxPrice = maxPrice;
        }

        public double getVol() {
            return vol;
        }

        public void setVol(double vol) {
            this.vol = vol;
        }

        public double getCompareVol() {
            return compareVol;
        }

        public void setCompareVol(double compareVol) {
            this.compareVol = compareVol;
        }

        public boolean isMaxDiff() {
            return maxDiff;
        }

        public void setMaxDiff(boolean maxDiff) {
            this.maxDiff = maxDiff;
        }

        public boolean isMaxValue() {
            return maxValue;
        }

        public void setMaxValue(boolean maxValue) {
            this.maxValue = maxValue;
        }

    }

    private List<CallListBean> callList;
    private List<PutListBean> putList;
    private double price;
    private String cbbcCallRatio;
    private String cbbcPutRatio;

    public List<CallListBean> getCallList() {
        return callList;
    }

    public void setCallList(List<CallListBean> callList) {
        this.callList = callList;
    }

    public List<PutListBean> getPutList() {
        return putList;
    }

    public void setPutList(List<PutListBean> putList) {
        this.putList = putList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getCbbcCallRatio() {
        return cbbcCallRatio;
    }

    public void setCbbcCallRatio(String cbbcCallRatio) {
        this.cbbcCallRatio = cbbcCallRatio;
    }

    public String getCbbcPutRatio() {
        return cbbcPutRatio;
    }

    public void setCbbcPutRatio(String cbbcPutRatio) {
        this.cbbcPutRatio = cbbcPutRatio;
    }
}
