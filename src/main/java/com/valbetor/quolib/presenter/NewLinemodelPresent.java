/*
 * Fetches line-pattern success lists for the market that INewLinemodeView reports, either page by
 * page with 10 rows or as a single 3-row preview from page 1. Both methods build the same body of
 * version, params and sessionId. Each optional sort flag is added only when the view returns
 * something other than -1. The response string is decoded once to check its code and then
 * forwarded unchanged to updateLineListData, so the view does its own parsing.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.INewLinemodeView;
import com.valbetor.quolib.vo.LineModelListVo;
import com.valbetor.userlib.UserInfoManager;

import org.json.JSONObject;

public class NewLinemodelPresent {
    private INewLinemodeView view;
    private Context context;

    public NewLinemodelPresent(Context context, INewLinemodeView view) {
        this.context = context;
        this.view = view;

    }

    public void getLinemoelList(int page) {
        // For a first-page request the view's footer is removed before the request is sent; later
        // pages leave it in place.
        if (page == 1) view.reMoveFoot();

        JSONObject parms = new JSONObject();
        ReqParamUtils.putValue(parms, "page", page);
        ReqParamUtils.putValue(parms, "pageSize", 10);
        ReqParamUtils.putValue(parms, "market", view.getMkt());

        // A value of -1 means no preference, and the flag is then left out of the request
        // entirely. The view method is called twice, once to test the value and once to send it.
        if(view.isHisSuccessRateDesc()!=-1){
            ReqParamUtils.putValue(parms, "isHisSuccessRateDesc", view.isHisSuccessRateDesc());
        }

        if(view.isAvgChangePctDesc()!=-1){
            ReqParamUtils.putValue(parms, "isAvgChangePctDesc", view.isAvgChangePctDesc());
        }


        JSONObject jsonObj = new JSONObject();
        ReqParamUtils.putValue(jsonObj, "version", "1.0");
        ReqParamUtils.putValue(jsonObj, "params", parms);
        ReqParamUtils.putValue(jsonObj, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getEventSuccessList"), jsonObj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String json) {

                // Gson decodes the whole response only to read code and message. A nonzero code
                // reports -1 with the server message, and the list is not updated.
                LineModelListVo data = GsonManager.getInstance().fromJson(json, LineModelListVo.class);
                if (data.getCode() != 0) {
                    view.loadFailed(-1, data.getMessage());
                    return;
                }
                view.updateLineListData(json);
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }

    /**
     * 只取第一页的三条数据
     */
    public void getLinemoelList2() {
        // Same request as getLinemoelList(1) except that the page size is 3 and the view's footer
        // is left alone.
        JSONObject parms = new JSONObject();
        ReqParamUtils.putValue(parms, "page", 1);
        ReqParamUtils.putValue(parms, "pageSize", 3);
        ReqParamUtils.putValue(parms, "market", view.getMkt());

        if(view.isHisSuccessRateDesc()!=-1){
            ReqParamUtils.putValue(parms, "isHisSuccessRateDesc", view.isHisSuccessRateDesc());
        }

        if(view.isAvgChangePctDesc()!=-1){
            ReqParamUtils.putValue(parms, "isAvgChangePctDesc", view.isAvgChangePctDesc());
        }
        JSONObject jsonObj = new JSONObject();
        ReqParamUtils.putValue(jsonObj, "version", "1.0");
        ReqParamUtils.putValue(jsonObj, "params", parms);
        ReqParamUtils.putValue(jsonObj, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getEventSuccessList"), jsonObj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String json) {

                LineModelListVo data = GsonManager.getInstance().fromJson(json, LineModelListVo.class);
                if (data.getCode() != 0) {
                    view.loadFailed(-1, data.getMessage());
                    return;
                }
                view.updateLineListData(json);
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getDisplayMessage());
            }
        });
    }
}
