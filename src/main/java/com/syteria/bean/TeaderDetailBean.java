/*
 * Extends BaseResponse with a single TeaderResult, returned by reference and null until setResult
 * assigns it.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class TeaderDetailBean extends BaseResponse{

    private TeaderResult result;

    public TeaderResult getResult() {
        return result;
    }

    public void setResult(TeaderResult result) {
        this.result = result;
}
}
