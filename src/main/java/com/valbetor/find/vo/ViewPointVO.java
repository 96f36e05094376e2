/*
 * ApiResult typed with a BaseViewPoint list, plus its own public data list field.
 */
package com.valbetor.find.vo;

import com.valbetor.http.model.ApiResult;
import com.valbetor.userlib.bean.BaseViewPoint;

import java.util.List;

public class ViewPointVO extends ApiResult<List<BaseViewPoint>> {
	public List<BaseViewPoint> data;
}
