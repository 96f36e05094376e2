/*
 * Fetches global system settings and stores them on the application object. It sends the keys
 * "1|2|3" with type 1 to the global config endpoint. On success, the response's "vals" array is
 * read by position into a new GlobalInfoVo, which replaces the application's current one. On
 * failure nothing changes.
 */
package com.valbetor.android.valbetor.main.main_page.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.common.root.vo.GlobalInfoVo;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActPresenter {

    public void loadGlobalConfig(final Context context){
        /** 请求全局配置
         *
         keys : 用竖线分隔的数字，如"1|2"
         1：服务热线香港
         2：服务热线国内
         * */
        JSONObject objectParams = new JSONObject();
        ReqParamUtils.putString(objectParams, "keys", "1|2|3");
        ReqParamUtils.putInt(objectParams, "type", 1);
        JSONObject params = ReqParamUtils.buildRequestWithDefaultId(objectParams);
        String url = APIConfig.buildApiUrl("/common_api/load_global_sys_config");
        HttpUtils.request(context, url, params, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject rspData) {
                if (rspData != null) {
                    // Values come back in key order: index 0 for key 1, index 1 for key 2 and
                    // index 2 for key 3. A missing index reads as "", except index 1, which falls
                    // back to the fixed default number. For example, with vals of length 1, only
                    // setServPhoneHK gets a server value.
                    JSONArray valArr = rspData.optJSONArray("vals");
                    if (valArr != null && valArr.length() >= 1) {
                        GlobalInfoVo globalInfoVo = new GlobalInfoVo();
                        globalInfoVo.setServPhoneHK(valArr.optString(0));
                        globalInfoVo.setServPhoneCN(valArr.optString(1, "400-000-0000"));
                        globalInfoVo.setAnpanAgree(valArr.optString(2));
                        JFApplication.getApplication().setGlobalInfoVo(globalInfoVo);
                    }
                }

            }

            // A failed request is ignored, so any previously stored GlobalInfoVo stays in use.
            @Override
            public void onFailure(int errorCode, String errorMsg, JSONObject errorData) {

            }
        });
    }
}
