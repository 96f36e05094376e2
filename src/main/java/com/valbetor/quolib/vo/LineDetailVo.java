/*
 * Mutable holder for one event record: its own id, an event type id and name, a market, a long
 * date value, a stock count, a description, an int trend code, a success rate and average change
 * percent kept as text, and two picture paths. Unlike the other value objects here it is not
 * Serializable, and every accessor just reads or writes its field.
 */
package com.valbetor.quolib.vo;

public class LineDetailVo {

    private int id;
    private int eventTypeId;
    private String eventTypeName;
    private String market;
    /**
     * Held as a long with no unit conversion; the accessor returns whatever number was set, 0 by
     * default.
     */
    private long calDate;
    private int stockCount;
    private String formDesc;
    private int trend;
    /**
     * Both rate fields are stored as text exactly as set, so any percent sign or number format
     * comes from the supplier, not from this class.
     */
    private String historySuccessRate;
    private String avgChangePct;
    private String casePicPath;
    private String casePicPath2;

    public String getAvgChangePct() {
        return avgChangePct;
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

    public int getEventTypeId() {
        return eventTypeId;
    }

    public String getEventTypeName() {
        return eventTypeName;
    }

    public String getFormDesc() {
        return formDesc;
    }

    public String getHistorySuccessRate() {
        return historySuccessRate;
    }

    public int getId() {
        return id;
    }

    public String getMarket() {
        return market;
    }

    public int getStockCount() {
        return stockCount;
    }

    public int getTrend() {
        return trend;
    }

    public void setAvgChangePct(String avgChangePct) {
        this.avgChangePct = avgChangePct;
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

    public void setEventTypeId(int eventTypeId) {
        this.eventTypeId = eventTypeId;
    }

    public void setEventTypeName(String eventTypeName) {
        this.eventTypeName = eventTypeName;
    }

    public void setFormDesc(String formDesc) {
        this.formDesc = formDesc;
    }

    public void setHistorySuccessRate(String historySuccessRate) {
        this.historySuccessRate = historySuccessRate;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setStockCount(int stockCount) {
        this.stockCount = stockCount;
    }

    public void setTrend(int trend) {
        this.trend = trend;
    }
}
