/*
 * Loads the margin stock list from the market-info API for a list screen. The view supplies the
 * query (sort field, direction, page, count, optional asset id) at the moment of the call. The
 * view gets back either a parsed list of MarginListVo or a failure message. The presenter keeps
 * the context for the session id and the view for both input and output.
 */
package com.valbetor.trade.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.trade.iview.IMarginListView;
import com.valbetor.trade.vo.MarginListVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MarginListPresent {
    private IMarginListView view;
    private Context context;
    public MarginListPresent(Context context, IMarginListView view) {
        this.context = context;
        this.view = view;
    }
    /**
     * Reads all query values from the view each time, so the view must hold current values before
     * this is called.
     */
    public void getMarginList() {
        JSONObject params = new JSONObject();
        ReqParamUtils.putValue(params, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(params, "sortField", view.sortField());
        ReqParamUtils.putValue(params, "direction", view.direction());
        ReqParamUtils.putValue(params, "page", view.page());
        ReqParamUtils.putValue(params, "count", view.count());
        // The asset id is sent as a one-element assetIds array, and only when it is non-empty.
        if (!TextUtils.isEmpty(view.assetId())) {
            JSONArray array = new JSONArray();
            array.put(view.assetId());
            ReqParamUtils.putValue(params, "assetIds", array);
        }
        JSONObject object = new JSONObject();
        // The server expects the query nested under a "params" key of the outer body.
        ReqParamUtils.putValue(object, "params", params);
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/margin_stock_list"), object, new HttpResponseListener<String>() {
            @Override
            public void onErrorCode(ApiException e) {
                view.onFailure(e.getDisplayMessage());
            }

            @Override
            public void onSuccess(String s) {
                try {
                    JSONObject object = new JSONObject(s);
                    // optInt gives 0 for a missing code as well, so a body without "code" is
                    // handled as success.
                    if (object.optInt("code") == 0) {
                        JSONArray array = object.optJSONArray("result");
                        // A missing or empty result array is reported as a failure with an empty
                        // message, not as an empty list.
                        if (array != null && array.length() > 0) {
                            List<MarginListVo> list = new ArrayList<>();
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject item = array.optJSONObject(i);
                                // Each array element is parsed separately with Gson into a
                                // MarginListVo.
                                MarginListVo vo = GsonManager.getInstance().fromJson(item.toString(), MarginListVo.class);
                                list.add(vo);
                            }
                            view.onSuccess(list);
                        } else {
                            view.onFailure("");
                        }
                    } else {
                        // Non-zero codes pass the server's "message" text to the view.
                        view.onFailure(object.optString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed JSON reaches the view as a failure with the parser's message.
                    view.onFailure(e.getMessage());
                }
            }
        });
    }
}
