/*
 * Extends BaseResponse with one SrLineBean result, null until setResult assigns it.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class SrLineResult extends BaseResponse {
    private SrLineBean result;

    public SrLineBean getResult() {
        return result;
    }

    public void setResult(SrLineBean result) {
        this.result = result;
}
}
