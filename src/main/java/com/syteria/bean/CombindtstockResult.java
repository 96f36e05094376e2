/*
 * Extends BaseResponse with a list of KlineBean entries plus two strings, k_type and stock_code.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

public class CombindtstockResult extends BaseResponse {
    /**
     * These fields are public, so callers can read or assign them directly as well as through the
     * accessors below, which add no checks of their own.
     */
    public String k_type;
    public List<KlineBean> result;
    public String stock_code;

    public String getK_type() {
        return k_type;
    }

    public List<KlineBean> getResult() {
        return result;
    }

    public String getStock_code() {
        return stock_code;
    }

    public void setK_type(String k_type) {
        this.k_type = k_type;
    }

    public void setResult(List<KlineBean> result) {
        this.result = result;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

}
