/*
 * Holds a response made of an int code, a text message and a list of ResultBean entries, each of
 * which can carry its own list of MarkupLineListBean entries, so the data forms a three-level
 * tree. Every class is a plain holder whose getters and setters store and return values with no
 * checks, parsing or copying. No class declares a constructor, so each gets Java's public
 * no-argument one. Each starts with 0 for numbers and null for strings and lists until a setter
 * runs. Many number-like values are kept as String, so any arithmetic on them needs parsing by the
 * caller.
 */
package com.valbetor.quolib.vo;

import java.util.List;

public class LinehunterStkHisFormVo {

    /**
     * Starts at 0 when never set, so a caller cannot tell an explicit 0 from an absent value by
     * this field alone.
     */
    private int code;
    private String message;
    /**
     * Null until setResult runs, so callers that iterate it must handle null as well as an empty
     * list.
     */
    private List<ResultBean> result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the
     * returned list changes this object.
     */
    public List<ResultBean> getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to that list show up
     * here.
     */
    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    /**
     * One entry of the result list; it is static, so it can be created without an enclosing
     * LinehunterStkHisFormVo.
     */
    public static class ResultBean {

        /**
         * Kept as text with no parsing here; a caller needing a number must parse it and handle
         * null or malformed text.
         */
        private String avgChangePct;
        private String bigExtPicPath;
        private String bigExtPicPath2;
        /**
         * The only long field in the class, so it can hold values past the int limit of
         * 2147483647; it reads 0 when never set.
         */
        private long calDate;
        private String casePicPath;
        private String casePicPath2;
        /**
         * An int here, while MarkupLineListBean keeps its own eventId as String, so comparing the
         * two needs a conversion such as String.valueOf(eventId).
         */
        private int eventId;
        private String eventTypeId;
        private String eventTypeName;
        private String historySuccessRate;
        private int id;
        /**
         * Held as String and reads null when unset, unlike isFollow, isHot and isSuccessCase
         * beside it, which are int and read 0 when unset.
         */
        private String isActive;
        private int isFollow;
        private int isHot;
        private int isSuccessCase;
        private String market;
        /**
         * Nested list of MarkupLineListBean entries; it is null until set and returned by
         * reference, like the outer result list.
         */
        private List<MarkupLineListBean> markupLineList;
        /**
         * maxP1, maxP2, minP1 and minP2 are all strings and nothing here compares them, so no rule
         * keeps a min value at or below its max.
         */
        private String maxP1;
        private String maxP2;
        /**
         * The pileUp values are double while the nearby price values are String, and nothing
         * checks that pileUpRate lies between minPileUpRate and maxPileUpRate.
         */
        private double maxPileUpRate;
        private String minP1;
        private String minP2;
        private double minPileUpRate;
        /**
         * Day counts are plain ints with no range check, so a negative value is stored as given.
         */
        private int overdueDays;
        private double pileUpRate;
        private String price;
        private String pricePeriod;
        private int rateTypeId;
        private int runDays;
        private int selectedCount;
        private String shadowSelectPrice;
        private String smallExtPicPath;
        private String smallExtPicPath2;
        private String startDate;
        private String tradingHorizon;
        /**
         * An int that defaults to 0; no code here gives meaning to particular values.
         */
        private int trend;

        public String getAvgChangePct() {
            return avgChangePct;
        }

        public String getBigExtPicPath() {
            return bigExtPicPath;
        }

        public String getBigExtPicPath2() {
            return bigExtPicPath2;
        }

        public long getCalDate() {
            return calDate;
        }

        public String getCasePicPath() {
            return casePicPath;
        }

        public String getCasePicPath2() {
            return casePicPath2;
        }

        public int getEventId() {
            return eventId;
        }

        public String getEventTypeId() {
            return eventTypeId;
        }

        public String getEventTypeName() {
            return eventTypeName;
        }

        public String getHistorySuccessRate() {
            return historySuccessRate;
        }

        public int getId() {
            return id;
        }

        public String getIsActive() {
            return isActive;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public int getIsHot() {
            return isHot;
        }

        public int getIsSuccessCase() {
            return isSuccessCase;
        }

        public String getMarket() {
            return market;
        }

        /**
         * Returns the stored nested list directly, so edits made through it affect this entry.
         */
        public List<MarkupLineListBean> getMarkupLineList() {
            return markupLineList;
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

        public int getOverdueDays() {
            return overdueDays;
        }

        public double getPileUpRate() {
            return pileUpRate;
        }

        public String getPrice() {
            return price;
        }

        public String getPricePeriod() {
            return pricePeriod;
        }

        public int getRateTypeId() {
            return rateTypeId;
        }

        public int getRunDays() {
            return runDays;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public String getShadowSelectPrice() {
            return shadowSelectPrice;
        }

        public String getSmallExtPicPath() {
            return smallExtPicPath;
        }

        public String getSmallExtPicPath2() {
            return smallExtPicPath2;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getTradingHorizon() {
            return tradingHorizon;
        }

        public int getTrend() {
            return trend;
        }

        public void setAvgChangePct(String avgChangePct) {
            this.avgChangePct = avgChangePct;
        }

        public void setBigExtPicPath(String bigExtPicPath) {
            this.bigExtPicPath = bigExtPicPath;
        }

        public void setBigExtPicPath2(String bigExtPicPath2) {
            this.bigExtPicPath2 = bigExtPicPath2;
        }

        public void setCalDate(long calDate) {
            this.calDate = calDate;
        }

        public void setCasePicPath(String casePicPath) {
            this.casePicPath = casePicPath;
        }

        public void setCasePicPath2(String casePicPath2) {
            this.casePicPath2 = casePicPath2;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setEventTypeId(String eventTypeId) {
            this.eventTypeId = eventTypeId;
        }

        public void setEventTypeName(String eventTypeName) {
            this.eventTypeName = eventTypeName;
        }

        public void setHistorySuccessRate(String historySuccessRate) {
            this.historySuccessRate = historySuccessRate;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setIsHot(int isHot) {
            this.isHot = isHot;
        }

        public void setIsSuccessCase(int isSuccessCase) {
            this.isSuccessCase = isSuccessCase;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public void setMarkupLineList(List<MarkupLineListBean> markupLineList) {
            this.markupLineList = markupLineList;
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

        public void setOverdueDays(int overdueDays) {
            this.overdueDays = overdueDays;
        }

        public void setPileUpRate(double pileUpRate) {
            this.pileUpRate = pileUpRate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPricePeriod(String pricePeriod) {
            this.pricePeriod = pricePeriod;
        }

        public void setRateTypeId(int rateTypeId) {
            this.rateTypeId = rateTypeId;
        }

        public void setRunDays(int runDays) {
            this.runDays = runDays;
        }

        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }

        public void setShadowSelectPrice(String shadowSelectPrice) {
            this.shadowSelectPrice = shadowSelectPrice;
        }

        public void setSmallExtPicPath(String smallExtPicPath) {
            this.smallExtPicPath = smallExtPicPath;
        }

        public void setSmallExtPicPath2(String smallExtPicPath2) {
            this.smallExtPicPath2 = smallExtPicPath2;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setTradingHorizon(String tradingHorizon) {
            this.tradingHorizon = tradingHorizon;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }

        /**
         * Describes one line attached to a result entry; it is static, so it can be built on its
         * own, and like the outer classes it stores every value as given.
         */
        public static class MarkupLineListBean {

            private String date;
            /**
             * A String here while the parent's eventId is an int; see that field for the
             * conversion needed to compare them.
             */
            private String eventId;
            private int id;
            /**
             * One of only two int fields in this class, together with id; it defaults to 0 when
             * unset.
             */
            private int limitDays;
            private String lineChart;
            /**
             * The start and end dates and prices are all text, and nothing orders the dates or
             * parses the prices.
             */
            private String lineEndDate;
            private String lineEndPrice;
            private String lineStartDate;
            private String lineStartPrice;
            private String lineStyle;
            private String lineType;
            /**
             * Present on both this line and its parent entry; the two are set separately and
             * nothing keeps them equal.
             */
            private String market;
            private String symbolCode;

            public String getDate() {
                return date;
            }

            public String getEventId() {
                return eventId;
            }

            public int getId() {
                return id;
            }

            public int getLimitDays() {
                return limitDays;
            }

            public String getLineChart() {
                return lineChart;
            }

            public String getLineEndDate() {
                return lineEndDate;
            }

            public String getLineEndPrice() {
                return lineEndPrice;
            }

            public String getLineStartDate() {
                return lineStartDate;
            }

            public String getLineStartPrice() {
                return lineStartPrice;
            }

            public String getLineStyle() {
                return lineStyle;
            }

            public String getLineType() {
                return lineType;
            }

            public String getMarket() {
                return market;
            }

            public String getSymbolCode() {
                return symbolCode;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public void setEventId(String eventId) {
                this.eventId = eventId;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setLimitDays(int limitDays) {
                this.limitDays = limitDays;
            }

            public void setLineChart(String lineChart) {
                this.lineChart = lineChart;
            }

            public void setLineEndDate(String lineEndDate) {
                this.lineEndDate = lineEndDate;
            }

            public void setLineEndPrice(String lineEndPrice) {
                this.lineEndPrice = lineEndPrice;
            }

            public void setLineStartDate(String lineStartDate) {
                this.lineStartDate = lineStartDate;
            }

            public void setLineStartPrice(String lineStartPrice) {
                this.lineStartPrice = lineStartPrice;
            }

            public void setLineStyle(String lineStyle) {
                this.lineStyle = lineStyle;
            }

            public void setLineType(String lineType) {
                this.lineType = lineType;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public void setSymbolCode(String symbolCode) {
                this.symbolCode = symbolCode;
            }
        }
    }
}
