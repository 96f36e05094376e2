/*
 * Serves the event-model detail screen: it loads the related stock list, sends follow requests
 * through LinehunterManager, and opens the event-type web page in an in-app web view through
 * ARouter. Network results go to the view as raw strings. Follow failures go to loadFailedAtt
 * rather than loadFailed, so the view can tell them apart from list failures. getLanType and
 * isTraditionalChineseLocale choose the "HK" or "CN" tag, which this class uses only in the web
 * page URL.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.manager.LinehunterManager;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.ILinehunterFormDetailView;

import java.util.Locale;

public class LinehunterFormDetailPresent {

    private ILinehunterFormDetailView view;
    private Context context;

    public LinehunterFormDetailPresent(ILinehunterFormDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Returns "CN" or "HK". With no saved key_language (-1), a Traditional Chinese system locale
     * gives "HK" and any other locale "CN". With a saved value, MultiLanguageUtils language type 2
     * gives "CN" and any other type "HK".
     */
    public  String getLanType() {
        String language;
        int type = SharePreferencesUtils.getInt(context, "sp_data", "key_language", -1);
        if (type == -1) {
            if (isTraditionalChineseLocale()) {
                language = "HK";
            } else {
                language = "CN";
            }
        } else {
            if (MultiLanguageUtils.getInstance(context).getLanguageType() == 2) {
                language = "CN";
            } else {
                language = "HK";
            }
        }
        return language;
    }

    /**
     * 关注个股列表里关联个股的列表查询 单个筛选
     */

    public void getLinehunterStkList(int eventId, int market,
                                     int filterVog, int filterVol, int filterField1, int filterValue1,
                                     int filterField2, int filterValue2, int filterOption) {
        // Only eventId, market and the filter values come from the caller; the keyword "", the -1
        // values and "HK" are fixed for this single-filter query.
        LinehunterManager
                .getInstance()
                .getLinehunterStkList(
                        context,
                        eventId,
                        "",
                        -1,
                        market,
                        "HK",
                        -1,
                        -1,
                        filterVog,
                        filterVol,
                        filterField1,
                        filterValue1,
                        filterField2,
                        filterValue2,
                        filterOption,
                        new HttpResponseListener<String>() {

                            @Override
                            public void onErrorCode(ApiException e) {
                                view.loadFailed(e.getCode(), e.getDisplayMessage());
                            }

                            @Override
                            public void onSuccess(String result) {
                                view.onSuccess(result);
                            }
                        });
    }


    /**
     * 提交关注事件Id
     *
     * @param eventId 事件Id
     */
    public void saveFollowEventType(String eventId) {
        // Both results go to follow-specific view callbacks, so a failed follow does not replace
        // the list's own error state.
        LinehunterManager.getInstance().saveFollowEventType(context, eventId,
                new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailedAtt(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        view.onAttention(result);
                    }
                });
    }

    /**
     * The query string goes after the "#" fragment, so it is read by the web page's client-side
     * router rather than sent to the server. For example, eventTypeId 7 with language "HK" gives
     * ".../index.html#/event-type?lanType=HK&eventTypeId=7". The web view is opened with a header,
     * a close button and a back header.
     */
    public void toLineModelPage(int eventTypeId){
        String webUrl = HTTPAPIConfig.getWebApiUrl("/valbetor/stock-event/index.html#/event-type");
        StringBuilder builder = new StringBuilder(webUrl).append("?lanType=").append(getLanType())
                .append("&eventTypeId=").append(String.valueOf(eventTypeId));
        ARouter.getInstance().build("/oa/JFWebViewActivity")
                .withString("webUrl",builder.toString())
                .withBoolean("isNeedHeader", true)
                .withBoolean("isCloseBtn", true)
                .withBoolean("backHeader", true)
                .navigation();
    }

    /**
     * Tests the first system locale's string form for the "Hant", "TW" or "HK" endings; an empty
     * locale string counts as not Traditional Chinese.
     */
    protected boolean isTraditionalChineseLocale() {
        Locale l;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            l = Resources.getSystem().getConfiguration().getLocales().get(0);
        } else {
            l = Resources.getSystem().getConfiguration().locale;
        }
        if (TextUtils.isEmpty(l.toString())) {
            return false;
        }
        return l.toString().endsWith("Hant") || l.toString().endsWith("TW") || l.toString().endsWith("HK");
    }
}
