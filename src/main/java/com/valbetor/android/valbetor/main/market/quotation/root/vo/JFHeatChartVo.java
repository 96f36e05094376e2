package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.io.Serializable;

/**
 * One point of the heat index chart: the time, the heat index and the price.
 */
public class JFHeatChartVo implements Serializable {
    private long ts;
    /** 热度指数 */
    private String index;
    private String price;

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
