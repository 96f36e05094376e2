/*
 * Loads the industry list for a market and module, the first page with loadData and later pages
 * with loadMoreData, and passes the decoded MoreIndustryVo list to IMoreHotIndustryView. Both
 * methods post to the same endpoint and share parseData. parseData reports a blank body or a JSON
 * failure as code -1, and a nonzero server code together with its message. The sort direction
 * comes from mSort, which setSort changes for the next request.
 */
package com.valbetor.quolib.presenter;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.IMoreHotIndustryView;
import com.valbetor.quolib.vo.MoreIndustryVo;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MoreHotIndustryPresenter {
    private IMoreHotIndustryView view;
    /**
     * Rows requested per call, sent as count by both load methods.
     */
    public static final int PAGE_SIZE = 15;
    /**
     * Starts at 4, so requests sort descending until setSort(3) is called.
     */
    private int mSort = 4;//排序方式，3为升序，其余为降序

    public MoreHotIndustryPresenter(IMoreHotIndustryView view) {
        this.view = view;
    }

    /**
     * A null or empty body reports -1 with no message. The list arrives as a JSON string under
     * result.data and is decoded with a TypeToken so that Gson builds a List<MoreIndustryVo>.
     */
    private void parseData(String data) {
        if (TextUtils.isEmpty(data))
            view.loadFailed(-1,null);
        else
            try {
                JSONObject json = new JSONObject(data);
                if (json.optInt("code") != 0) {
                    view.loadFailed(json.optInt("code"),json.optString("message"));
                    return;
                }
                JSONObject result = json.optJSONObject("result");
                String dataStr = result.optString("data");
                List<MoreIndustryVo> dataList = GsonManager.getInstance().fromJson(dataStr, new TypeToken<List<MoreIndustryVo>>() {
                }.getType());
                view.updateListView(dataList);
            } catch (JSONException e) {
                e.printStackTrace();
                view.loadFailed(-1,null);
            }
    }

    public void loadData(String mktCode,
                         final String module, String sessionId) {
        final JSONObject jsonObj = new JSONObject();// 封装到js对象
        try {
            // Here count and sortField are sent as strings, while loadMoreData sends them as
            // numbers.
            jsonObj.put("count", String.valueOf(PAGE_SIZE));
            jsonObj.put("sortField", "0");
            jsonObj.put("sortDir", (mSort == 3 ? "A" : "D"));
            jsonObj.put("mktCode", mktCode);
            jsonObj.put("module", module);
            jsonObj.put("sessionId", sessionId);
            JSONObject jsonParams = ReqParamUtils.getReqParam(jsonObj);
            HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_list_more"), jsonParams, new HttpResponseListener<String>() {
                @Override
                public void onSuccess(String response) {
                    parseData(response);
                }

                @Override
                public void onErrorCode(ApiException e) {
                    view.loadFailed(e.getCode(),e.getDisplayMessage());
                }
            });
        } catch (JSONException e) {
            // A JSONException while building the body is only logged, so in that case the view
            // receives no callback.
            e.printStackTrace();
        }
    }

    /**
     * Continues the list after mLastIndustryCode. The code is added as induCode only when it is
     * non-empty, so a null or empty code sends the same filter as loadData.
     */
    public void loadMoreData(String mLastIndustryCode,String mktCode, String module, String sessionId) {
        final JSONObject jsonObj = new JSONObject();
        // 封装到js对象
        try {
            jsonObj.put("count", PAGE_SIZE);
            if (!TextUtils.isEmpty(mLastIndustryCode)) {
                jsonObj.put("induCode", mLastIndustryCode);
            }
            jsonObj.put("sortField", 0);
            jsonObj.put("sortDir", (mSort == 3 ? "A" : "D"));
            jsonObj.put("mktCode", mktCode);
            jsonObj.put("module", module);
            jsonObj.put("sessionId", sessionId);
            JSONObject jsonParams = ReqParamUtils.getReqParam(jsonObj);
            HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/fetch_indu_list_more"), jsonParams, new HttpResponseListener<String>() {
                @Override
                public void onSuccess(String response) {
                    parseData(response);
                }

                @Override
                public void onErrorCode(ApiException e) {
                    view.loadFailed(e.getCode(),e.getDisplayMessage());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes effect on the next loadData or loadMoreData call; requests already sent keep the
     * direction they had.
     */
    public void setSort(int sort) {
        this.mSort = sort;
    }
}
