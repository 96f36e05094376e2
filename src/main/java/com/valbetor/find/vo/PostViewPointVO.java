/*
 * ApiResult subtype, typed with itself, adding one public viewpointId field.
 */
package com.valbetor.find.vo;

import com.valbetor.http.model.ApiResult;

public class PostViewPointVO extends ApiResult<PostViewPointVO> {
	public long viewpointId;
}
