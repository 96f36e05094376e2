/*
 * Builds JSON requests for the investor statement endpoints on the trade server and sends each one
 * through HttpUtils, with the caller's listener receiving the response. Every request body is
 * wrapped by ReqParamUtils.buildRequestWithDefaultId, and all three calls use the Context given to
 * the constructor.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.presenter;

import android.content.Context;

import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

public class UsMarketStatementPresenter {

    private Context context;

    public UsMarketStatementPresenter(Context context) {
        this.context = context;
    }

    /**
     * 查询美股声明
     */
    public void findInvestorStatement(VolleyResponseListener listener) {
        JSONObject object = new JSONObject();

        // The object returned by the wrapper, not the one built above, is what gets sent.
        object = ReqParamUtils.buildRequestWithDefaultId(object);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/find_investor_stmt/"),
                object, listener);
    }

    /**
     * 保存美股声明
     *
     * @param postType 身份类型
     * @param companyName 商社名称, postType 不大于 2 时传值
     * @param vocation postType 不大于 2 时传值
     * @param postLevel 职称级别, postType为1时传值
     */
    public void saveInvestorStatement(int postType, String companyName,
                                      int vocation, int postLevel,
                                      VolleyResponseListener listener) {
        JSONObject object = new JSONObject();
        ReqParamUtils.putInt(object, "postType", postType);
        // Which fields go out depends on postType: 1 sends postType, companyName, vocation and
        // postLevel; any other value up to 2 sends the first three; anything above 2 sends only
        // postType.
        if (postType <= 2) {
            ReqParamUtils.putString(object, "companyName", companyName);
            ReqParamUtils.putInt(object, "vocation", vocation);
        }
        if (postType == 1) {
            ReqParamUtils.putInt(object, "postLevel", postLevel);
        }

        object = ReqParamUtils.buildRequestWithDefaultId(object);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/save_investor_stmt/"),
                object, listener);
    }

    /**
     * 检查是否签署美股声明
     */
    public void checkInvestorStatement(VolleyResponseListener listener) {
        JSONObject object = new JSONObject();

        object = ReqParamUtils.buildRequestWithDefaultId(object);

        HttpUtils.request(context, APIConfig.buildTradeUrl("/user_api/is_investor_stmt/"),
                object, listener);
    }

}
