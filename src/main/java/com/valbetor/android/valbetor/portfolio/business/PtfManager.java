/*
 * Sends portfolio requests over HTTP and reports their results as PtfEvents through
 * ResponseHandler. Every public request first checks the network. When offline it posts a PtfEvent
 * with subtype -1 and the network_offline text instead of sending. Request bodies come from
 * PtfRequestParam, or from Gson serialization of a request object in sendRequest. Each
 * ResponseHandler gets the event type under which the reply is published, and the index requests
 * also pass along the portfolio id.
 */
package com.valbetor.android.valbetor.portfolio.business;

import android.content.Context;

import com.google.gson.Gson;
import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.ResponseHandler;
import com.valbetor.android.valbetor.common.message.event.PtfEvent;
import com.valbetor.android.valbetor.portfolio.model.JFBasePtfReqVo;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class PtfManager {
	/**
	 * Lazily created shared instance, built with the application context of the first caller.
	 */
	private static PtfManager instance = null;

	private JFApplication app = null;

	public PtfManager(Context context) {
		if (app == null) {
			app = (JFApplication) context.getApplicationContext();
		}
	}

	public static PtfManager getInstance(Context context) {
		if (instance == null) {
			synchronized (PtfManager.class) {
				if (instance == null) {
					instance = new PtfManager(context);
				}
			}
		}
		return instance;
	}

	/**
	 * The action string goes unchanged into the response handler and does not appear in the
	 * request parameters.
	 */
	public void requestPtfInfo(long ptfId, long flags, String action) {
		if (!app.isNetworkOnline()) {
			postOfflineEvent(548);
		} else {
			// The 4L bit is always ORed into the caller's flags, so flags 1 is sent as 5.
			long ALL_FLAGS = 4L;
			HttpUtils.request(app, APIConfig.buildQuoteServerUrl("/ptf_api/get_ptf_info"),
					PtfRequestParam.buildPtfInfoParams(app.getSessionId(),
							ptfId, flags | ALL_FLAGS),
					new ResponseHandler(548, app, 1, false, action, null));
		}
	}

	public void requestPtfInfo(long ptfId, long flags) {
		requestPtfInfo(ptfId, flags, null);
	}

	/**
	 * The reply is tagged 519, which ChartManager handles in processDetailRtIndex.
	 */
	public void requestPtfRtIndex(long ptfId) {
		if (!app.isNetworkOnline()) {
			postOfflineEvent(519);
		} else {
			HttpUtils.request(
					app,
					APIConfig
							.buildQuoteServerUrl("/ptf_api/get_ptf_rt_index"),
					PtfRequestParam.buildRtIndexParams(app.getSessionId(),
							ptfId),
					new ResponseHandler(
							519, app, 1,
							true, null, Long.valueOf(ptfId)));
		}
	}

	/**
	 * requestType selects the reply type: 0 gives 518 (detail chart) and 1 gives 517 (adjust
	 * chart). requestType is also sent as the action parameter.
	 */
	public void requestPtfHdIndex(long ptfId, int requestType, int period) {
		int eventType;
		switch (requestType) {
		case 0:
			eventType = 518;
			break;

		case 1:
			eventType = 517;
			break;

		// Unknown types log and return, so no request is sent and no event is posted.
		default:
			Logger.error("PtfManager", "unsupport action type");
			return;
		}
		if (!app.isNetworkOnline()) {
			postOfflineEvent(eventType);
		} else {
			HttpUtils
					.request(app, APIConfig.buildQuoteServerUrl("/ptf_api/get_ptf_hd_index"),
							PtfRequestParam.buildHdIndexParams(
									app.getSessionId(), ptfId, requestType,
									period), new ResponseHandler(eventType, app, 1, true, null, Long.valueOf(ptfId)));
		}
	}

	/**
	 * Shorthand for the detail-chart request (type 0) with period 3.
	 */
	public void requestDefaultHdIndex(long ptfId) {
		requestPtfHdIndex(ptfId, 0,
				3);
	}

	/**
	 * Wraps a single id in a one-element JSONArray so all favourite updates use the same array
	 * form.
	 */
	public void updateFav(long ptfId, int action) {
		JSONArray ptfIds = new JSONArray();
		ptfIds.put(ptfId);
		updateFav(ptfIds, action);
	}

	public void updateFav(JSONArray ptfIds, int action) {
		updateFav(ptfIds, action, new ResponseHandler(
				537, app, 1, false, null, ptfIds));
	}

	/**
	 * The caller's listener receives the reply directly. Only the offline case posts a PtfEvent,
	 * always with type 537.
	 */
	public void updateFav(JSONArray ptfIds, int action, VolleyResponseListener responseListener) {
		if (!app.isNetworkOnline()) {
			postOfflineEvent(537);
		} else {

			HttpUtils.request(
					app,
					APIConfig
							.buildQuoteServerUrl("/ptf_api/update_fav"),
					PtfRequestParam.buildFavParams(app.getSessionId(), ptfIds,
							action), responseListener);
		}
	}

	public void requestPermission(long ptfId) {
		if (!app.isNetworkOnline()) {
			postOfflineEvent(536);
		} else {
			HttpUtils.request(
					app,
					APIConfig
							.buildQuoteServerUrl("/ptf_api/get_ptf_permission"),
					PtfRequestParam.buildPermissionParams(app.getSessionId(),
							ptfId),
					new ResponseHandler(536,
							app, 1, false, null,
							null));
		}
	}

	/**
	 * Builds the request from a JFBasePtfReqVo via sendRequest rather than from PtfRequestParam.
	 */
	public void requestFollowers(long ptfId) {
		JFBasePtfReqVo dto = new JFBasePtfReqVo();
		dto.setSessionId(app.getSessionId());
		dto.setPtfId(ptfId);
		sendRequest(773,
				APIConfig
						.buildQuoteServerUrl("/ptf_api/get_ptf_follower"),
				dto, false);
	}
	
	public void requestAttention(long ptfId) {
		JFBasePtfReqVo dto = new JFBasePtfReqVo();
		dto.setSessionId(app.getSessionId());
		dto.setPtfId(ptfId);
		sendRequest(561,
				APIConfig
						.buildQuoteServerUrl("/ptf_api/get_ptf_attention"),
				dto, false);
	}

	/**
	 * Serializes obj with Gson and hands the JSON string to ReqParamUtils. The save flag goes to
	 * the response handler.
	 */
	public void sendRequest(int eventType, String url, Object obj, boolean save) {
		if (!app.isNetworkOnline()) {
			postOfflineEvent(eventType);
		} else {
			HttpUtils.request(
					app,
					url,
					ReqParamUtils.buildRequestFromJson((new Gson()).toJson(obj)),
					new ResponseHandler(eventType, app,
							1, save, null,
							null));
		}
	}

	private void postOfflineEvent(int eventType) {
		postOfflineEvent(eventType, null);
	}

	/**
	 * The second argument is stored in the event's status field; the one-argument overload passes
	 * null.
	 */
	private void postOfflineEvent(int eventType, String extraTwo) {
		PtfEvent event = new PtfEvent(eventType,
				-1);
		event.text = app.getResources().getString(R.string.network_offline);
		event.status = extraTwo;
		EventBus.getDefault().post(event);
	}

}
