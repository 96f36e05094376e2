/*
 * Builds the JSON request bodies for the portfolio calls. Each builder fills a JSONObject with the
 * session id and call-specific keys, then wraps it with wrapParams. For example,
 * buildRtIndexParams("s", 7) gives {"version":"1.0","params":{"sessionId":"s","ptfId":7}}.
 */
package com.valbetor.android.valbetor.portfolio.business;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PtfRequestParam {

	public static JSONObject buildPermissionParams(String sessionId, long ptfId) {
		JSONObject params = new JSONObject();

		// A JSONException is printed and then ignored, and the partly filled object is still
		// wrapped and returned.
		try {
			params.put("sessionId", sessionId);
			params.put("ptfId", ptfId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wrapParams(params);
	}

	public static JSONObject buildHdIndexParams(String sessionId, long ptfId,
			int action, int period) {
		JSONObject params = new JSONObject();

		try {
			params.put("sessionId", sessionId);
			params.put("ptfId", ptfId);

			params.put("period", period);
			params.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wrapParams(params);
	}

	public static JSONObject buildRtIndexParams(String sessionId, long ptfId) {
		JSONObject params = new JSONObject();

		try {
			params.put("sessionId", sessionId);
			params.put("ptfId", ptfId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wrapParams(params);
	}

	public static JSONObject buildFavParams(String sessionId,
			JSONArray ptfIds, int action) {
		JSONObject params = new JSONObject();

		try {
			params.put("sessionId", sessionId);
			// The array is nested as given, so each id in it becomes an element of the ptfIds
			// value.
			params.put("ptfIds", ptfIds);
			params.put("action", action);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wrapParams(params);
	}

	public static JSONObject buildPtfInfoParams(String sessionId, long ptfId,
			long flag) {
		JSONObject params = new JSONObject();

		try {
			params.put("sessionId", sessionId);
			params.put("ptfId", ptfId);
			params.put("flag", flag);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wrapParams(params);
	}

	/**
	 * Puts the parameters under "params" next to a fixed "version" of "1.0". Every builder in this
	 * class returns this wrapped form.
	 */
	public static JSONObject wrapParams(JSONObject params) {
		JSONObject wrappedParams = new JSONObject();

		try {
			wrappedParams.put("version", "1.0");
			wrappedParams.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return wrappedParams;
	}
}
