/*
 * Builds JSON request bodies for a line-pattern detail screen and posts them through the shared
 * HttpServer, handing results or errors back to the ILineModelDetailView given at construction.
 * getData and getList read the pattern id, and for the list also the page, from the view. They
 * wrap these in a params object with version "1.0" and the current session id, and route success
 * and failure to separate view callbacks. toLineModelPage opens a web page whose URL carries the
 * language code from getLanType, which falls back to isTraditionalChinese when no language has
 * been saved.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.ILineModelDetailView;
import com.valbetor.quolib.vo.LineDetailVo;
import com.valbetor.userlib.UserInfoManager;

import java.util.Locale;

import org.json.JSONObject;

public class LinemodelDetailPresent {
    private ILineModelDetailView view;
    private Context context;

    public LinemodelDetailPresent(Context context,ILineModelDetailView view) {
        this.context = context;
        this.view = view;

    }

    /**
     *
     * Title: getData
     * Description: 请求统计数据
     */
    public void getData() {
        JSONObject parms = new JSONObject();
        // The id goes inside params, while version and sessionId sit at the top level of the body;
        // getList uses the same layout.
        ReqParamUtils.putValue(parms, "id", view.id());
        JSONObject jsonObj = new JSONObject();
        ReqParamUtils.putValue(jsonObj, "version", "1.0");
        ReqParamUtils.putValue(jsonObj, "params", parms);
        ReqParamUtils.putValue(jsonObj, "sessionId", UserInfoManager.getSessionId(context));
        // The listener is typed to LineDetailVo, so onSuccess receives the decoded detail object,
        // and any ApiException's code and message go to loadFailed.
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getEventSuccessDetail"), jsonObj, new HttpResponseListener<LineDetailVo>() {
            @Override
            public void onSuccess(LineDetailVo response) {
                view.putDetailData(response);
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * Returns "HK" or "CN". When key_language in sp_data is unset, the -1 default lets the system
     * locale decide: a Traditional Chinese locale gives HK and anything else gives CN. When a
     * language is saved, type 2 from MultiLanguageUtils gives CN and every other type gives HK.
     */
    public String getLanType() {
        String type;
        int language = SharePreferencesUtils.getInt(context, "sp_data", "key_language", -1);
        if (language == -1) {
            if (isTraditionalChinese()) {
                type = "HK";
            } else {
                type = "CN";
            }
        } else {
            if (MultiLanguageUtils.getInstance(context).getLanguageType() == 2) {
                type = "CN";
            } else {
                type = "HK";
            }
        }
        return type;
    }

    /**
     *
     * Title: getList
     * Description: 请求当前形态列表数据
     */
    public void getList() {
        JSONObject parms = new JSONObject();
        ReqParamUtils.putValue(parms, "id", view.id());
        ReqParamUtils.putValue(parms, "page", view.page());
        // Page size is fixed at 20 while the page number comes from the view, so paging is driven
        // by the view, and the raw response string is passed unchanged to putListData.
        ReqParamUtils.putValue(parms, "pageSize", 20);

        final JSONObject jsonObj = new JSONObject();
        ReqParamUtils.putValue(jsonObj, "version", "1.0");
        ReqParamUtils.putValue(jsonObj, "params", parms);
        ReqParamUtils.putValue(jsonObj, "sessionId", UserInfoManager.getSessionId(context));
        HttpServer.getInstance().post(HTTPAPIConfig.getLineApiUrl("/stock_form/getStockListByForm"), jsonObj, new HttpResponseListener<String>() {
            @Override
            public void onSuccess(String response) {
                view.putListData(response);
            }

            @Override
            public void onErrorCode(ApiException e) {
                view.loadFailed(e.getCode(), e.getMessage());
            }
        });
    }

    /**
     * 跳转形态类型网页
     *
     * @param data 形态详情
     */
    public void toLineModelPage(LineDetailVo data) {
        // Example: with getLanType returning CN and an event type id of 5, the URL ends in
        // #/event-type?lanType=CN&eventTypeId=5. The query sits after the hash fragment, so the
        // browser does not send it to the server and only the page script can read it.
        StringBuilder sb = new StringBuilder(HTTPAPIConfig.getWebApiUrl("/valbetor/stock-event/index.html#/event-type"));
        sb.append("?lanType=");
        sb.append(getLanType());
        sb.append("&eventTypeId=");
        sb.append(data.getEventTypeId());

        // The extras ask the web view for a header, a close button and a back header, and
        // navigation starts it without waiting for a result.
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl", sb.toString())
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    /**
     * From API level N the first entry of the system locale list is used, and before that the
     * single legacy locale. Both read system resources, not the app's, so an app-level language
     * override does not affect the result.
     */
    protected boolean isTraditionalChinese() {
        Locale l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            l = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            l = Resources.getSystem().getConfiguration().locale;
        }

        if (TextUtils.isEmpty(l.toString())) {
            return false;
        }
        // Matches on the locale string's suffix: zh_TW, zh_HK or a string ending in Hant return
        // true, while zh_CN returns false.
        if (l.toString().endsWith("Hant") || l.toString().endsWith("TW") || l.toString().endsWith("HK")) {
            return true;
        }
        return false;
    }
}
