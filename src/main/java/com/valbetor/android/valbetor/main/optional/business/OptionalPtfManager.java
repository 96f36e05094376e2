/*
 * Keeps the signed-in user's asset-group (ptf) list in step between the local database, the quote
 * server and socket pushes, and hands each list to an OptionalPtfUpdateListener. callServer maps
 * integer commands onto paths: the local path reads the user's rows ordered by OrderIndex and
 * publishes them, and the remote path posts a fetch request, publishes the parsed beans and then
 * saves them on the application thread pool. viewShow registers the manager as socket response
 * handler and login listener, and viewHide undoes both. subscribeQuotes remembers the asset ids so
 * that a later socket login subscribes them again with function id 16. Pushes with protocol code
 * 16 update the yield fields of matching beans in the adapter's list in place.
 */
package com.valbetor.android.valbetor.main.optional.business;

import android.content.Context;

import com.valbetor.android.adf.basics.BasicManager;
import com.valbetor.android.adf.interfaces.OnDataUpdateListener;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.Ptf;
import com.valbetor.android.valbetor.dbGenerator.PtfDao;
import com.valbetor.android.valbetor.main.optional.adpater.OptionalPtfAdapter;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalPtfManager extends BasicManager {

    /**
     * Read once from the application in the constructor and sent as the sessionId of every fetch
     * request.
     */
    private String sessionId = "";
    /**
     * onSocketReadResponse updates the beans in this adapter's list from pushes and then asks it
     * to redraw.
     */
    private OptionalPtfAdapter adapter;
    /**
     * Set in the constructor; queryLocalPtfs and fetchPtfList read the user id from the
     * application again instead of using this field.
     */
    private long userId = 0;
    /**
     * The last array given to subscribeQuotes, starting empty; the socket login listener sends it
     * again after each login.
     */
    private JSONArray assetIds = new JSONArray();
    private boolean dataLoaded = false;

    /**
     * Lists are delivered only when the registered updateListener implements this interface; any
     * other listener type receives nothing from notifyPtfUpdate.
     */
    public interface OptionalPtfUpdateListener extends
            OnDataUpdateListener {
        void onPtfListUpdated(List<OptionalPtfBean> beanList);
    }

    public OptionalPtfManager(Context context) {
        super(context);
        sessionId = ((JFApplication)context.getApplicationContext()).getSessionId();
        userId = ((JFApplication)context.getApplicationContext()).getMyInfo().getUserId();
    }

    @Override
    public void callServer(int command, JSONObject params) {
        switch (command) {
            case 1:
                fetchPtfList(params);
                break;
            case 5:
                refreshPtf();
                break;
            case 9:
                publishLocalPtf();
                break;
            case 0:
            case 8:
                reloadLocalPtf();
                break;
            case 6:
                loadPtfIfEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * 本地无数据时先从云端拉取
     */
    private void loadPtfIfEmpty() {
        // A count below 1 means nothing is stored locally, so the cloud copy is synced first and
        // command 0 runs only after that sync succeeds; on failure nothing is published at all.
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

    // 未同步到云端时先上传
    private void refreshPtf() {
        // Command 0 publishes the local list and starts a server fetch at once; when some local
        // changes are not yet saved to the cloud they are uploaded, and command 0 runs again after
        // the upload succeeds, so the listener may receive the list several times.
        callServer(0, null);
        if (!OptionalUtils.isAllSavedToCloud(context)) {
            OptionalUtils.uploadOptionalStocks(context,
                    false, 1, new VolleyResponseListener() {

                        @Override
                        public void onSuccess(final JSONObject localResponse) {

                            callServer(0, null);

                        }

                        @Override
                        public void onFailure(int code, String msg, JSONObject response) {
                        }
                    });
        }

    }

    private void reloadLocalPtf() {
        // The local list is published first so the view has the stored data while the server
        // request is in flight; a successful fetch then publishes the server list in its place.
        publishLocalPtf();
        fetchPtfList(null);
    }

    private void publishLocalPtf() {
        List<OptionalPtfBean> ptfList = queryLocalPtfs();
        notifyPtfUpdate(ptfList);
    }

    /**
     * 从本地查询资产组列表
     */
    private List<OptionalPtfBean> queryLocalPtfs() {
        // Returns an empty list, not null, when the current user has no stored rows; rows come
        // back in ascending OrderIndex, the same order fetchPtfList gives the server items.
        final PtfDao ptfDao = PrivateDBHelper.getInstance(context).getPtfDao();
        final long userId = ((JFApplication) context.getApplicationContext()).getMyInfo()
                .getUserId();
        final List<Ptf> list = ptfDao.queryBuilder()
                .where(PtfDao.Properties.UserId.eq(userId))
                .orderAsc(PtfDao.Properties.OrderIndex).build().list();
        List<OptionalPtfBean> beanList = new ArrayList<OptionalPtfBean>();
        if (!list.isEmpty()) {
            for (Ptf ptf : list) {
                OptionalPtfBean bean = new OptionalPtfBean();
                bean.setUserId(ptf.getUserId());
                bean.setUId(ptf.getUId());
                bean.setDayChange(ptf.getTdYield());
                bean.setMonthYeid(ptf.getMYield());
                bean.setTotalYeid(ptf.getTYield());
                bean.setIndex(ptf.getPtfIdx());
                bean.setIsReal(ptf.getIsReal());
                bean.setName(ptf.getName());
                bean.setOrderIndex(ptf.getOrderIndex());
                bean.setOwnerName(ptf.getUName());
                bean.setPtfId(ptf.getPtfId());
                bean.setSaveStatus(ptf.getSaveStatus());
                beanList.add(bean);
            }
        }
        return beanList;
    }

    /**
     * 从服务器拉取资产组列表
     */
    private void fetchPtfList(final JSONObject bundle) {
        // Read when the request is built, so the beans are tagged with the user who was signed in
        // at that moment.
        final long userId = ((JFApplication) context.getApplicationContext()).getMyInfo()
                .getUserId();
        // Every request carries these same fixed values; the bundle argument is not read, so
        // command 1 with parameters behaves the same as command 0 or 8.
        JSONObject j = new JSONObject();
        ReqParamUtils.putString(j, "sessionId", sessionId);
        ReqParamUtils.putString(j, "type", "D");
        ReqParamUtils.putString(j, "action", "0");
        ReqParamUtils.putString(j, "sort", "2");
        ReqParamUtils.putString(j, "sortDir", "D");
        ReqParamUtils.putString(j, "isReal", "A");
        ReqParamUtils.putString(j, "count", "100");
        ReqParamUtils.putString(j, "ptfId", "0");
        ReqParamUtils.putInt(j, "flag", 0x11A00BE);
        ReqParamUtils.putString(j, "userId", "0");
        JSONObject param = ReqParamUtils.buildRequestWithDefaultId(j);

        HttpUtils.request(
                context,
                APIConfig
                        .buildQuoteServerUrl("/ptf_api/fetch_ptf"),
                param, new VolleyResponseListener() {

                    @Override
                    public void onSuccess(final JSONObject response) {
                        try {
                            final List<OptionalPtfBean> ptfBeans = new ArrayList<OptionalPtfBean>();
                            if (response != null) {
                                // A missing "ptfs" array leaves the list empty, and an empty list
                                // is still published and saved.
                                final JSONArray array = response.optJSONArray("ptfs");
                                for (int i = 0; array != null && i < array.length(); i++) {
                                    final JSONObject itemData = array.optJSONObject(i);
                                    final OptionalPtfBean bean = new OptionalPtfBean();
                                    bean.setName(itemData.optString("name", ""));
                                    bean.setIsReal(itemData.optString("isReal"));
                                    bean.setPtfId(itemData.optString("ptfId", "0"));
                                    bean.setIndex(itemData.optString("ptfIdx", "0"));
                                    bean.setOwnerName(itemData.optString("uName", ""));
                                    bean.setUId(itemData.optString("uId", ""));
                                    bean.setDayChange(itemData.optString("tdYield", "0"));
                                    bean.setMonthYeid(itemData.optString("mYield", "0"));
                                    bean.setTotalYeid(itemData.optString("tYield", "0"));
                                    // Each item is stamped with saveStatus 0 and with its position
                                    // as OrderIndex, so the third item in the response gets
                                    // orderIndex 2.
                                    bean.setSaveStatus(0);
                                    bean.setUserId(userId);
                                    bean.setOrderIndex(i);
                                    ptfBeans.add(bean);
                                }
                            }
                            // The status goes out before the list, and the list is published
                            // before it is saved.
                            notifyStatus(0, "");
                            notifyPtfUpdate(ptfBeans);

                            // Saving runs on the application thread pool so the callback returns
                            // at once; it receives the same list instance the listener just got.
                            JFApplication.getApplication().getThreadPool().execute(new Runnable() {

                                @Override
                                public void run() {
                                    OptionalUtils.saveOptionalPtfs(context, ptfBeans);
                                }
                            });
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
     * 通知界面刷新资产组列表
     */
    private void notifyPtfUpdate(final List<OptionalPtfBean> beanList) {
        // With no matching listener the list is dropped, and exceptions thrown by the listener are
        // caught and printed so they do not reach the caller.
        if (updateListener == null || !(updateListener instanceof OptionalPtfUpdateListener))
            return;
        final OptionalPtfUpdateListener listener = (OptionalPtfUpdateListener) updateListener;
        try {
            listener.onPtfListUpdated(beanList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSocketReadResponse(Context context, String tag, TcpPackage tcpPackage) {
        switch (tcpPackage.getHeadPackage().getProtocolCode()) {
            case 16:
                try {
                    // The body is read as an array of arrays whose positions 0 to 4 are the ptfId,
                    // ptfIdx, today, month and total yields; entries that are not arrays are
                    // skipped.
                    JSONArray dataArray = new JSONArray(tcpPackage.getBodyPackage().toString());
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONArray itemArray = dataArray.optJSONArray(i);
                        if (itemArray == null)
                            continue;
                        // A bean holding only the pushed ptfId is looked up with contains and
                        // indexOf, which go through OptionalPtfBean's equals, and only the first
                        // matching bean is updated.
                        OptionalPtfBean bean = new OptionalPtfBean();
                        bean.setPtfId(itemArray.optString(0));
                        if (adapter != null && adapter.getPtfList() != null
                                && adapter.getPtfList().contains(bean)) {
                            int index = adapter.getPtfList().indexOf(bean);
                            adapter.getPtfList().get(index).setIndex(itemArray.optString(1));
                            adapter.getPtfList().get(index).setDayChange(itemArray.optString(2));
                            adapter.getPtfList().get(index).setMonthYeid(itemArray.optString(3));
                            adapter.getPtfList().get(index).setTotalYeid(itemArray.optString(4));
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;
        }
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

    /**
     * Subscribes the remembered assetIds again with function id 16 each time the socket logs in,
     * including when the array is empty.
     */
    private ADFSocketUtil.SocketLoginListener socketLoginListener = new ADFSocketUtil.SocketLoginListener() {

        @Override
        public void onLoginSuccess() {
            subscribeQuotes(assetIds, 16);
        }
    };

    /**
     * Stores the array before sending so the login listener can replay it; the request carries the
     * socket channel id, the function id and the asset ids, and its response is ignored because no
     * listener is given.
     */
    public void subscribeQuotes(JSONArray assetIds, int funIds) {
        this.assetIds = assetIds;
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
