/*
 * Holds a detail response. The outer object carries an int code, a String message and one
 * ResultBean, which holds many scalar fields plus a list of MarkupLineListBean line records.
 * Unlike the two list wrappers beside it, this outer class has code and message next to result, so
 * they can be read even when result is null. All classes are plain getter/setter holders with no
 * logic, values pass through unchanged, and unset fields read 0 or null.
 */
package com.valbetor.quolib.vo;

import java.util.List;

/**
 * Root holder; code, message and result are independent, and setting one does not check or change
 * the others.
 */
public class LinehunterStkDetailVo {

    /**
     * A primitive int, so a response with no code set reads 0, the same as an explicit 0.
     */
    private int code;
    private String message;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the given ResultBean reference without copying it, and null is accepted.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The detail record. Many numeric-looking values (changePct, the three pile-up rates, price)
     * are Strings here, while LinehunterMainStkVo.ListBean keeps the pile-up rates as doubles, so
     * moving values between the two needs parsing or formatting.
     */
    public static class ResultBean {

        private String bigExtPicPath;
        private String bigExtPicPath2;
        private String casePicPath;
        private String casePicPath2;
        private String changePct;
        /**
         * eventId is an int here but a String in MarkupLineListBean, so matching a line to its
         * result needs a conversion.
         */
        private int eventId;
        private String eventTypeName;
        private int hisFormCount;
        /**
         * id is a String here, while SubListAllBean in LinehunterFromVo keeps id as an int.
         */
        private String id;
        private String isActive;
        /**
         * isFollow is an int flag, while isActive just above is a String, so the two are tested
         * differently and isActive may be null.
         */
        private int isFollow;
        /**
         * Stored as text, so a blank or non-numeric value is kept as given and only causes trouble
         * when parsed.
         */
        private String maxPileUpRate;
        private String minPileUpRate;
        /**
         * Day counts are ints that accept any value, and an unset count reads 0.
         */
        private int overdueDays;
        private String pileUpRate;
        private String price;
        private String pricePeriod;
        private int runDays;
        private int selfCount;
        /**
         * The four shadow fields form select and start pairs of date and price, all Strings that
         * are set independently, so one half of a pair may be null while the other is set.
         */
        private String shadowSelectDate;
        private String shadowSelectPrice;
        private String shadowStartDate;
        private String shadowStartPrice;
        private String smallExtPicPath;
        private String smallExtPicPath2;
        private String tradingHorizon;
        private int trend;
        /**
         * Returned as the same List object that was set; it is null until set, and changes made
         * through the returned reference alter this record.
         */
        private List<MarkupLineListBean> markupLineList;

        public String getBigExtPicPath() {
            return bigExtPicPath;
        }

        public String getBigExtPicPath2() {
            return bigExtPicPath2;
        }

        public String getCasePicPath() {
            return casePicPath;
        }

        public String getCasePicPath2() {
            return casePicPath2;
        }

        public String getChangePct() {
            return changePct;
        }

        public int getEventId() {
            return eventId;
        }

        public String getEventTypeName() {
            return eventTypeName;
        }

        public int getHisFormCount() {
            return hisFormCount;
        }

        public String getId() {
            return id;
        }

        public String getIsActive() {
            return isActive;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public String getMaxPileUpRate() {
            return maxPileUpRate;
        }

        public String getMinPileUpRate() {
            return minPileUpRate;
        }

        public int getOverdueDays() {
            return overdueDays;
        }

        public String getPileUpRate() {
            return pileUpRate;
        }

        public String getPrice() {
            return price;
        }

        public String getPricePeriod() {
            return pricePeriod;
        }

        public int getRunDays() {
            return runDays;
        }

        public int getSelfCount() {
            return selfCount;
        }

        public String getShadowSelectDate() {
            return shadowSelectDate;
        }

        public String getShadowSelectPrice() {
            return shadowSelectPrice;
        }

        public String getShadowStartDate() {
            return shadowStartDate;
        }

        public String getShadowStartPrice() {
            return shadowStartPrice;
        }

        public String getSmallExtPicPath() {
            return smallExtPicPath;
        }

        public String getSmallExtPicPath2() {
            return smallExtPicPath2;
        }

        public String getTradingHorizon() {
            return tradingHorizon;
        }

        public int getTrend() {
            return trend;
        }

        public void setBigExtPicPath(String bigExtPicPath) {
            this.bigExtPicPath = bigExtPicPath;
        }

        public void setBigExtPicPath2(String bigExtPicPath2) {
            this.bigExtPicPath2 = bigExtPicPath2;
        }

        public void setCasePicPath(String casePicPath) {
            this.casePicPath = casePicPath;
        }

        public void setCasePicPath2(String casePicPath2) {
            this.casePicPath2 = casePicPath2;
        }

        public void setChangePct(String changePct) {
            this.changePct = changePct;
        }

        public void setEventId(int eventId) {
            this.eventId = eventId;
        }

        public void setEventTypeName(String eventTypeName) {
            this.eventTypeName = eventTypeName;
        }

        public void setHisFormCount(int hisFormCount) {
            this.hisFormCount = hisFormCount;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIsActive(String isActive) {
            this.isActive = isActive;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public void setMaxPileUpRate(String maxPileUpRate) {
            this.maxPileUpRate = maxPileUpRate;
        }

        public void setMinPileUpRate(String minPileUpRate) {
            this.minPileUpRate = minPileUpRate;
        }

        public void setOverdueDays(int overdueDays) {
            this.overdueDays = overdueDays;
        }

        public void setPileUpRate(String pileUpRate) {
            this.pileUpRate = pileUpRate;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setPricePeriod(String pricePeriod) {
            this.pricePeriod = pricePeriod;
        }

        public void setRunDays(int runDays) {
            this.runDays = runDays;
        }

        public void setSelfCount(int selfCount) {
            this.selfCount = selfCount;
        }

        public void setShadowSelectDate(String shadowSelectDate) {
            this.shadowSelectDate = shadowSelectDate;
        }

        public void setShadowSelectPrice(String shadowSelectPrice) {
            this.shadowSelectPrice = shadowSelectPrice;
        }

        public void setShadowStartDate(String shadowStartDate) {
            this.shadowStartDate = shadowStartDate;
        }

        public void setShadowStartPrice(String shadowStartPrice) {
            this.shadowStartPrice = shadowStartPrice;
        }

        public void setSmallExtPicPath(String smallExtPicPath) {
            this.smallExtPicPath = smallExtPicPath;
        }

        public void setSmallExtPicPath2(String smallExtPicPath2) {
            this.smallExtPicPath2 = smallExtPicPath2;
        }

        public void setTradingHorizon(String tradingHorizon) {
            this.tradingHorizon = tradingHorizon;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }

        public List<MarkupLineListBean> getMarkupLineList() {
            return markupLineList;
        }

        /**
         * Accepts null or any list without checking its elements.
         */
        public void setMarkupLineList(List<MarkupLineListBean> markupLineList) {
            this.markupLineList = markupLineList;
        }

        /**
         * One line record. Its start and end points are date and price String pairs, and date,
         * lineChart, lineStyle and lineType are free text; limitDays is its only numeric field.
         */
        public static class MarkupLineListBean {

            /**
             * Every field except limitDays is a String, so an unset value reads null rather than
             * 0.
             */
            private String date;
            private String eventId;
            private String id;
            /**
             * An int with no range check, and an unset value reads 0.
             */
            private int limitDays;
            private String lineChart;
            /**
             * End and start points are separate fields, and nothing orders them, so lineEndDate
             * may come before lineStartDate; readers must parse and compare the values if order
             * matters.
             */
            private String lineEndDate;
            private String lineEndPrice;
            private String lineStartDate;
            private String lineStartPrice;
            private String lineStyle;
            private String lineType;
            /**
             * Each line carries its own market and symbolCode, and nothing here checks that they
             * agree across lines in the same list.
             */
            private String market;
            private String symbolCode;

            public String getDate() {
                return date;
            }

            public String getEventId() {
                return eventId;
            }

            public String getId() {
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

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Stores negative values unchanged.
             */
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

            /**
             * Stores null or any text without a check.
             */
            public void setSymbolCode(String symbolCode) {
                this.symbolCode = symbolCode;
            }
        }
    }
}
