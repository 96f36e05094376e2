package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Key financial indicators of a stock: a list of tables, each a list of rows of cells.
 */
public class StkFinanceVo implements Serializable {
    private List<List<List<String>>> data;

    public List<List<List<String>>> getData() {
        return data;
    }

    public void setData(List<List<List<String>>> data) {
        this.data = data;
    }
}
