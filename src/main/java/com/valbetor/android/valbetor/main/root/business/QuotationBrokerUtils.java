/*
 * Builds and sends market subscribe and unsubscribe requests over HTTP. Each call packs the socket
 * channel id, the function ids and the asset id array into a parameter object, then lets the
 * application add its own entries. It wraps the result with a default request id and sends it to a
 * market URL with no response listener, so replies are not handled here.
 */
package com.valbetor.android.valbetor.main.root.business;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotationBrokerUtils {
	
	/**
	 * 取消行情订阅
	 */
	public static void unsubscribeMarket(Context context, JSONArray assetIds, String funIds) {
		// There is no early return here, unlike subscribeMarket.
		JSONObject paramObj = new JSONObject();
		ReqParamUtils.putString(paramObj, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
		ReqParamUtils.putString(paramObj, "funIds", funIds);
		ReqParamUtils.putArray(paramObj, "assetIds", assetIds);
		// Only the unsubscribe request carries this type field.
		ReqParamUtils.putString(paramObj, "type", "P");
		JFApplication.getApplication().addSelfUpIdToParam(paramObj);
		JSONObject requestObj = ReqParamUtils.buildRequestWithDefaultId(paramObj);
		HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe"), requestObj, (VolleyResponseListener) null);
	}
	
	/**
	 * 添加行情订阅
	 */
	public static void subscribeMarket(Context context, JSONArray assetIds, String funIds) {
		// A null asset array, or a null or empty funIds string, sends nothing.
		if(assetIds == null || TextUtils.isEmpty(funIds)) return ;
		JSONObject paramObj = new JSONObject();
		ReqParamUtils.putString(paramObj, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
		ReqParamUtils.putString(paramObj, "funIds", funIds);
		ReqParamUtils.putArray(paramObj, "assetIds", assetIds);
		JFApplication.getApplication().addSelfUpIdToParam(paramObj);
		JSONObject requestObj = ReqParamUtils.buildRequestWithDefaultId(paramObj);
		HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/subscribe"), requestObj, (VolleyResponseListener) null);
	}
}
