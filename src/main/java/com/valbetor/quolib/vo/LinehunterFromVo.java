/*
 * Holds a three-level tree of plain data. The outer object wraps one ResultBean, which carries
 * summary counters and a list of AllEventTypeListBean entries, and each entry in turn carries two
 * lists of per-item records, SubListBean and SubListAllBean. Every class is a mutable holder with
 * the implicit no-argument constructor and one getter/setter pair per field, and no method
 * computes, checks or converts anything. Values go in through the setters and come out of the
 * getters unchanged, in any order. Until they are set, int and long fields read 0, double fields
 * read 0.0, and every String or List reads null.
 */
package com.valbetor.quolib.vo;

import java.util.List;

/**
 * Root of the tree, with result as its only state. Callers must check getResult for null before
 * they descend, because the field stays null until setResult is called.
 */
public class LinehunterFromVo {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    /**
     * Stores the reference it is given, not a copy, so later changes to that ResultBean show
     * through getResult. Passing null puts the root back in its unset state.
     */
    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so new LinehunterFromVo.ResultBean() works without an outer instance. It
     * pairs the event-type list with six independent int counters and an int flag, and nothing
     * here keeps any counter in step with the list size; for example, allMarketCount can read 5
     * while allEventTypeList holds 2 entries.
     */
    public static class ResultBean {
        /**
         * Stored and returned as the same List object, with no copy and no empty-list default. It
         * is null until set, and a caller that adds to or removes from the list returned by
         * getAllEventTypeList changes this bean's contents directly.
         */
        private List<AllEventTypeListBean> allEventTypeList;
        /**
         * Primitive counters cannot express absence, so a count that was never set and a real
         * count of zero both read 0.
         */
        private int allMarketCount;
        /**
         * Held as an int rather than a boolean, so any value is accepted and nothing limits it to
         * 0 or 1. Its accessors are getIsShowRedPoint and setIsShowRedPoint, so the bean property
         * name keeps the "is" prefix.
         */
        private int isShowRedPoint;
        private int selfCount;
        private int shortTermCount;
        private int successCaseCount;
        private int toDayCount;

        public List<AllEventTypeListBean> getAllEventTypeList() {
            return allEventTypeList;
        }

        public int getAllMarketCount() {
            return allMarketCount;
        }

        public int getIsShowRedPoint() {
            return isShowRedPoint;
        }

        public int getSelfCount() {
            return selfCount;
        }

        public int getShortTermCount() {
            return shortTermCount;
        }

        public int getSuccessCaseCount() {
            return successCaseCount;
        }

        public int getToDayCount() {
            return toDayCount;
        }

        /**
         * Accepts null, an empty list, or a list with null elements without any check, so code
         * that loops over the list must handle all three.
         */
        public void setAllEventTypeList(List<AllEventTypeListBean> allEventTypeList) {
            this.allEventTypeList = allEventTypeList;
        }

        public void setAllMarketCount(int allMarketCount) {
            this.allMarketCount = allMarketCount;
        }

        public void setIsShowRedPoint(int isShowRedPoint) {
            this.isShowRedPoint = isShowRedPoint;
        }

        public void setSelfCount(int selfCount) {
            this.selfCount = selfCount;
        }

        public void setShortTermCount(int shortTermCount) {
            this.shortTermCount = shortTermCount;
        }

        public void setSuccessCaseCount(int successCaseCount) {
            this.successCaseCount = successCaseCount;
        }

        public void setToDayCount(int toDayCount) {
            this.toDayCount = toDayCount;
        }

        /**
         * One entry of the event-type list. It mixes numeric-looking Strings (avgChangePct,
         * historySuccessRate) with int and long fields, and it owns two child lists whose lengths
         * and contents are not tied to each other; subList can be empty while subListAll has
         * items, or the reverse.
         */
        public static class AllEventTypeListBean {
            /**
             * Percent-like values here are Strings, so a blank or non-numeric value is stored as
             * given and only causes trouble when a reader parses it, for example with
             * Double.parseDouble.
             */
            private String avgChangePct;
            /**
             * The six image path fields come in three pairs: big, case and small, each with a
             * plain field and one ending in 2. Every field is an independent String, so one field
             * of a pair may be null while the other is set.
             */
            private String bigExtPicPath;
            private String bigExtPicPath2;
            /**
             * A long here, while the child records keep startDate and lastPossibleActiveDate as
             * Strings, so comparing dates across levels needs a conversion. This class does not
             * fix the unit of the long.
             */
            private long calDate;
            private String casePicPath;
            private String casePicPath2;
            /**
             * Held as a String, while the child SubListAllBean keeps eventId as an int, so the two
             * cannot be matched with equals without converting one side.
             */
            private String eventTypeId;
            private String eventTypeName;
            private String historySuccessRate;
            /**
             * Both flags are ints that accept any value, and an unset flag reads 0, which cannot
             * be told apart from an explicit 0.
             */
            private int isFollow;
            private int isHot;
            private String market;
            private int rateTypeId;
            private int selectedCount;
            private String smallExtPicPath;
            private String smallExtPicPath2;
            /**
             * The two child lists are separate List references; each is returned as stored, null
             * until set, and never copied.
             */
            private List<SubListBean> subList;
            private List<SubListAllBean> subListAll;
            /**
             * Any int is accepted, and the child SubListAllBean has its own trend field that
             * nothing keeps equal to this one.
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

            public String getEventTypeId() {
                return eventTypeId;
            }

            public String getEventTypeName() {
                return eventTypeName;
            }

            public String getHistorySuccessRate() {
                return historySuccessRate;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public int getIsHot() {
                return isHot;
            }

            public String getMarket() {
                return market;
            }

            public int getRateTypeId() {
                return rateTypeId;
            }

            public int getSelectedCount() {
                return selectedCount;
            }

            public String getSmallExtPicPath() {
                return smallExtPicPath;
            }

            public String getSmallExtPicPath2() {
                return smallExtPicPath2;
            }

            /**
             * Returns the live list, so appending to the result changes this entry.
             */
            public List<SubListBean> getSubList() {
                return subList;
            }

            public List<SubListAllBean> getSubListAll() {
                return subListAll;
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

            public void setEventTypeId(String eventTypeId) {
                this.eventTypeId = eventTypeId;
            }

            public void setEventTypeName(String eventTypeName) {
                this.eventTypeName = eventTypeName;
            }

            public void setHistorySuccessRate(String historySuccessRate) {
                this.historySuccessRate = historySuccessRate;
            }

            public void setIsFollow(int isFollow) {
                this.isFollow = isFollow;
            }

            public void setIsHot(int isHot) {
                this.isHot = isHot;
            }

            public void setMarket(String market) {
                this.market = market;
            }

            public void setRateTypeId(int rateTypeId) {
                this.rateTypeId = rateTypeId;
            }

            public void setSelectedCount(int selectedCount) {
                this.selectedCount = selectedCount;
            }

            public void setSmallExtPicPath(String smallExtPicPath) {
                this.smallExtPicPath = smallExtPicPath;
            }

            public void setSmallExtPicPath2(String smallExtPicPath2) {
                this.smallExtPicPath2 = smallExtPicPath2;
            }

            public void setSubList(List<SubListBean> subList) {
                this.subList = subList;
            }

            public void setSubListAll(List<SubListAllBean> subListAll) {
                this.subListAll = subListAll;
            }

            public void setTrend(int trend) {
                this.trend = trend;
            }

            /**
             * The wider per-item record, with 22 fields against SubListBean's 7. It has all seven
             * of SubListBean's field names, but changePct is a String here and a double there, so
             * copying a record from one type to the other needs a parse or a format step.
             */
            public static class SubListAllBean {
                private String assetId;
                /**
                 * Three long fields (calDate, createTime, selectionTime) sit beside String date
                 * fields (startDate, lastPossibleActiveDate), so ordering records by a mix of them
                 * needs conversion first.
                 */
                private long calDate;
                /**
                 * Two change values are kept side by side, changePct as a String and changePct2 as
                 * a double. Each is set independently, so nothing keeps them consistent, and a
                 * reader must choose which one to use.
                 */
                private String changePct;
                private double changePct2;
                private long createTime;
                /**
                 * eventId and eventSuccessRateId are ints, eventTid is a String, and id is an int.
                 * Unset ints read 0, which a lookup by id cannot tell apart from a real 0.
                 */
                private int eventId;
                private int eventSuccessRateId;
                private String eventTid;
                private int id;
                /**
                 * A String flag, unlike the int flags on the parent entry, so comparisons must use
                 * string equality and must allow for null.
                 */
                private String isActive;
                private String lastPossibleActiveDate;
                private String market;
                private String pricePeriod;
                private int secStype;
                /**
                 * Price and change values are kept as text, so any formatting the sender used
                 * (digits, signs, blanks) is preserved exactly and must be parsed by the reader.
                 */
                private String selectedPrice;
                private String selectionChangePct;
                private long selectionTime;
                private String startDate;
                private String stockName;
                private String symbolCode;
                private String tradingHorizon;
                private int trend;

                public String getAssetId() {
                    return assetId;
                }

                public long getCalDate() {
                    return calDate;
                }

                public String getChangePct() {
                    return changePct;
                }

                public double getChangePct2() {
                    return changePct2;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public int getEventId() {
                    return eventId;
                }

                public int getEventSuccessRateId() {
                    return eventSuccessRateId;
                }

                public String getEventTid() {
                    return eventTid;
                }

                public int getId() {
                    return id;
                }

                public String getIsActive() {
                    return isActive;
                }

                public String getLastPossibleActiveDate() {
                    return lastPossibleActiveDate;
                }

                public String getMarket() {
                    return market;
                }

                public String getPricePeriod() {
                    return pricePeriod;
                }

                public int getSecStype() {
                    return secStype;
                }

                public String getSelectedPrice() {
                    return selectedPrice;
                }

                public String getSelectionChangePct() {
                    return selectionChangePct;
                }

                public long getSelectionTime() {
                    return selectionTime;
                }

                public String getStartDate() {
                    return startDate;
                }

                public String getStockName() {
                    return stockName;
                }

                public String getSymbolCode() {
                    return symbolCode;
                }

                public String getTradingHorizon() {
                    return tradingHorizon;
                }

                public int getTrend() {
                    return trend;
                }

                public void setAssetId(String assetId) {
                    this.assetId = assetId;
                }

                public void setCalDate(long calDate) {
                    this.calDate = calDate;
                }

                public void setChangePct(String changePct) {
                    this.changePct = changePct;
                }

                /**
                 * Stores any double unchanged, including NaN and the infinities, so code that sums
                 * or sorts these values must allow for them.
                 */
                public void setChangePct2(double changePct2) {
                    this.changePct2 = changePct2;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public void setEventId(int eventId) {
                    this.eventId = eventId;
                }

                public void setEventSuccessRateId(int eventSuccessRateId) {
                    this.eventSuccessRateId = eventSuccessRateId;
                }

                public void setEventTid(String eventTid) {
                    this.eventTid = eventTid;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIsActive(String isActive) {
                    this.isActive = isActive;
                }

                public void setLastPossibleActiveDate(String lastPossibleActiveDate) {
                    this.lastPossibleActiveDate = lastPossibleActiveDate;
                }

                public void setMarket(String market) {
                    this.market = market;
                }

                public void setPricePeriod(String pricePeriod) {
                    this.pricePeriod = pricePeriod;
                }

                public void setSecStype(int secStype) {
                    this.secStype = secStype;
                }

                public void setSelectedPrice(String selectedPrice) {
                    this.selectedPrice = selectedPrice;
                }

                public void setSelectionChangePct(String selectionChangePct) {
                    this.selectionChangePct = selectionChangePct;
                }

                public void setSelectionTime(long selectionTime) {
                    this.selectionTime = selectionTime;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public void setStockName(String stockName) {
                    this.stockName = stockName;
                }

                public void setSymbolCode(String symbolCode) {
                    this.symbolCode = symbolCode;
                }

                public void setTradingHorizon(String tradingHorizon) {
                    this.tradingHorizon = tradingHorizon;
                }

                public void setTrend(int trend) {
                    this.trend = trend;
                }
            }

            /**
             * The smaller per-item record, holding identity fields and one numeric change value.
             * Its instances live in a list separate from subListAll, and nothing links a
             * SubListBean to a SubListAllBean with the same assetId.
             */
            public static class SubListBean {
                private String assetId;
                /**
                 * A primitive double, so a missing value reads 0.0, the same as a real zero
                 * change; compare SubListAllBean, where changePct is a String that can be null.
                 */
                private double changePct;
                private String market;
                /**
                 * Any int is accepted, and an unset value reads 0.
                 */
                private int secStype;
                private String startDate;
                private String stockName;
                private String symbolCode;

                public String getAssetId() {
                    return assetId;
                }

                public double getChangePct() {
                    return changePct;
                }

                public String getMarket() {
                    return market;
                }

                public int getSecStype() {
                    return secStype;
                }

                public String getStartDate() {
                    return startDate;
                }

                public String getStockName() {
                    return stockName;
                }

                public String getSymbolCode() {
                    return symbolCode;
                }

                public void setAssetId(String assetId) {
                    this.assetId = assetId;
                }

                /**
                 * Like every setter here it does no range check, so negative and very large values
                 * are stored as given.
                 */
                public void setChangePct(double changePct) {
                    this.changePct = changePct;
                }

                public void setMarket(String market) {
                    this.market = market;
                }

                public void setSecStype(int secStype) {
                    this.secStype = secStype;
                }

                public void setStartDate(String startDate) {
                    this.startDate = startDate;
                }

                public void setStockName(String stockName) {
                    this.stockName = stockName;
                }

                /**
                 * Last field of the tree; as elsewhere, null is stored without complaint.
                 */
                public void setSymbolCode(String symbolCode) {
                    this.symbolCode = symbolCode;
                }
            }
        }
    }
}
