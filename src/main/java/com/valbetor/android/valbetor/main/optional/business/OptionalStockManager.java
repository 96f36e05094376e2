/*
 * Manages the signed-in user's watch-list stocks: it reads stored Optional rows, uploads and
 * downloads the list through OptionalUtils, fetches quotes from the market server and reads quote
 * pushes from the socket. Results reach an OptionalStkUpdateListener through separate callbacks:
 * onStockListReady for stored rows, onStockListLoaded for parsed server quotes, onStockListPushed
 * for protocol 10 pushes, and onRequestError for failed cloud syncs. firstLoad sends the first
 * refresh to the cloud, and later refreshes show stored data and upload what is unsaved. viewShow
 * and viewHide attach and detach the manager from the socket, and after each socket login the
 * assets last passed to subscribeQuotes are subscribed again with function id 10.
 */
package com.valbetor.android.valbetor.main.optional.business;

import android.content.Context;

import com.valbetor.android.adf.basics.BasicManager;
import com.valbetor.android.adf.interfaces.OnDataUpdateListener;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.Optional;
import com.valbetor.android.valbetor.dbGenerator.OptionalDao;
import com.valbetor.android.valbetor.main.market.quotation.root.utils.AssetIdHelper;
import com.valbetor.android.valbetor.main.optional.model.OptionalStockBean;
import com.valbetor.android.valbetor.utils.JFUtils;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.CommonUtils;
import com.valbetor.android.utils.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalStockManager extends BasicManager {

    private String sessionId = "";
    /**
     * Captured in the constructor and stamped on beans from parseStockQuotesForUser and from
     * socket pushes; loadLocalStocks and refreshQuotes read the user id from the application again
     * instead.
     */
    private long userId = 0;
    /**
     * Stays true until a cloud fetch in fetchLatestStocks succeeds; while true, command 5 goes to
     * the cloud instead of the stored list.
     */
    public boolean firstLoad = true;
    /**
     * Replayed by the login listener, but only when it holds at least one id.
     */
    private JSONArray subscribedAssets = new JSONArray();

    /**
     * Callbacks are delivered only when the registered updateListener implements this interface.
     */
    public interface OptionalStkUpdateListener extends
            OnDataUpdateListener {

        /**
         * Receives the stored rows read by loadLocalStocks, which always passes done as false.
         */
        void onStockListReady(List<OptionalStockBean> stockList, boolean done);

        void onStockListLoaded(List<OptionalStockBean> stockList);

        void onStockListPushed(List<OptionalStockBean> stockList);

        void onRequestError(int code, String msg);
    }

    public OptionalStockManager(Context context) {
        super(context);
        sessionId = ((JFApplication) context.getApplicationContext()).getSessionId();
        userId = ((JFApplication) context.getApplicationContext()).getMyInfo().getUserId();
    }

    /**
     * Passes the toast flag through to OptionalUtils; a failure goes to onRequestError on the
     * listener rather than through notifyError, and success is parsed with the user id attached.
     */
    public void syncOptionalStocks(boolean toast) {
        OptionalUtils.fetchOptionalStocks(context, toast, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject response) {
                parseStockQuotesForUser(response);
            }

            @Override
            public void onFailure(int code, String msg, JSONObject response) {
                if (updateListener instanceof OptionalStkUpdateListener) {
                    ((OptionalStkUpdateListener) updateListener).onRequestError(code, msg);
                }
            }
        });
    }

    @Override
    public void callServer(int command, JSONObject params) {
        switch (command) {
            case 0:
                loadLocalStocks(params);
                break;
            case 2:
                refreshStocksFromCloud();
                break;
            case 3:
                // The caller's params go into the get_optionStock request as they are; the
                // response's "data" array of asset ids is then sent to get_quot.
                JSONObject j = ReqParamUtils.buildRequestWithDefaultId(params);
                HttpUtils.request(
                        context,
                        APIConfig
                                .buildQuoteServerUrl("/ptf_api/get_optionStock"),
                        j, new VolleyResponseListener() {

                            @Override
                            public void onSuccess(final JSONObject response) {
                                if (response != null) {
                                    final JSONArray idArray = response.optJSONArray("data");
                                    // When the id array is missing or empty no quote request is
                                    // made and the listener hears nothing.
                                    if (idArray != null && idArray.length() > 0) {
                                        Logger.log(OptionalStockManager.class.getSimpleName(), idArray.toString());
                                        JSONObject j = new JSONObject();
                                        ReqParamUtils.putArray(j, "assetIds", idArray);
                                        // The same field list as refreshQuotes, so both parsers
                                        // read the same positions.
                                        ReqParamUtils.putString(j, "fields", "0|1|2|9|10|38|36|42|15|1001");
                                        JSONObject p = ReqParamUtils.buildRequestWithDefaultId(j);
                                        HttpUtils.request(
                                                context,
                                                APIConfig
                                                        .buildMarketUrl("/mktinfo_api/get_quot"),
                                                p, new VolleyResponseListener() {

                                                    @Override
                                                    public void onSuccess(final JSONObject response) {
                                                        parseStockQuotes(response);
                                                    }

                                                    @Override
                                                    public void onFailure(int code, String msg, JSONObject response) {
                                                        notifyError(code, msg);
                                                    }
                                                });
                                    }
                                }
                            }

                            @Override
                            public void onFailure(int code, String msg, JSONObject response) {
                                notifyError(code, msg);
                            }
                        });
                break;

            case 4:
                refreshQuotes(params, true);
                break;

            case 5:
                refreshStocks();
                break;

            case 6:
                loadStocksIfEmpty();
                break;

            case 7:
                refreshQuotes(params, false);
                break;
            default:
                break;
        }
    }

    /**
     * Parses a get_quot response: in each row position 0 is the asset id, 1 the name, 2 to 5
     * price, change, change percent and market value, 6 the type and 7 the status; unlike
     * parseStockQuotesForUser it sets no user id and reads after-hours from position 9.
     */
    private void parseStockQuotes(final JSONObject json) {
        try {
            final List<OptionalStockBean> stockList = new ArrayList<OptionalStockBean>();
            if (json != null) {
                JSONArray jsonArray;
                jsonArray = json.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONArray simpleArray = jsonArray.optJSONArray(i);
                    OptionalStockBean bean = new OptionalStockBean();
                    bean.setAssetId(simpleArray.optString(0));
                    bean.setStockName(simpleArray.optString(1));
                    bean.setStockCode(AssetIdHelper.removeExchangeSuffix(bean.getAssetId()));
                    bean.setStockMarket(AssetIdHelper.getExchangeSuffix(bean.getAssetId()));
                    bean.setStockType(simpleArray.optInt(6));
                    bean.setStockStatus(simpleArray.optString(7));
                    bean.setPrice(simpleArray.optString(2));
                    bean.setChange(simpleArray.optString(3));
                    bean.setChangePercent(simpleArray.optString(4));
                    bean.setMarketValue(simpleArray.optString(5));
                    bean.setAfterHours(simpleArray.optString(9));
                    // OrderIndex counts down from the end, so with three rows the first gets 2 and
                    // the last 0, matching the descending OrderIndex order used by
                    // loadLocalStocks.
                    bean.setOrderIndex(jsonArray.length() - 1 - i);
                    bean.setIsSaveCloud(false);
                    stockList.add(bean);
                }
            }
            notifyStatus(0, "");
            notifyStockListLoaded(stockList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The same mapping as parseStockQuotes except that after-hours comes from position 8 and each
     * bean carries the user id captured at construction.
     */
    private void parseStockQuotesForUser(final JSONObject json) {
        try {
            final List<OptionalStockBean> stockList = new ArrayList<OptionalStockBean>();
            if (json != null) {
                JSONArray jsonArray;
                jsonArray = json.optJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    final JSONArray simpleArray = jsonArray.optJSONArray(i);
                    OptionalStockBean bean = new OptionalStockBean();
                    bean.setAssetId(simpleArray.optString(0));
                    bean.setStockName(simpleArray.optString(1));
                    bean.setStockCode(AssetIdHelper.removeExchangeSuffix(bean.getAssetId()));
                    bean.setStockMarket(AssetIdHelper.getExchangeSuffix(bean.getAssetId()));
                    bean.setStockType(simpleArray.optInt(6));
                    bean.setStockStatus(simpleArray.optString(7));
                    bean.setPrice(simpleArray.optString(2));
                    bean.setChange(simpleArray.optString(3));
                    bean.setChangePercent(simpleArray.optString(4));
                    bean.setMarketValue(simpleArray.optString(5));
                    bean.setAfterHours(simpleArray.optString(8));
                    bean.setOrderIndex(jsonArray.length() - 1 - i);
                    bean.setIsSaveCloud(false);
                    bean.setUserId(userId);
                    stockList.add(bean);
                }
            }
            notifyStatus(0, "");
            notifyStockListLoaded(stockList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 本地无数据时先从云端拉取
     */
    private void loadStocksIfEmpty() {
        // A count below 1 means nothing is stored, so the cloud list is synced first and the
        // stored list is read only after the sync succeeds; a failed sync notifies nobody.
        if (OptionalUtils.getOptionalCount(context) < 1) {
            OptionalUtils.syncOptionalStocks(context,
                    new VolleyResponseListener() {

                        @Override
                        public void onSuccess(final JSONObject localResponse) {
                            callServer(0, null);
                        }

                        @Override
                        public void onFailure(int code, String msg, JSONObject response) {
                        }
                    });
        } else {
            callServer(0, null);
        }
    }

    /**
     * 首次从云端刷新自选股，否则显示本地自选股并在未同步时上传
     */
    private void refreshStocks() {
        if (firstLoad) {
            refreshStocksFromCloud();
        } else {
            callServer(0, null);
            if (!OptionalUtils.isAllSavedToCloud(context)) {
                // The upload has no listener, so the list shown here is not read again once the
                // upload finishes.
                OptionalUtils.uploadOptionalStocks(context, false, 1, null);
            }
        }
    }

    /**
     * 未同步时先上传本地自选股，再拉取云端自选股
     */
    private void refreshStocksFromCloud() {
        // The cloud fetch runs whether the upload succeeds or fails; a failed upload is first
        // reported through JFUtils before fetching.
        if (!OptionalUtils.isAllSavedToCloud(context)) {
            OptionalUtils.uploadOptionalStocks(context,
                    false, 1, new VolleyResponseListener() {

                        @Override
                        public void onSuccess(final JSONObject localResponse) {
                            fetchLatestStocks();
                        }

                        @Override
                        public void onFailure(int code, String msg, JSONObject response) {
                            JFUtils.handleRequestError(context, code, msg);
                            fetchLatestStocks();
                        }
                    });
        } else {
            fetchLatestStocks();
        }
    }

    /**
     * 拉取云端自选股并通知自选股列表界面
     */
    private void fetchLatestStocks() {
        OptionalUtils.syncOptionalStocks(context, new VolleyResponseListener() {

            @Override
            public void onSuccess(final JSONObject response) {
                // Cleared only on success, so after a failed fetch the next command 5 tries the
                // cloud again.
                firstLoad = false;
                parseStockQuotesForUser(response);
            }

            @Override
            public void onFailure(int code, String msg, JSONObject response) {
                if (updateListener instanceof OptionalStkUpdateListener) {
                    ((OptionalStkUpdateListener) updateListener).onRequestError(code, msg);
                }
            }
        });
    }

    /**
     * 从本地存储中查询自选股，通知自选股列表界面
     */
    private void loadLocalStocks(final JSONObject param) {
        // Rows are for the current user in descending OrderIndex; no rows gives an empty list,
        // which is still delivered.
        final OptionalDao optionalDao = PrivateDBHelper.getInstance(context).getOptionalDao();
        long userId = ((JFApplication) context.getApplicationContext()).getMyInfo().getUserId();
        final List<Optional> lst = optionalDao.queryBuilder()
                .where(OptionalDao.Properties.UserId.eq(userId))
                .orderDesc(OptionalDao.Properties.OrderIndex).build().list();
        List<OptionalStockBean> stockList = new ArrayList<OptionalStockBean>();
        if (!lst.isEmpty()) {
            for (Optional opt : lst) {
                OptionalStockBean bean = new OptionalStockBean();
                bean.setStockName(opt.getStockName());
                bean.setStockCode(opt.getStockCode());
                bean.setStockMarket(opt.getStockMarket());
                bean.setStockType(opt.getStockType());
                bean.setStockStatus(opt.getStockStatus());
                bean.setPrice(opt.getPrice());
                bean.setChange(opt.getChange());
                bean.setChangePercent(opt.getChangePercent());
                bean.setMarketValue(opt.getMarketValue());
                bean.setUserId(opt.getUserId());
                bean.setIsSaveCloud(opt.getIsSaveCloud());
                bean.setOrderIndex(opt.getOrderIndex());
                bean.setAssetId(opt.getAssetId());
                stockList.add(bean);
            }
        }
        // Stored rows go to onStockListReady, never onStockListLoaded, so the view can tell stored
        // data from fresh quotes.
        notifyStockListUpdate(stockList, false);
    }

    /**
     * 从服务器拉取最新的自选股报价，并选择拉取成功后是否保存
     */
    private void refreshQuotes(final JSONObject param, final boolean isSaveCloud) {
        // params must carry the beans under "stockBeanList"; their asset ids are requested in list
        // order.
        final List<OptionalStockBean> stockList = (List<OptionalStockBean>) CommonUtils.cast(param
                .opt("stockBeanList"));
        JSONArray assetIdsParam = toAssetIdArray(stockList);
        final long userId = ((JFApplication) context.getApplicationContext()).getMyInfo().getUserId();
        JSONObject j = new JSONObject();
        ReqParamUtils.putArray(j, "assetIds", assetIdsParam);
        ReqParamUtils.putString(j, "fields", "0|1|2|9|10|38|36|42|15|1001");
        JSONObject p = ReqParamUtils.buildRequestWithDefaultId(j);
        HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/get_quot"),
                p, new VolleyResponseListener() {

                    @Override
                    public void onSuccess(final JSONObject response) {
                        try {
                            final List<OptionalStockBean> beanList = new ArrayList<OptionalStockBean>();
                            if (response != null) {
                                final JSONArray array = response.optJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    final JSONArray itemArray = array.optJSONArray(i);
                                    final OptionalStockBean bean = new OptionalStockBean();
                                    bean.setAssetId(itemArray.optString(0));
                                    bean.setStockName(itemArray.optString(1));
                                    bean.setStockCode(AssetIdHelper.removeExchangeSuffix(bean.getAssetId()));
                                    bean.setStockMarket(AssetIdHelper.getExchangeSuffix(bean.getAssetId()));
                                    bean.setStockType(itemArray.optInt(6));
                                    bean.setStockStatus(itemArray.optString(7));
                                    bean.setPrice(itemArray.optString(2));
                                    bean.setChange(itemArray.optString(3));
                                    bean.setChangePercent(itemArray.optString(4));
                                    bean.setMarketValue(itemArray.optString(5));

                                    // This parser also reads a timestamp from position 8, and
                                    // after-hours from position 9.
                                    bean.setTs(itemArray.optLong(8));
                                    bean.setAfterHours(itemArray.optString(9));
                                    bean.setUserId(userId);
                                    bean.setIsSaveCloud(false);
                                    // Response row i takes the OrderIndex of the i-th requested
                                    // bean, which assumes the server returns rows in the order and
                                    // number they were asked for; requesting beans with OrderIndex
                                    // 5 and 4 gives the two returned rows 5 and 4.
                                    bean.setOrderIndex(stockList.get(i).getOrderIndex());
                                    beanList.add(bean);
                                }
                            }
                            // When isSaveCloud is true, the new quotes are written onto the stored
                            // rows with updateOptionalQuotes on the pool thread. The beans
                            // themselves stay marked isSaveCloud false.
                            if (isSaveCloud) {
                                JFApplication
                                        .getApplication()
                                        .getThreadPool()
                                        .execute(
                                                new Runnable() {

                                                    @Override
                                                    public void run() {
                                                        OptionalUtils.updateOptionalQuotes(
                                                                context,
                                                                beanList);
                                                    }
                                                });
                            }
                            // The list is delivered whether or not saving was requested, and the
                            // save on the pool thread may still be running when the listener
                            // receives it.
                            notifyStatus(0, "");
                            notifyStockListLoaded(beanList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg, JSONObject response) {
                        notifyError(code, msg);
                    }
                });
    }

    /**
     * 读取本地自选股以后通知自选股列表界面
     *
     * @param stockList 自选股数据
     */
    private void notifyStockListUpdate(List<OptionalStockBean> stockList, boolean done) {
        // A listener of another type gets nothing, and exceptions it throws are caught and
        // printed; the two notify methods below follow the same rule.
        if (updateListener == null || !(updateListener instanceof OptionalStkUpdateListener))
            return;
        final OptionalStkUpdateListener listener = (OptionalStkUpdateListener) updateListener;
        try {
            listener.onStockListReady(stockList, done);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 拉取行情成功以后通知自选股列表界面
     */
    private void notifyStockListLoaded(List<OptionalStockBean> stockList) {
        if (updateListener == null || !(updateListener instanceof OptionalStkUpdateListener))
            return;
        final OptionalStkUpdateListener listener = (OptionalStkUpdateListener) updateListener;
        try {
            listener.onStockListLoaded(stockList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自选股行情推送完成之后，通知自选股界面
     */
    private void notifyStockListPushed(List<OptionalStockBean> stockList) {
        if (updateListener == null || !(updateListener instanceof OptionalStkUpdateListener))
            return;
        final OptionalStkUpdateListener listener = (OptionalStkUpdateListener) updateListener;
        try {
            listener.onStockListPushed(stockList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketReadResponse(Context context, String tag, TcpPackage tcpPackage) {
        switch (tcpPackage.getHeadPackage().getProtocolCode()) {
            // Protocol code 10 carries quotes for subscribed stocks; other codes are ignored.
            case 10:
                try {
                    JSONArray dataArray = new JSONArray(tcpPackage.getBodyPackage().toString());

                    List<OptionalStockBean> stockList = new ArrayList<OptionalStockBean>();
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONArray itemArray = dataArray.optJSONArray(i);
                        if (itemArray == null)
                            continue;
                        OptionalStockBean bean = new OptionalStockBean();
                        bean.setAssetId(itemArray.optString(0));
                        bean.setStockCode(AssetIdHelper.removeExchangeSuffix(bean.getAssetId()));
                        bean.setStockMarket(AssetIdHelper.getExchangeSuffix(bean.getAssetId()));
                        bean.setUserId(userId);
                        // Pushed beans are marked isSaveCloud true, unlike every parsed server
                        // response, and take their position as an ascending OrderIndex.
                        bean.setIsSaveCloud(true);
                        bean.setOrderIndex(i);
                        bean.setStockName(itemArray.optString(1));
                        bean.setPrice(itemArray.optString(2));
                        bean.setChange(itemArray.optString(3));
                        bean.setChangePercent(itemArray.optString(4));
                        bean.setMarketValue(itemArray.optString(5));
                        bean.setStockType(itemArray.optInt(6));
                        bean.setStockStatus(itemArray.optString(7));
                        stockList.add(bean);
                    }
                    notifyStockListPushed(stockList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Keeps the list order, so the i-th id in the request belongs to the i-th bean, which
     * refreshQuotes relies on when it matches rows back.
     */
    private JSONArray toAssetIdArray(List<OptionalStockBean> stockList) {
        JSONArray assetIdsArray = new JSONArray();
        for (OptionalStockBean optionalStockBean : stockList) {
            assetIdsArray.put(optionalStockBean.getAssetId());
        }
        return assetIdsArray;
    }

    /**
     * Hears this manager's socket pushes and resubscribes after a socket login while the view
     * shows; viewHide stops the pushes.
     */
    @Override
    public void viewShow() {
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
        ADFSocketUtil.getInstance(context).setLoginListener(socketLoginListener);
    }

    @Override
    public void viewHide() {
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
        ADFSocketUtil.getInstance(context).setLoginListener(null);
    }

    private ADFSocketUtil.SocketLoginListener socketLoginListener = new ADFSocketUtil.SocketLoginListener() {

        @Override
        public void onLoginSuccess() {
            // An empty or null subscription is not sent again after login.
            if (subscribedAssets != null && subscribedAssets.length() > 0) {
                subscribeQuotes(subscribedAssets, 10);
            }
        }
    };

    /**
     * Stores the array before sending so the login listener can replay it; the request carries the
     * socket channel id, the function id and the asset ids, and its response is ignored because no
     * listener is given.
     */
    public void subscribeQuotes(JSONArray assetIds, int funIds) {
        this.subscribedAssets = assetIds;
        JSONObject j = new JSONObject();
        ReqParamUtils.putString(j, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putInt(j, "funIds", funIds);
        ReqParamUtils.putArray(j, "assetIds", assetIds);
        JFApplication.getApplication().addSelfUpIdToParam(j);
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(j);
        HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/subscribe"),
                param, (VolleyResponseListener) null);
    }
}
