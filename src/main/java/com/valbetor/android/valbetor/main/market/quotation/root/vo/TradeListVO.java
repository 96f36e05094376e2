/*
 * Wraps a single list of TradeListInfo entries under a data property, with a getter and a setter.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import java.util.List;

public class TradeListVO {

    private List<TradeListInfo> data;

    public List<TradeListInfo> getData() {
        return data;
    }

    public void setData(List<TradeListInfo> data) {
        this.data = data;
    }
}
