package com.valbetor.android.valbetor.main.market.quotation.f10.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Dividends of a stock: the latest dividend, the dividend history, allotments and issues
 * (each of the last two a list of tables).
 */
public class StkDivVo implements Serializable {
    /** 最新分红 */
    private List<List<String>> div;
    /** 历史分红 */
    private List<List<String>> divHis;
    /** 配股 */
    private List<List<List<String>>> allots;
    /** 增发 */
    private List<List<List<String>>> issues;

    public List<List<String>> getDiv() {
        return div;
    }

    public void setDiv(List<List<String>> div) {
        this.div = div;
    }

    public List<List<String>> getDivHis() {
        return divHis;
    }

    public void setDivHis(List<List<String>> divHis) {
        this.divHis = divHis;
    }

    public List<List<List<String>>> getAllots() {
        return allots;
    }

    public void setAllots(List<List<List<String>>> allots) {
        this.allots = allots;
    }

    public List<List<List<String>>> getIssues() {
        return issues;
    }

    public void setIssues(List<List<List<String>>> issues) {
        this.issues = issues;
    }
}
