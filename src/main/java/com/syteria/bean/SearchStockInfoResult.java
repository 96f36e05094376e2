/*
 * Extends BaseResponse with a list of StockInfoBean entries, kept by reference and null until
 * setResult assigns one.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

public class SearchStockInfoResult extends BaseResponse {
    private List<StockInfoBean> result;

    public List<StockInfoBean> getResult() {
        return result;
    }

    public void setResult(List<StockInfoBean> result) {
        this.result = result;
}
}
