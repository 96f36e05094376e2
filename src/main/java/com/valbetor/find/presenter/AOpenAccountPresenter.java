/*
 * Requests the company list for the signed-in session and reports the outcome to an
 * IAOpenAccountListView. fetchCompanyList builds a body holding the session id, wraps it with
 * ReqParamUtils.getReqParam, adds a request source of "android" to the wrapped object and posts
 * it. The listener then either passes the parsed list to updateListView or calls loadFailed with a
 * code and message.
 */
package com.valbetor.find.presenter;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.find.R;
import com.valbetor.find.utils.FindAPIConfig;
import com.valbetor.find.view.IAOpenAccountListView;
import com.valbetor.find.vo.AOpenAccountItemVO;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userlib.UserInfoManager;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AOpenAccountPresenter {

    /**
     * Every outcome goes to this view without a null check, so the constructor must be given a
     * non-null view.
     */
    private IAOpenAccountListView view;

    public AOpenAccountPresenter(IAOpenAccountListView view) {
        this.view = view;
    }

    /**
     * 获取公司列表
     * @param context
     */
    public void fetchCompanyList(final Context context) {
        JSONObject jsonArg = new JSONObject();
        ReqParamUtils.putValue(jsonArg, "sessionId", UserInfoManager.getSessionId(context));

        JSONObject reqJson = ReqParamUtils.getReqParam(jsonArg);
        // requestSrc is added to the wrapped object returned by getReqParam, not to jsonArg.
        ReqParamUtils.putValue(reqJson, "requestSrc", "android");

        HttpServer.getInstance().post(FindAPIConfig.getUserApiUrl("/user_api/findAshareCompany")
                ,reqJson ,new HttpResponseListener<String>(){

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            JSONObject respJO = new JSONObject(response);
                            // optInt returns 0 when "code" is absent, so a body without a code
                            // field counts as success and goes on to the result check.
                            if(respJO.optInt("code") != 0){
                                view.loadFailed(respJO.optInt("code"), respJO.optString("message"));
                                return;
                            }
                            JSONArray companyArys = respJO.optJSONArray("result");
                            // A missing or empty "result" array is reported as loadFailed with
                            // code -1 and the localized no-data string, the same pair used when
                            // parsing throws.
                            if(companyArys == null || companyArys.length() == 0) {
                                view.loadFailed(-1, context.getString(R.string.no_data_available));
                                return;
                            }
                            // The anonymous TypeToken subclass keeps the generic
                            // List<AOpenAccountItemVO> type, so Gson can build a typed list from
                            // the array's JSON text.
                            Type companyListType = new TypeToken<List<AOpenAccountItemVO>>(){}.getType();
                            List<AOpenAccountItemVO> companyList = GsonManager.getInstance().fromJson(companyArys.toString(), companyListType);

                            view.updateListView(companyList);

                        } catch (Exception e) {
                            e.printStackTrace();
                            view.loadFailed(-1, context.getString(R.string.no_data_available));
                        }
                    }
                });
    }
}
