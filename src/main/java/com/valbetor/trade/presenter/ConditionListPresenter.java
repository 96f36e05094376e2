/*
 * Loads and cancels strategy condition orders through the web API and hands the raw response
 * strings to an IConditionListView without parsing them. Both requests nest their fields under a
 * params object and include the session id from UserInfoManager. Errors reach the view's err
 * method with the exception's display message.
 */
package com.valbetor.trade.presenter;

import android.content.Context;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.trade.iview.IConditionListView;
import com.valbetor.userlib.UserInfoManager;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONObject;

public class ConditionListPresenter {

    /**
     * The context is kept only to read the session id each time a request is built.
     */
    private Context    mContext;
    /**
     * Every callback calls this without a null check, so it must be set.
     */
    private IConditionListView       view;

    public ConditionListPresenter(Context mContext, IConditionListView view) {
        super();
        this.mContext = mContext;
        this.view = view;
    }

    /**
     * page is passed through unchanged and pageSize is fixed at 20; no bounds check on page is
     * made here.
     */
    public void getList(int page) {
        JSONObject request = new JSONObject();

        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "page", page);
        ReqParamUtils.putValue(map, "pageSize", 20);
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(request, "params", map);
        String url = APIConfig.getWebApiUrl("/strategy/entrust_list");
        HttpServer.getInstance().post(url, request, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                // This presenter checks no error id, so whatever body arrives goes to putData as
                // raw text.
                view.putData(result);
            }

            @Override
            public void onErrorCode(ApiException ex) {
                view.err(ex.getDisplayMessage());
            }

        });

    }


    /**
     * Cancels the order with the given id; like getList, it passes the raw result straight to the
     * view, here through view.cancel.
     */
    public void cancel(int id) {

        JSONObject request = new JSONObject();

        JSONObject map = new JSONObject();
        ReqParamUtils.putValue(map, "id", id);
        ReqParamUtils.putValue(map, "sessionId", UserInfoManager.getSessionId(mContext));
        ReqParamUtils.putValue(request, "params", map);
        String url = APIConfig.getWebApiUrl("/strategy/cancel_order");
        HttpServer.getInstance().post(url, request, new HttpResponseListener<String>() {

            @Override
            public void onSuccess(String result) {
                view.cancel(result);
            }

            @Override
            public void onErrorCode(ApiException ex) {
                view.err(ex.getDisplayMessage());
            }

        });
    }


}
