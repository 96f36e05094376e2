/*
 * Pairs an asset's identity with its chart data: a ReWriteTreeSet of points of type T plus
 * previous close, high and low, kept as strings that start at "0".
 */
package com.valbetor.android.valbetor.main.market.quotation.root.bean;

import com.valbetor.android.valbetor.main.market.quotation.root.utils.ReWriteTreeSet;

public class StockChartBean<T> extends StockBaseBean {

    /**
     * Created non-null; setDataSet replaces the reference with the caller's set, so later changes
     * to that set show through this bean.
     */
    private ReWriteTreeSet<T>  dataSet= new ReWriteTreeSet<T>();    //数据集
    private String yesterdayClose = "0";     //昨收
    private String maxPrice = "0";     // 最高
    private String minPrice = "0";     // 最低

    public ReWriteTreeSet<T> getDataSet() {
        return dataSet;
    }

    public void setDataSet(ReWriteTreeSet<T> dataSet) {
        this.dataSet = dataSet;
    }

    public String getYesterdayClose() {
        return yesterdayClose;
    }

    public void setYesterdayClose(String yesterdayClose) {
        this.yesterdayClose = yesterdayClose;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    public void setMaxPrice(String maxPrice) {
        this.maxPrice = maxPrice;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public void setMinPrice(String minPrice) {
        this.minPrice = minPrice;
    }
}
