/*
 * Plain data holder for a line-hunter form detail response. An outer envelope holds an int code, a
 * message and a ResultBean, and the ResultBean holds one form's summary figures plus a list of
 * ListBean rows, one per stock. These types only store and return values: no method validates,
 * converts or computes anything, so the meaning of each value lives in the code that fills or
 * reads these objects. Until a setter runs, object fields are null, int and long fields are 0,
 * doubles are 0.0 and the boolean is false.
 */
package com.valbetor.quolib.vo;

import java.util.List;

/**
 * Accessors follow JavaBeans naming, so bean-style tools see one property per field, with the
 * exceptions noted at isCanClick and isFollow.
 */
public class LinehunterFormDetailVo {

    /**
     * Nothing here ties code to result, so any code value can sit beside either a null or a filled
     * result.
     */
    private int code;
    private String message;
    /**
     * Null until setResult is called; getResult returns that same object, so changes made through
     * it are visible to every holder of this envelope.
     */
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * A static nested class, so it can be created on its own without an outer
     * LinehunterFormDetailVo instance.
     */
    public static class ResultBean {

        private int eventTypeId;
        private String eventTypeName;
        private String smallExtPicPath2;
        private String bigExtPicPath2;
        private String casePicPath2;
        private String smallExtPicPath;
        /**
         * Stored as text, like avgChangePct, so any caller that needs a number must parse it and
         * handle null or non-numeric input itself.
         */
        private String historySuccessRate;
        private int trend;
        private String market;
        private String bigExtPicPath;
        private String casePicPath;
        /**
         * A long, whereas the ListBean dates are strings, so the two kinds of date need different
         * handling; this class does not fix the unit of this value.
         */
        private long calDate;
        /**
         * The field is named isCanClick, but its accessors are isCanClick() and setCanClick().
         * Bean-style tools therefore see the property as canClick, while field-based tools see
         * isCanClick. Renaming either side changes the name one kind of tool uses.
         */
        private boolean isCanClick;
        /**
         * An int flag rather than a boolean, read through getIsFollow, so bean-style tools name
         * the property isFollow; the code gives no meaning to particular values.
         */
        private int isFollow;
        /**
         * The counts from here to selectedCount are independent ints: nothing keeps them
         * consistent with each other or with the size of list, and no setter rejects negative
         * values.
         */
        private int allMarketCount;
        private int selfCount;
        private String formDesc;
        private String avgChangePct;
        private int runingCount;
        private int shortTermCount;
        private int toDayCount;
        private int selectedCount;
        /**
         * Null until setList is called, so code that iterates getList() must check for null; an
         * empty list is also accepted.
         */
        private List<ListBean> list;

        public int getEventTypeId() {
            return eventTypeId;
        }

        public void setEventTypeId(int eventTypeId) {
            this.eventTypeId = eventTypeId;
        }

        public String getEventTypeName() {
            return eventTypeName;
        }

        public void setEventTypeName(String eventTypeName) {
            this.eventTypeName = eventTypeName;
        }

        public String getSmallExtPicPath2() {
            return smallExtPicPath2;
        }

        public void setSmallExtPicPath2(String smallExtPicPath2) {
            this.smallExtPicPath2 = smallExtPicPath2;
        }

        public String getBigExtPicPath2() {
            return bigExtPicPath2;
        }

        public void setBigExtPicPath2(String bigExtPicPath2) {
            this.bigExtPicPath2 = bigExtPicPath2;
        }

        public String getCasePicPath2() {
            return casePicPath2;
        }

        public void setCasePicPath2(String casePicPath2) {
            this.casePicPath2 = casePicPath2;
        }

        public String getSmallExtPicPath() {
            return smallExtPicPath;
        }

        public void setSmallExtPicPath(String smallExtPicPath) {
            this.smallExtPicPath = smallExtPicPath;
        }

        public String getHistorySuccessRate() {
            return historySuccessRate;
        }

        public void setHistorySuccessRate(String historySuccessRate) {
            this.historySuccessRate = historySuccessRate;
        }

        public int getTrend() {
            return trend;
        }

        public void setTrend(int trend) {
            this.trend = trend;
        }

        public String getMarket() {
            return market;
        }

        public void setMarket(String market) {
            this.market = market;
        }

        public String getBigExtPicPath() {
            return bigExtPicPath;
        }

        public void setBigExtPicPath(String bigExtPicPath) {
            this.bigExtPicPath = bigExtPicPath;
        }

        public String getCasePicPath() {
            return casePicPath;
        }

        public void setCasePicPath(String casePicPath) {
            this.casePicPath = casePicPath;
        }

        public long getCalDate() {
            return calDate;
        }

        public void setCalDate(long calDate) {
            this.calDate = calDate;
        }

        public boolean isCanClick() {
            return isCanClick;
        }

        /**
         * Writes the isCanClick field; the parameter drops the is prefix to match the bean
         * property canClick.
         */
        public void setCanClick(boolean canClick) {
            isCanClick = canClick;
        }

        public int getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(int isFollow) {
            this.isFollow = isFollow;
        }

        public int getAllMarketCount() {
            return allMarketCount;
        }

        public void setAllMarketCount(int allMarketCount) {
            this.allMarketCount = allMarketCount;
        }

        public int getSelfCount() {
            return selfCount;
        }

        public void setSelfCount(int selfCount) {
            this.selfCount = selfCount;
        }

        public String getFormDesc() {
            return formDesc;
        }

        public void setFormDesc(String formDesc) {
            this.formDesc = formDesc;
        }

        public String getAvgChangePct() {
            return avgChangePct;
        }

        public void setAvgChangePct(String avgChangePct) {
            this.avgChangePct = avgChangePct;
        }

        public int getRuningCount() {
            return runingCount;
        }

        public void setRuningCount(int runingCount) {
            this.runingCount = runingCount;
        }

        public int getShortTermCount() {
            return shortTermCount;
        }

        public void setShortTermCount(int shortTermCount) {
            this.shortTermCount = shortTermCount;
        }

        public int getToDayCount() {
            return toDayCount;
        }

        public void setToDayCount(int toDayCount) {
            this.toDayCount = toDayCount;
        }

        public int getSelectedCount() {
            return selectedCount;
        }

        public void setSelectedCount(int selectedCount) {
            this.selectedCount = selectedCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Stores the caller's list itself rather than a copy, so later changes to that list show
         * through getList, and changes made through getList show in the caller's list.
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One stock row of the form's result, also static nested; its trend field is separate from
         * ResultBean.trend, and nothing links the two.
         */
        public static class ListBean {

            private int eventId;
            private int secStype;
            private String stockName;
            private String assetId;
            /**
             * startDate and lastPossibleActiveDate are stored as given with no format check, so
             * comparing them as strings orders them correctly only if every value uses one
             * fixed-width format.
             */
            private String startDate;
            private String tradingHorizon;
            /**
             * Prices here and the minP/maxP strings below are text, while the pile-up rates are
             * doubles, so any price arithmetic must parse the text first.
             */
            private String selectPrice;
            private String lastPossibleActiveDate;
            /**
             * An int flag, so bean-style tools name the property isSuccessCase; the code gives no
             * meaning to specific values.
             */
            private int isSuccessCase;
            /**
             * These three doubles have no enforced order: nothing guarantees minPileUpRate <=
             * pileUpRate <= maxPileUpRate. An unset row reads as 0.0, which cannot be told apart
             * from a real zero.
             */
            private double maxPileUpRate;
            private double minPileUpRate;
            private double pileUpRate;
            private int trend;
            private int runDays;
            /**
             * The four bound strings are independent fields; no code pairs minP1 with maxP1 or
             * checks that a minimum is below its maximum.
             */
            private String minP1;
            private String minP2;
            private String maxP1;
            private String maxP2;
            private String pricePeriod;

            public int getEventId() {
                return eventId;
            }

            public void setEventId(int eventId) {
                this.eventId = eventId;
            }

            public int getSecStype() {
                return secStype;
            }

            public void setSecStype(int secStype) {
                this.secStype = secStype;
            }

            public String getStockName() {
                return stockName;
            }

            public void setStockName(String stockName) {
                this.stockName = stockName;
            }

            public String getAssetId() {
                return assetId;
            }

            public void setAssetId(String assetId) {
                this.assetId = assetId;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getTradingHorizon() {
                return tradingHorizon;
            }

            public void setTradingHorizon(String tradingHorizon) {
                this.tradingHorizon = tradingHorizon;
            }

            public String getSelectPrice() {
                return selectPrice;
            }

            public void setSelectPrice(String selectPrice) {
                this.selectPrice = selectPrice;
            }

            public String getLastPossibleActiveDate() {
                return lastPossibleActiveDate;
            }

            public void setLastPossibleActiveDate(String lastPossibleActiveDate) {
                this.lastPossibleActiveDate = lastPossibleActiveDate;
            }

            public int getIsSuccessCase() {
                return isSuccessCase;
            }

            public void setIsSuccessCase(int isSuccessCase) {
                this.isSuccessCase = isSuccessCase;
            }

            public double getMaxPileUpRate() {
                return maxPileUpRate;
            }

            public void setMaxPileUpRate(double maxPileUpRate) {
                this.maxPileUpRate = maxPileUpRate;
            }

            public double getMinPileUpRate() {
                return minPileUpRate;
            }

            public void setMinPileUpRate(double minPileUpRate) {
                this.minPileUpRate = minPileUpRate;
            }

            public double getPileUpRate() {
                return pileUpRate;
            }

            public void setPileUpRate(double pileUpRate) {
                this.pileUpRate = pileUpRate;
            }

            public int getTrend() {
                return trend;
            }

            public void setTrend(int trend) {
                this.trend = trend;
            }

            public int getRunDays() {
                return runDays;
            }

            public void setRunDays(int runDays) {
                this.runDays = runDays;
            }

            public String getMinP1() {
                return minP1;
            }

            public void setMinP1(String minP1) {
                this.minP1 = minP1;
            }

            public String getMinP2() {
                return minP2;
            }

            public void setMinP2(String minP2) {
                this.minP2 = minP2;
            }

            public String getMaxP1() {
                return maxP1;
            }

            public void setMaxP1(String maxP1) {
                this.maxP1 = maxP1;
            }

            public String getMaxP2() {
                return maxP2;
            }

            public void setMaxP2(String maxP2) {
                this.maxP2 = maxP2;
            }

            public String getPricePeriod() {
                return pricePeriod;
            }

            /**
             * Like every setter in this file, it accepts null and any text without checking.
             */
            public void setPricePeriod(String pricePeriod) {
                this.pricePeriod = pricePeriod;
            }
        }
    }
}
