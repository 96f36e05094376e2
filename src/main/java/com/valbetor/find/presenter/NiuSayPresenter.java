/*
 * Sends three adviser requests, each with a session-stamped JSON body, and forwards the parsed
 * replies to an INiuSayView. fetchFollow and fetchRecommend both hand result.data to
 * updateNiuView, while fetchSquareIndex hands the niuRcmd list to updateRecommendFollow only when
 * it has entries. Errors reach the view through onFailed, and the presenter keeps no state besides
 * the view.
 */
package com.valbetor.find.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.INiuSayView;
import com.valbetor.find.vo.RecommendedFollowVO;
import com.valbetor.find.vo.ViewPointVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;

import java.util.List;

import org.json.JSONObject;

public class NiuSayPresenter {

	private INiuSayView view;

	public NiuSayPresenter(INiuSayView view) {
		this.view = view;
	}

	/**
	 * 关注
	 */
	public void fetchFollow(Context mContext, long userId, long viewPointId) {
		JSONObject jsonObject = new JSONObject();
		// The user id is sent under the key "readId", together with the viewpoint id.
		ReqParamUtils.putValue(jsonObject, "readId", userId);
		ReqParamUtils.putValue(jsonObject, "viewpointId", viewPointId);
		ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(mContext));
		jsonObject = ReqParamUtils.getReqParam(jsonObject);
		HttpServer.getInstance().post(FindAPIConfig.getNewAdviserApiUrl("/adviser/fetch_my_viewpoint_list"), jsonObject, new HttpResponseListener<ViewPointVO>() {
			@Override
			public void onErrorCode(ApiException exception) {
				view.onFailed(exception.getCode(),
						exception.getDisplayMessage());
			}

			@Override
			public void onSuccess(ViewPointVO result) {
				try {
                    // An exception thrown while the view updates is printed and swallowed, so
                    // onFailed is not called afterwards.
                    view.updateNiuView(result.data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public void fetchRecommend(Context mContext,long userId) {
		JSONObject jsonObject = new JSONObject();
		ReqParamUtils.putValue(jsonObject, "readId", userId);
		// The recommendation count is fixed at 20 per request.
		ReqParamUtils.putValue(jsonObject, "count", 20);
		ReqParamUtils.putValue(jsonObject, "sessionId", UserInfoManager.getSessionId(mContext));
		jsonObject = ReqParamUtils.getReqParam(jsonObject);
		HttpServer.getInstance().post(FindAPIConfig.getNewAdviserApiUrl("/adviser/fetch_adviser_note_list"), jsonObject, new HttpResponseListener<ViewPointVO>() {
			@Override
			public void onErrorCode(ApiException exception) {
                view.onFailed(exception.getCode(),
						exception.getDisplayMessage());
			}

			@Override
			public void onSuccess(ViewPointVO result) {
				try {
					view.updateNiuView(result.data);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * 推荐关注广场页头部接口
	 */
	public void fetchSquareIndex(Context mContext) {
		JSONObject jsonObject = new JSONObject();
		// Here the session id goes through the getReqParam overload instead of being put into the
		// body as a field.
		jsonObject = ReqParamUtils.getReqParam(jsonObject, UserInfoManager.getSessionId(mContext));
		HttpServer.getInstance().post(FindAPIConfig.getNewAdviserApiUrl("/adviser/square_index"), jsonObject, new HttpResponseListener<RecommendedFollowVO>() {
				@Override
				public void onSuccess(RecommendedFollowVO result) {
					List<RecommendedFollowVO.RecommendedFollowItem> niuRcmd = result.niuRcmd;
					// A null or empty list is reported as onFailed(-1000, null), the same code as
					// the error path, so only the null message sets it apart.
					if (niuRcmd != null && niuRcmd.size() != 0){
						try {
							view.updateRecommendFollow(result.niuRcmd);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						view.onFailed(-1000, null);
					}
				}

				@Override
				public void onErrorCode(ApiException exception) {
					// The fixed code -1000 is reported in place of the exception's own code; only
					// its display message is passed on.
					view.onFailed(-1000, exception.getDisplayMessage());
				}
		});
	}
}
