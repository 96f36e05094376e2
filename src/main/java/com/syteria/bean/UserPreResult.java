/*
 * Extends BaseResponse with one UserPreBean result, null until setResult assigns it.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class UserPreResult extends BaseResponse {
    private UserPreBean result;

    public UserPreBean getResult() {
        return result;
    }

    public void setResult(UserPreBean result) {
        this.result = result;
}
}
