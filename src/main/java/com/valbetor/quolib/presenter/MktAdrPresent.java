/*
 * Requests one page of the ADR ranking list for a given sort column, direction and page, and turns
 * the response into a list of AdrListVo for the IMktAdrView. The response string is parsed by
 * hand. A nonzero code sends the server message to loadFailed, an empty result array sends an
 * empty string, and a parsing exception sends the handled exception's message. Transport errors
 * pass their display message through onErrorCode.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IMktAdrView;
import com.valbetor.quolib.vo.AdrListVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MktAdrPresent {
    private IMktAdrView view;
    private Context context;

    public MktAdrPresent(Context context, IMktAdrView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 请求ADR排行列表
     *
     * @param sortField 排序列
     * @param sortDir   排序方向
     * @param page      页码
     */
    public void request(String sortField, int sortDir, int page) {
        JSONObject parms = new JSONObject();
        ReqParamUtils.putValue(parms, "sortField", sortField);
        ReqParamUtils.putValue(parms, "sortDir", sortDir);
        ReqParamUtils.putValue(parms, "page", page);
        // Here sessionId goes inside the parameters, and ReqParamUtils.getReqParam wraps them into
        // the final body; count fixes each page at 20 rows.
        ReqParamUtils.putValue(parms, "sessionId", UserInfoManager.getSessionId(context));
        ReqParamUtils.putValue(parms, "count", 20);

        final JSONObject jsonObj = ReqParamUtils.getReqParam(parms);

        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/adr_top_list"), jsonObj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                JSONObject json;
                try {
                    json = new JSONObject(response);
                    if (json.optInt("code") != 0) {
                        view.loadFailed(json.optString("message"));
                    } else {
                        JSONArray jsonArray = json.optJSONArray("result");
                        // An empty result array reports failure with an empty message and returns
                        // before the loop.
                        if (jsonArray != null && jsonArray.length() < 1) {
                            view.loadFailed("");
                            return;
                        }
                        List<AdrListVo> dataList = new ArrayList<>();

                        // Each element is serialized back to a string and decoded by Gson into one
                        // AdrListVo, keeping the array order.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.optJSONObject(i);
                            AdrListVo data = GsonManager.getInstance().fromJson(obj.toString(), AdrListVo.class);
                            dataList.add(data);
                        }
                        // putData is only reached with at least one item; otherwise the view gets
                        // loadFailed with an empty message.
                        if (dataList.size()<1){
                            view.loadFailed("");
                        }else {
                            view.putData(dataList);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from parsing or decoding are converted by
                    // ApiException.handleException, so the view receives a message string rather
                    // than the exception.
                    ApiException exception = ApiException.handleException(e);
                    view.loadFailed(exception.getMessage());
                }
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getDisplayMessage());
            }
        });
    }
}
