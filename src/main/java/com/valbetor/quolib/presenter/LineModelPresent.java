/*
 * Loads one page of the event-model list and gives the parsed result to the view. getLinemoelList
 * posts the page number, a fixed page size of 30 and a language tag to the line API, then turns
 * the response into a LineModelListVo with Gson. A non-zero code reaches view.loadFailed as -1
 * with the server's message. The language tag comes from getLanType, which checks a saved
 * preference first and falls back to the system locale.
 */
package com.valbetor.quolib.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.MultiLanguageUtils;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.view.ILineModelView;
import com.valbetor.quolib.vo.LineModelListVo;

import java.util.Locale;

import org.json.JSONObject;

public class LineModelPresent {
    private ILineModelView view;
    private Context context;

    public LineModelPresent(Context context, ILineModelView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 获取事件建模列表
     */
    public void getLinemoelList(int currentPage) {
        JSONObject jsonObject = new JSONObject();
        // page is sent as given; the page size is fixed at 30 rows.
        ReqParamUtils.putValue(jsonObject, "page", currentPage);
        ReqParamUtils.putValue(jsonObject, "pageSize", 30);
        String language = getLanType();

        ReqParamUtils.putValue(jsonObject, "lanType", language);
        JSONObject tp = ReqParamUtils.getReqParam(jsonObject);
        HttpServer.getInstance().post(
                HTTPAPIConfig.getLineApiUrl("/stock_form/findStockFormList"),
                tp, new HttpResponseListener<String>() {

                    @Override
                    public void onErrorCode(ApiException e) {
                        view.loadFailed(e.getCode(), e.getDisplayMessage());
                    }

                    @Override
                    public void onSuccess(String result) {
                        // The body is read as a LineModelListVo and its code field decides whether
                        // the view gets the result list or a failure.
                        LineModelListVo vo = GsonManager.getInstance().fromJson(result, LineModelListVo.class);
                        if (vo.getCode() != 0) {
                            view.loadFailed(-1, vo.getMessage());
                        } else {
                            view.updateLineListData(vo.getResult());
                        }
                    }
                });
    }

    /**
     *
     * @return 语言标识
     */
    private String getLanType() {
        // A stored key_language of -1 means no preference was saved, so the system locale decides:
        // "HK" for Traditional Chinese, otherwise "CN". If any other value is stored, that value
        // itself is not compared; MultiLanguageUtils gives "CN" for language type 2 and "HK" for
        // any other type. For example, no saved preference and a zh_TW system locale give "HK".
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
     * Reads the first system locale (from the locale list on API 24 and later, otherwise from the
     * single locale field) and tests the end of its string form. "zh_TW", "zh_HK" and
     * "zh_CN_#Hant" give true, "zh_CN" gives false, and an empty string gives false.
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
