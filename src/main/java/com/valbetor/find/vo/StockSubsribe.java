/*
 * ApiResult subtype adding a single int subscribe field.
 */
package com.valbetor.find.vo;

import com.valbetor.http.model.ApiResult;

public class StockSubsribe extends ApiResult<StockSubsribe> {
    public int subscribe;
}
