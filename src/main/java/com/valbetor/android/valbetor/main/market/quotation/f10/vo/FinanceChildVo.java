package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One financial statement of a stock: its rows of cells and the indexes of the rows shown
 * highlighted.
 */
public class FinanceChildVo implements Serializable {
    private List<List<String>> data;
    /** 需要高亮的行 */
    private List<Integer> highlight;

    public List<List<String>> getData() {
        return data;
    }

    public void setData(List<List<String>> data) {
        this.data = data;
    }

    public List<Integer> getHighlight() {
        return highlight;
    }

    public void setHighlight(List<Integer> highlight) {
        this.highlight = highlight;
    }
}
