/*
 * Sends market-information requests, picking the endpoint path from an integer type code in
 * sendRequest and dispatching through HttpUtils with the caller's listener. One shared instance
 * comes from getInstance; every call first passes its parameters through
 * ReqParamUtils.buildRequestWithDefaultId, and each handled code builds its URL with
 * APIConfig.buildWebSocketUrl. Only the search request (type 21) is remembered, in the request
 * field, so a new search cancels the one still pending; all other types are sent and forgotten.
 */
package com.valbetor.android.valbetor.main.market.root.business;

import android.content.Context;

import com.android.volley.Request;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import org.json.JSONObject;

/**
 * 市场信息模块管理类
 */
public class MarketManager {
    /**
     * The lazily created shared instance; null until the first getInstance call.
     */
    private static MarketManager maketManager = null;

    private static JFApplication app = JFApplication.getApplication();

    /**
     * Holds the last search request across calls on the shared instance, so cancellation spans all
     * callers: a search started from one screen is cancelled by a search started from another.
     */
    private Request request = null;

    /**
     * The unsynchronized null test skips the lock once the instance exists; the second test inside
     * the lock keeps a thread that waited for the lock from creating another instance after the
     * first one was stored.
     */
    public static MarketManager getInstance() {
        if (maketManager == null) {
            synchronized (MarketManager.class) {
                if (maketManager == null) {
                    maketManager = new MarketManager();
                }
            }
        }
        return maketManager;
    }

    /**
     * type must be one of the codes handled by the switch; any other code, such as 37 or -1,
     * matches no case, so nothing is sent and responseListener is never called.
     */
    public void sendRequest(Context context, int type,
                            JSONObject params,
                            VolleyResponseListener responseListener) {
        String url = "";
        // Every branch sends the value returned here, not the params argument as the caller gave
        // it.
        params = ReqParamUtils.buildRequestWithDefaultId(params);

        // Codes are listed out of numeric order and related endpoints sit under scattered codes,
        // so check the whole switch before adding or reusing a code.
        switch (type) {
            // Subscribe (14) and unsubscribe (15) take the same path as the data queries, with no
            // extra state kept here.
            case 14: // 订阅
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/subscribe");
                // The listener receives the result directly; sendRequest returns nothing and never
                // inspects the response.
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 15: // 取消订阅
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/unsubscribe");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 5:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_quot");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 0://关注列表(热门，港股通，指数列表)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_heat_list");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 1://概念板块(概念指数列表)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_lab_list_index");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 2://行业板块(行业指数列表)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_indu_list_index");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 3://行业板块(行业板块列表)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_indu_list_more");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 4://概念板块（概念标签列表）

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_lab_list_more");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 6://概念板块(概念详情)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_lab_detail");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 7://概念板块(个股列表)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_lab_stks");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 8://概念板块(相关资讯)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_lab_events");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 10://行业板块(行业详情)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_indu_detail");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 11://行业板块(个股列表)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_indu_stks");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 12://行业板块(相关资讯)

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_indu_events");
                HttpUtils.request(context, url, params, responseListener);
                break;

            // Types 9 and 18 send to the same get_index_of_lab path, and types 13 and 19 to the
            // same get_index_of_indu path, so each pair differs only in the code the caller
            // passes.
            case 9://获取概念相关信息：折线图，？，？

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_index_of_lab");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 13://获取行业相关信息：折线图，？，？

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_index_of_indu");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 16://获取资讯详情

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_news_detail");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 17://获取指数列表

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_market_index");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 18://获取指数列表line

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_index_of_lab");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 19://获取指数列表line

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_index_of_indu");
                HttpUtils.request(context, url, params, responseListener);
                break;

            case 20://获取指数列表line

                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_news_index");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 21:

                // Cancelling the previous search before storing the new one leaves only the latest
                // search live; a cancelled Volley request does not deliver its response, so the
                // earlier listener stays silent.
                if (request != null) {
                    request.cancel();
                }
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/search_mkt");
                // The stored value is whatever HttpUtils.request returns; if that is null, the
                // next search has nothing to cancel.
                request = HttpUtils.request(context, url, params, responseListener);
                break;
            // Types 22 to 36 each map one code to one company or financial-data path, and none of
            // them is tracked for cancellation.
            case 22:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_main_business");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 23:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_stk_div");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 24:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_capStructure");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 25:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_debt");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 26:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_finance");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 27:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_stk_profit");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 28:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/fetch_cash_flow");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 29:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_stk_sameindu");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 30:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_holder_analysis");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 31:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_top10holder_search");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 32:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_comp_action_change");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 33:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_comp_action_meeting");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 34:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_comp_action_trading");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 35:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_comp_action_result");
                HttpUtils.request(context, url, params, responseListener);
                break;
            case 36:
                url = APIConfig.buildWebSocketUrl("/mktinfo_api/get_comp_action_suspend_resume");
                HttpUtils.request(context, url, params, responseListener);
                break;
        }
    }
}
