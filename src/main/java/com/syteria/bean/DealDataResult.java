/*
 * Extends BaseResponse with a list of DealDataBean items; getResult returns the stored reference
 * itself, or null if none was set.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

public class DealDataResult extends BaseResponse {
    private List<DealDataBean> result;

    public List<DealDataBean> getResult() {
        return result;
    }

    public void setResult(List<DealDataBean> result) {
        this.result = result;
    }
}
