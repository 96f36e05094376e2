/*
 * Extends BaseResponse with a single ResistanceBean result, which stays null until setResult
 * assigns it.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class ResistanceResult extends BaseResponse {
    private ResistanceBean result;

    public ResistanceBean getResult() {
        return result;
    }

    public void setResult(ResistanceBean result) {
        this.result = result;
}
}
