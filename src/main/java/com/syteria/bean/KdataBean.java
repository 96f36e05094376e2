/*
 * Extends BaseResponse with a list of KdataInfo entries; the list is null until setResult assigns
 * one.
 */
package com.syteria.bean;

import com.syteria.base.BaseResponse;

import java.util.List;

/**
 * K线数据
 */
public class KdataBean extends BaseResponse {
    private List<KdataInfo> result;

    public List<KdataInfo> getResult() {
        return result;
    }

    public void setResult(List<KdataInfo> result) {
        this.result = result;
}
}
