package com.valbetor.android.valbetor.portfolio.business;

import android.content.Context;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.application.ResponseHandler;
import com.valbetor.android.valbetor.application.vo.JFStockVo;
import com.valbetor.android.valbetor.common.message.event.QuotEvent;
import com.valbetor.android.valbetor.common.search.business.SearchManager;
import com.valbetor.android.valbetor.dbGeneratorPub.ConceptsInfo;
import com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo;
import com.valbetor.android.valbetor.utils.db.PubDBHelper;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that sends market-info requests. Server replies go to a ResponseHandler with a message
 * type, and local database searches are posted as QuotEvent on the default EventBus.
 */
public class QuotManager {

    private static volatile QuotManager instance = null;
    private static final String TAG = "QuotManager";
    private JFApplication app;
    private PubDBHelper dbHelper;
    private long cctVersion;
    private long quotVersion;

    /*
     * Initialize the application and the public database helper.
     */
    public QuotManager(Context context) {

        if (app == null) {
            // The application object must be a JFApplication, or this cast throws. Holding the
            // application context keeps the singleton from pinning a short-lived Context.
            app = (JFApplication) context.getApplicationContext();
        }

        dbHelper = PubDBHelper.getInstance(context);
    }

    /**
     * Get QuotManager's single instance.
     *
     * @param context
     *            Parameter's type is {@link android.content.Context}
     * @return Return QuotManager's Object type
     */
    public static QuotManager getInstance(Context context) {
        // Only the Context from the first call is used. Contexts passed to later calls are
        // ignored.
        if (instance == null) {
            synchronized (QuotManager.class) {
                if (instance == null) {
                    instance = new QuotManager(context);
                }
            }
        }
        return instance;
    }

    public long getCctVersion() {
        return cctVersion;
    }

    public long getQuotVersion() {
        return quotVersion;
    }

    /**
     * Load the real-time index of business.<br>
     * Method name: get_rt_index_of_bch
     *
     * @param bchType
     *            Parameter's type is {@link int}
     * @param bchId
     *            Parameter's type is {@link String}
     */
    public void loadRtIndexOfBch(int bchType, String bchId) {
        if (!app.isNetworkOnline()) {
            postNetworkOffline(528);
            return;
        }
        JSONObject param = QuotRequestParam.buildBchParam(app.getSessionId(), bchType, bchId);
        HttpUtils.request(app, APIConfig.buildWebSocketUrl("/mktinfo_api/get_rt_index_of_bch"), param,
                new ResponseHandler(528, app, 4, true, null, null));
    }


    /**
     * Load the multiple K-line of stock.<br>
     * Method name: get_day_index_of_bch
     *
     * @param startTime
     *            Parameter's type is {@link long}
     * @param bchType
     *            Parameter's type is {@link int}
     * @param bchId
     *            Parameter's type is {@link String}
     * @param method
     *            Parameter's type is {@link int}, one of 512, 513 or 514
     */
    public void loadDayIndexOfBch(long startTime, int bchType, String bchId,
                                  int method) {
        // Only message types 512, 513 and 514 are accepted. Any other value is logged and no
        // request is sent.
        JSONObject param;
        switch (method) {
            case 512:
            case 513:
            case 514:
                if (!app.isNetworkOnline()) {
                    postNetworkOffline(method);
                    break;
                }
                param = QuotRequestParam.buildBchStartTimeParam(app.getSessionId(), startTime, bchType, bchId);
                HttpUtils.request(app, APIConfig.buildWebSocketUrl("/mktinfo_api/get_day_index_of_bch"),
                        param, new ResponseHandler(method, app, 4, true, null, null));
                break;
            default:
                Logger.e(TAG, "unsupport method!");
                break;
        }
    }

    /**
     * Update the CCT list starting from the given version.
     *
     * @param version
     *            Parameter's type is {@link long}
     */
    public synchronized void updateCctList(long version) {

        // When offline this returns early, so cctVersion keeps its previous value.
        if (!app.isNetworkOnline()) {
            postNetworkOffline(770);
            return;
        }
        // The version is recorded before the request is sent, so getCctVersion reports the
        // requested version even if the request later fails.
        cctVersion = version;
        JSONObject param = QuotRequestParam.buildSessionVersion(app.getSessionId(), version);
        HttpUtils.request(app, APIConfig.buildWebSocketUrl("/mktinfo_api/update_cct_list"), param
                , new ResponseHandler(258, app, 4, true, null, null));
    }

    /**
     * Search by condition and return the page 0 with 30 rows.<br>
     * Method name: search_stk_cct
     *
     * @param condition
     *            Parameter's type is {@link String}
     * @param flag
     *            Parameter's type is {@link int}
     */
    public void searchStkCctFirstPage(String condition, int flag) {
        // Page 0 with 30 rows per page.
        searchStkCct(condition, flag, 0, 30);
    }

    /**
     * Search by condition and return the given page.<br>
     * Method name: search_stk_cct
     *
     * @param condition
     *            Parameter's type is {@link String}
     * @param flag
     *            Parameter's type is {@link int}
     * @param curPage
     *            Parameter's type is {@link int}
     * @param pageRow
     *            Parameter's type is {@link int}, rows per page
     */
    public void searchStkCct(String condition, int flag, int curPage, int pageRow) {
        if (!app.isNetworkOnline()) {
            postNetworkOffline(263);
        } else {
            JSONObject param = QuotRequestParam.buildSearchParam(app.getSessionId(), condition, flag,
                    curPage, pageRow);
            HttpUtils.request(app, APIConfig.buildWebSocketUrl("/mktinfo_api/search_stk_cct"), param
                    , new ResponseHandler(263, app, 4, false, null, null));
        }
    }

    /**
     * Search stocks from the local database by keyword and post the result.
     *
     * @param keyword
     *            Parameter's type is {@link String}
     */
    public void postLocalStocks(final String keyword) {
        app.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                QuotEvent event;
                // A null or empty result still posts an event, with code -4 from buildQuotEvent.
                List<StocksInfo> stocksInfos = dbHelper.searchStocksByKeyword(keyword);
                event = buildQuotEvent(stocksInfos, null);
                EventBus.getDefault().post(event);
            }
        });
    }

    /**
     * Login in quote server.
     *
     * @param context
     *            Parameter's type is {@link Context}
     * @param volleyResponseListener
     *            Parameter's type is {@link VolleyResponseListener}
     */
    public void loginQuote(Context context, VolleyResponseListener volleyResponseListener) {

        JSONObject params = new JSONObject();

        ReqParamUtils.putString(params, "sessionId", app.getSessionId());

        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(params);
        try {
            // "src" goes on the outer request object, not inside params.
            jsonObject.put("src", "App");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This uses the caller's Context and the game URL, while the other requests use the
        // application and the websocket or market URLs.
        HttpUtils.request(context, APIConfig.buildGameUrl("/mktmgr_api/quote_login"),
                jsonObject, volleyResponseListener);
    }

    /**
     * Get quot info of a single asset.
     *
     * @param fields
     *            the requested fields
     * @param assetId
     *            the asset id
     */
    public void getQuot(String fields, String assetId, VolleyResponseListener volleyResponseListener) {

        JSONObject params = new JSONObject();
        JSONArray assetIds = new JSONArray();
        // The API takes a list of ids, so the single id is sent as a one-element array.
        assetIds.put(assetId);
        ReqParamUtils.putArray(params, "assetIds", assetIds);
        ReqParamUtils.putString(params, "fields", fields);

        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(app, APIConfig.buildMarketUrl("/mktinfo_api/get_quot"),
                jsonObject, volleyResponseListener);
    }


    /*
     * Search stocks from the local database by keyword according to the
     * search function and post the result.
     *
     * @param keyword
     * Parameter's type is {@link String}
     *
     * @param function
     * Parameter's type is {@link SearchManager.SearchFuntion}
     */
    public void postSearchResult(final String keyword, final SearchManager.SearchFuntion function) {
        app.getThreadPool().execute(new Runnable() {

            @Override
            public void run() {
                try {
                    List<StocksInfo> list = null;
                    // Only OPTION and PTF run a query. Any other function leaves the list null.
                    if (function == SearchManager.SearchFuntion.OPTION) {
                        list = dbHelper.searchStockMatches(keyword);
                    } else if (function == SearchManager.SearchFuntion.PTF) {
                        list = dbHelper.searchStocksByKeyword(keyword);
                    }
                    // A null list becomes an empty list, so the posted event carries -4 for empty
                    // contents rather than for a parameter error.
                    QuotEvent event = buildQuotEvent(list == null ? new ArrayList<StocksInfo>() : list, null);
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadAllBrokerInfo() {
        if (!app.isNetworkOnline()) {
            postNetworkOffline(770);
        } else {
            JSONObject param = QuotRequestParam.buildSession(app.getSessionId());
            HttpUtils.request(app, APIConfig.buildWebSocketUrl("/mktinfo_api/get_all_brokerInfo"), param,
                    new ResponseHandler(772, app, 4, true, null, null));
        }
    }

    // Encapsulation event
    private static QuotEvent buildQuotEvent(List<StocksInfo> stocksInfos, List<ConceptsInfo> conceptInfos) {

        QuotEvent event = null;

        if (stocksInfos == null && conceptInfos == null) {
            Logger.e(TAG, "Parameters error!");
            event = new QuotEvent(769, -4);
            return event;
        }
        event = new QuotEvent(769, -9999);
        int stocksSize = stocksInfos != null ? stocksInfos.size() : 0;
        int conceptsSize = conceptInfos != null ? conceptInfos.size() : 0;

        if (stocksSize < 1 && conceptsSize < 1) {
            Logger.e(TAG, "Parameter's contents is empty.");
            event = new QuotEvent(769, -4);
            return event;
        } else {
            List<JFStockVo> stocks = new ArrayList<JFStockVo>();
            for (int i = 0; i < stocksSize; i++) {

                JFStockVo vo = new JFStockVo();
                vo.setAssetId(stocksInfos.get(i).getId());
                vo.setStkName(stocksInfos.get(i).getZh());
                // L is tested before S, so an entry with L of 2 or 0 gets status 4 or 5 whatever
                // its S is. Only L of 1 or other values falls through to the S check.
                if (stocksInfos.get(i).getL() == 2) {
                    vo.setStatus(4);
                } else if (stocksInfos.get(i).getL() == 0) {
                    vo.setStatus(5);
                } else if (stocksInfos.get(i).getS() == 1) {
                    vo.setStatus(3);
                } else {
                    vo.setStatus(0);
                }

                // A missing type is only logged, and the entry keeps JFStockVo's default stock
                // type.
                if (stocksInfos.get(i).getT() != null) {
                    vo.setStkType(stocksInfos.get(i).getT());
                } else {
                    Logger.e(TAG, ">>>>>从本地库拿不到股票类型<<<<<");
                }
                stocks.add(vo);
            }
            event.extraOne = stocks;
            event.extraTwo = conceptInfos;
            event.eventType = 769;

        }
        return event;
    }

    /**
     * Subscribers for msgType receive code -1 with the localized offline text.
     */
    private void postNetworkOffline(int msgType) {
        QuotEvent event = new QuotEvent(msgType, -1);
        event.text = app.getResources().getString(R.string.network_offline);
        EventBus.getDefault().post(event);
    }
}
