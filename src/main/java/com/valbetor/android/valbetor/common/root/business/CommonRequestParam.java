/*
 * Passes a request JSON object to ReqParamUtils.buildRequestWithDefaultId and returns its result.
 */
package com.valbetor.android.valbetor.common.root.business;

import com.valbetor.android.valbetor.utils.network.ReqParamUtils;

import org.json.JSONObject;

public class CommonRequestParam
{
	public static JSONObject withCommonParams(JSONObject object)
	{
		return ReqParamUtils.buildRequestWithDefaultId(object);
	}
}
