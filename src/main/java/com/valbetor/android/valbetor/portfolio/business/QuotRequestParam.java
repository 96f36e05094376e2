/*
 * Builds the JSON bodies sent to the quote endpoints. Each builder fills a fresh params object
 * with the session id and its own fields, then passes it to wrapParams, which nests it under
 * "params" beside a fixed "version" of "1.0". For example, buildSession("s") yields
 * {"version":"1.0","params":{"sessionId":"s"}}. A JSONException is only printed, so every builder
 * still returns a wrapper.
 */
package com.valbetor.android.valbetor.portfolio.business;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * Builds request parameters for the quote interfaces.
 */
public class QuotRequestParam {


	/**
	 * Build version update parameter
	 */
	public static JSONObject buildSessionVersion(String sessionId,
			long ver) {
		JSONObject params = new JSONObject();
		try {
			params.put("sessionId", sessionId);
			// The data version goes under "ver" here but under "version" in buildPagedVersion, so
			// the two builders are not interchangeable.
			params.put("ver", ver);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return wrapParams(params);
	}
	

	/**
	 * Build version update parameter with paged 
	 */
	public static JSONObject buildPagedVersion(String sessionId, long version, int pageSize, int currentPage) {
		JSONObject params = new JSONObject();
		try {
			params.put("sessionId", sessionId);
			params.put("version", version);
			// Both values are sent exactly as given; StockInfoUpdateManager passes a page size of
			// 500 and a 1-based page number.
			params.put("pageSize", pageSize);
			params.put("currentPage", currentPage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return wrapParams(params);
	}

	/**
	 * Build request param only has session id.
	 */
	public static JSONObject buildSession(String sessionId) {
		JSONObject params = new JSONObject();
		try {
			params.put("sessionId", sessionId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wrapParams(params);
	}

	
	/**
	 * Build the bchType / bchId parameters
	 */
	public static JSONObject buildBchParam(String sessionId, int bchType,
			String bchId) {
		JSONObject params = new JSONObject();
		try {
			params.put("sessionId", sessionId);
			params.put("bchType", bchType);
			// org.json removes a key whose value is null, so a null bchId leaves "bchId" out of
			// the request instead of sending null.
			params.put("bchId", bchId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return wrapParams(params);
	}

	

	/**
	 * Build the bchType / bchId parameters with a start time
	 */
	public static JSONObject buildBchStartTimeParam(String sessionId, long startTime, int bchType,
			String bchId) {
		JSONObject params = new JSONObject();
		try {
			params.put("sessionId", sessionId);
			params.put("startTime", startTime);
			params.put("bchType", bchType);
			params.put("bchId", bchId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return wrapParams(params);
	}

	

	/**
	 * build search stocks param
	 */
	public static JSONObject buildSearchParam(String sessionId, String condition, int flag,
			int curPage, int pageRow) {
		JSONObject params = new JSONObject();
		try {
			params.put("sessionId", sessionId);
			// A null condition is likewise dropped from params rather than sent as an empty value.
			params.put("condition", condition);
			params.put("flag", flag);
			params.put("curPage", curPage);
			params.put("pageRow", pageRow);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return wrapParams(params);
	}
	


	/**
	 * Request data package format
	 */
	public static JSONObject wrapParams(JSONObject params) {

		JSONObject request = new JSONObject();
		try {
			// The envelope version is a fixed string, separate from any data version placed inside
			// params.
			request.put("version", "1.0");
			request.put("params", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return request;
	}
}
