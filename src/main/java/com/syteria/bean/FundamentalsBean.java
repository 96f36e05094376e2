/*
 * Extends BaseResponse with a list of FundamentalsInfo entries; getResult returns the stored
 * reference, or null if never set.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

public class FundamentalsBean extends BaseResponse {

    private List<FundamentalsInfo> result;

    public List<FundamentalsInfo> getResult() {
        return result;
    }

    public void setResult(List<FundamentalsInfo> result) {
        this.result = result;
    }
}
