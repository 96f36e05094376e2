/*
 * Holds a stock list result. The outer object wraps one ResultBean, which carries summary
 * counters, a boolean click flag and a list of ListBean rows. Each class only stores and returns
 * fields through getter/setter pairs, with no computation, validation or required call order.
 * Unset numbers read 0 or 0.0, the flag reads false, and references read null.
 */
package com.valbetor.quolib.vo;

import java.util.List;

/**
 * Root holder whose only state is result, which stays null until setResult is called, so callers
 * must check it before reading counters or rows.
 */
public class LinehunterMainStkVo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the given reference without copying it, so changes made to that ResultBean later are
     * visible through getResult.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Five int counters and a list that nothing here keeps in step, so toDayCount or
     * allMarketCount can differ from list.size().
     */
    public static class ResultBean {
        private int allMarketCount;
        /**
         * The field is named isCanClick, but its accessors are isCanClick() and setCanClick(), so
         * under JavaBeans naming the property is canClick. Code that matches by bean property sees
         * canClick, while code that reads fields directly sees isCanClick. Renaming either side
         * changes which name applies.
         */
        private boolean isCanClick;
        /**
         * Returned as the same List object that was set, null until set, and open to changes
         * through the returned reference.
         */
        private List<ListBean> list;
        private int runingCount;
        private int selfCount;
        private int shortTermCount;
        private int toDayCount;

        public int getAllMarketCount() {
            return allMarketCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public int getRuningCount() {
            return runingCount;
        }

        public int getSelfCount() {
            return selfCount;
        }

        public int getShortTermCount() {
            return shortTermCount;
        }

        public int getToDayCount() {
            return toDayCount;
        }

        public boolean isCanClick() {
            return isCanClick;
        }

        public void setAllMarketCount(int allMarketCount) {
            this.allMarketCount = allMarketCount;
        }

        public void setCanClick(boolean isCanClick) {
            this.isCanClick = isCanClick;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setRuningCount(int runingCount) {
            this.runingCount = runingCount;
        }

        public void setSelfCount(int selfCount) {
            this.selfCount = selfCount;
        }

        public void setShortTermCount(int shortTermCount) {
            this.shortTermCount = shortTermCount;
        }

        public void setToDayCount(int toDayCount) {
            this.toDayCount = toDayCount;
        }

        /**
         * One row of the list. Prices (maxP1, maxP2, minP1, minP2, selectPrice) are Strings, while
         * the three pile-up rates are doubles, so sorting by price needs parsing but rates compare
         * as numbers.
         */
        public static class ListBean {
            private String assetId;
            private int eventId;
            private String formName;
            /**
             * An int flag that accepts any value, and an unset flag reads 0.
             */
            private int isSuccessCase;
            private String lastPossibleActiveDate;
            private String maxP1;
            private String maxP2;
            /**
             * maxPileUpRate, minPileUpRate and pileUpRate are set independently. Nothing checks
             * that pileUpRate lies between the other two, and any of them reads 0.0 when unset.
             */
            private double maxPileUpRate;
            private String minP1;
            private String minP2;
            private double minPileUpRate;
            private double pileUpRate;
            /**
             * Any int is accepted, including negatives, and an unset value reads 0.
             */
            private int runDays;
            private int secStype;
            private String selectPrice;
            private String startDate;
            private String stockName;
            private int trend;

            public String getAssetId() {
                return assetId;
            }

            public int getEventId() {
                return eventId;
            }

            public String getFormName() {
                return formName;
            }

            public int getIsSuccessCase() {
                return isSuccessCase;
            }

            public String getLastPossibleActiveDate() {
                return lastPossibleActiveDate;
            }

            public String getMaxP1() {
                return maxP1;
            }

            public String getMaxP2() {
                return maxP2;
            }

            public double getMaxPileUpRate() {
                return maxPileUpRate;
            }

            public String getMinP1() {
                return minP1;
            }

            public String getMinP2() {
                return minP2;
            }

            public double getMinPileUpRate() {
                return minPileUpRate;
            }

            public double getPileUpRate() {
                return pileUpRate;
            }

            public int getRunDays() {
                return runDays;
            }

            public int getSecStype() {
                return secStype;
            }

            public String getSelectPrice() {
                return selectPrice;
            }

            public String getStartDate() {
                return startDate;
            }

            public String getStockName() {
                return stockName;
            }

            public int getTrend() {
                return trend;
            }

            public void setAssetId(String assetId) {
                this.assetId = assetId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public void setFormName(String formName) {
                this.formName = formName;
            }

            public void setIsSuccessCase(int isSuccessCase) {
                this.isSuccessCase = isSuccessCase;
            }

            public void setLastPossibleActiveDate(String lastPossibleActiveDate) {
                this.lastPossibleActiveDate = lastPossibleActiveDate;
            }

            public void setMaxP1(String maxP1) {
                this.maxP1 = maxP1;
            }

            public void setMaxP2(String maxP2) {
                this.maxP2 = maxP2;
            }

            public void setMaxPileUpRate(double maxPileUpRate) {
                this.maxPileUpRate = maxPileUpRate;
            }

            public void setMinP1(String minP1) {
                this.minP1 = minP1;
            }

            public void setMinP2(String minP2) {
                this.minP2 = minP2;
            }

            public void setMinPileUpRate(double minPileUpRate) {
                this.minPileUpRate = minPileUpRate;
            }

            /**
             * Stores NaN or infinite values unchanged.
             */
            public void setPileUpRate(double pileUpRate) {
                this.pileUpRate = pileUpRate;
            }

            public void setRunDays(int runDays) {
                this.runDays = runDays;
            }

            public void setSecStype(int secStype) {
                this.secStype = secStype;
            }

            public void setSelectPrice(String selectPrice) {
                this.selectPrice = selectPrice;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public void setTrend(int trend) {
                this.trend = trend;
            }
        }
    }
}
