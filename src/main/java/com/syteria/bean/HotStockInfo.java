/*
 * Extends BaseResponse with a list of HotStock entries, stored and returned by reference without
 * checks.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

public class HotStockInfo extends BaseResponse {
    private List<HotStock> result;


    public List<HotStock> getResult() {
        return result;
    }

    public void setResult(List<HotStock> result) {
        this.result = result;
}
}
