/*
 * Extends BaseResponse with one SrAlertBean result, null until setResult assigns it.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class SrAlertResult extends BaseResponse {
    private SrAlertBean result;

    public SrAlertBean getResult() {
        return result;
    }

    public void setResult(SrAlertBean result) {
        this.result = result;
}
}
