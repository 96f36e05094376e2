/*
 * Carries one intraday time-sharing point as strings, keyed by its millisecond timestamp. Only
 * timeMillis takes part in equals, hashCode and ordering. Two points with the same time therefore
 * count as duplicates in a set, even when their price or volume differ. compareTo sorts points by
 * ascending time.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

/**
 * @Title: TimeSharingBean
 * @Description: 封装分时数据bean
 */
public class TimeSharingBean implements Comparable {
    /** 时间戳*/
    private Long timeMillis = 0L;
    /** 现价*/
    private String price = "";
    /** 交易量*/
    private String volume = "";
    /** 成交额*/
    private String amount = "";
    /** 交易标识*/
    private String tradeFlag = "Y";

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    /**
     * Starts empty, like the other string fields, so a point that never had an average price set
     * returns "" rather than null.
     */
    private String avgPrice = "";

    @Override
    public int compareTo(Object another) {
        // The raw Comparable signature means the argument is cast, so comparing with anything
        // other than a TimeSharingBean throws ClassCastException.
        return compareMillis((TimeSharingBean) another);
    }

    public Long getTimeMillis() {
        return timeMillis;
    }
    public void setTimeMillis(Long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }

    public String getVolume() {
        return volume;
    }
    public void setVolume(String volume) {
        this.volume = volume;
    }

    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTradeFlag() {
        return tradeFlag;
    }
    public void setTradeFlag(String tradeFlag) {
        this.tradeFlag = tradeFlag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final TimeSharingBean timeSharingBean = (TimeSharingBean) o;
        // Compares only the timestamps, treating two null timestamps as equal; price, volume,
        // amount, tradeFlag and avgPrice are ignored.
        if (timeMillis != null ? !timeMillis.equals(timeSharingBean.timeMillis) : timeSharingBean.timeMillis != null)
            return false;

        return true;
    }
    @Override
    public int hashCode() {
        // Consistent with equals: equal timestamps give equal hashes, and a null timestamp hashes
        // to 0.
        return (timeMillis != null ? timeMillis.hashCode() : 0);
    }

    public int compareMillis(TimeSharingBean another) {
        // Unboxes both timestamps, so both must be non-null; the sign of the difference picks the
        // result, e.g. 1000 vs 2000 gives -1000 and so -1.
        return timeMillis - another.timeMillis > 0 ? 1 : timeMillis - another.timeMillis == 0 ? 0 : -1;
    }

    @Override
    public String toString() {
        return "毫秒:" + timeMillis + " " + "现价:" + price;
    }
}
