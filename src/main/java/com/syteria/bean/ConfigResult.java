/*
 * Extends BaseResponse with one ConfigBean result, null until setResult assigns it.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

public class ConfigResult extends BaseResponse {
    private ConfigBean result;

    public ConfigBean getResult() {
        return result;
    }

    public void setResult(ConfigBean result) {
        this.result = result;
    }
}
