/*
 * Loads portfolio lists of three kinds over HTTP, keeps them in one shared list and pushes that
 * list to the view. For type 0 a cached copy from the local database is shown first, and each
 * network result is sorted locally and written back to the database on a worker thread; other
 * types are shown page by page, with later pages appended. Live yield updates arrive as socket
 * packets with protocol code 16 after subscribeAssets has registered asset ids, and they are
 * merged into the list by portfolio id. registerSocket attaches this presenter to the socket, and
 * unregisterSocket detaches it and cancels its HTTP requests.
 */
package com.valbetor.android.valbetor.main.optional.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.valbetor.android.adf.socket.SimpleSocketResponseHandler;
import com.valbetor.android.adf.socket.packages.TcpPackage;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.dbGenerator.Ptf;
import com.valbetor.android.valbetor.dbGenerator.PtfDao;
import com.valbetor.android.valbetor.main.optional.business.OptionalUtils;
import com.valbetor.android.valbetor.main.optional.model.OptionalPtfBean;
import com.valbetor.android.valbetor.main.optional.view.IOptionalPtfView;
import com.valbetor.android.valbetor.utils.db.PrivateDBHelper;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class OptionalPtfPresenter extends SimpleSocketResponseHandler {
    private Context context;
    private IOptionalPtfView view;
    /**
     * One list shared by the database load, every HTTP page and socket pushes; it is created once
     * and never replaced, only cleared and refilled.
     */
    private List<OptionalPtfBean> ptfList = new ArrayList<>();
    /**
     * Asset ids last passed to subscribeAssets; kept so the login listener can subscribe again and
     * requestPtfs can unsubscribe before a new load.
     */
    private JSONArray assetIds = new JSONArray();
    private int ptfType;
    /**
     * -1 means no sort chosen; requestPtfs then sends 2, and the comparator falls back to
     * orderIndex.
     */
    private int sortField = -1;
    /**
     * N matches neither D nor A, so until a direction is set the comparator falls back to
     * orderIndex; requestPtfs sends N as given because it is not empty.
     */
    private String sortDir = "N";
    /**
     * Id of the last row in ptfList after a response; reload() passes it as the paging cursor.
     */
    private String lastPtfId;
    /**
     * Most recent HTTP fetch, cancelled when the next fetch starts.
     */
    private Request ptfRequest;

    public OptionalPtfPresenter(Context context, IOptionalPtfView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 根据type获取推荐ptf列表或者热门ptf列表
     *
     * @param type     0: 自选ptf
     *                 1 : 热门ptf
     *                 2: 高手推荐
     * @param sort     0: 当日收益率
     *                 1: 总的盈利率
     *                 2: 关注时间
     *                 3: 三个月的收益率.
     *                 4: 名称
     * @param sortDir  D:降序  A:升序
     */
    public void loadPtfs(int type, int sort, String sortDir) {
        // Stored first because the response callback, sortPtfs and the comparator read these
        // fields rather than the arguments.
        this.ptfType = type;
        this.sortField = sort;
        this.sortDir = sortDir;
        if (type == 0) {//自选PTF先从数据库获取
            //1、先从本地数据库获取
            //2、再从网络获取
            if (ptfList == null || ptfList.size() <= 0) {
                // The cached list is shown first only when nothing is in memory and the database
                // holds rows; the network request follows in every branch, so the cache is
                // replaced when the reply arrives.
                if (OptionalUtils.getPtfCount(context) != 0) {
                    loadPtfsFromDb();
                    requestPtfs(type, sort, sortDir, "");
                } else {
                    requestPtfs(type, sort, sortDir, "");
                }
            } else {
                requestPtfs(type, sort, sortDir, "");
            }
        } else {
            requestPtfs(type, sort, sortDir, "");
        }
    }

    /**
     * Loads the first page again for the given type and sort (see loadPtfs).
     */
    public void reload(int type, int sort, String sortDir) {
        loadPtfs(type, sort, sortDir);
    }

    /**
     * Loads the first page of the current type with a new sort.
     */
    public void loadPtfs(int sort, String sortDir) {
        loadPtfs(ptfType, sort, sortDir);
    }

    /**
     * Fetches the page after lastPtfId with the stored type and sort, appending to the list; while
     * no response has set lastPtfId, the empty check in requestPtfs turns this into a first-page
     * load.
     */
    public void reload() {
        requestPtfs(ptfType, sortField, sortDir, lastPtfId);
    }

    /**
     * Adds this presenter as a socket handler so onSocketReadResponse receives pushes, and sets
     * the listener that subscribes again after each socket login.
     */
    public void registerSocket() {
        ADFSocketUtil.getInstance(context).addResponseHandler(this);
        ADFSocketUtil.getInstance(context).setLoginListener(loginListener);
    }

    public void unregisterSocket() {
        // Reverses registerSocket and cancels the HTTP requests tagged with this presenter; it
        // does not unsubscribe the stored asset ids.
        ADFSocketUtil.getInstance(context).removeResponseHandler(this);
        ADFSocketUtil.getInstance(context).setLoginListener(null);
        HttpUtils.cancelRequests(this);

        //保存当前页签的位置
        PreferencesUtils.putInt2(context, "sp_data", "optional_ptf_type", ptfType);
    }

    private void loadPtfsFromDb() {
        // Reads only the current user's rows, ordered by the stored OrderIndex, so the cached list
        // comes back in its saved custom order.
        PtfDao ptfDao = PrivateDBHelper.getInstance(context).getPtfDao();
        long userId = ((JFApplication) context.getApplicationContext()).getMyInfo().getUserId();
        List<Ptf> ptfs = ptfDao.queryBuilder()
                .where(PtfDao.Properties.UserId.eq(userId))
                .orderAsc(PtfDao.Properties.OrderIndex)
                .build().list();
        // Cleared before the view check, so the in-memory list is emptied even when no view is
        // attached.
        ptfList.clear();

        if (view != null) {
            if (ptfs != null && ptfs.size() != 0) {
                for (Ptf ptf : ptfs) {
                    OptionalPtfBean bean = new OptionalPtfBean();
                    bean.setUserId(ptf.getUserId());
                    bean.setUId(ptf.getUId());
                    bean.setDayChange(ptf.getTdYield());
                    bean.setMonthYeid(ptf.getMYield());
                    bean.setTotalYeid(ptf.getTYield());
                    bean.setIndex(ptf.getPtfIdx());
                    // The stored isReal column goes into the sale flag, not into the bean's isReal
                    // field.
                    bean.saleInfo.setSaleFlag(ptf.getIsReal());
                    bean.setName(ptf.getName());
                    bean.setOrderIndex(ptf.getOrderIndex());
                    bean.setOwnerName(ptf.getUName());
                    bean.setPtfId(ptf.getPtfId());
                    bean.setSaveStatus(ptf.getSaveStatus());
                    ptfList.add(bean);
                }
                view.showPtfList(ptfList);
            } else {
                // With no cached rows only the loading indicator is hidden; the network request
                // that follows decides what is shown next.
                view.hideLoading();
            }
        }
    }

    public void requestPtfs(int type, final int sort, final String sortDir, final String ptfId) {
        // Once any fetch has been issued, a new call cancels it so the old reply cannot refill the
        // list, and drops the live subscription for the old rows.
        if (ptfRequest != null) {
            ptfRequest.cancel();
            if (assetIds != null && assetIds.length() > 0) {
                unsubscribeAssets(assetIds);
            }
        }
        final long userId = JFApplication.getApplication().getMyInfo().getUserId();
        JSONObject params = new JSONObject();
        // Type 0 sends userId 0 and type D, type 1 sends the user's id with type A, and type 2
        // sends userId 0, type A and a count of 30; any other type adds none of these fields.
        switch (type) {
            //0:自选PTF
            case 0:
                ReqParamUtils.putString(params, "userId", "0");
                ReqParamUtils.putString(params, "type", "D");
                ReqParamUtils.putString(params, "count", "100");
                break;
            //1:热门PTF
            case 1:
                ReqParamUtils.putString(params, "type", "A");
                ReqParamUtils.putLong(params, "userId", userId);
                ReqParamUtils.putString(params, "count", "100");
                break;
            //高手推荐
            case 2:
                ReqParamUtils.putString(params, "type", "A");
                ReqParamUtils.putString(params, "userId", "0");
                ReqParamUtils.putString(params, "count", "30");
                break;
        }
        // -1 becomes sort 2 and an empty direction becomes D, so the server always gets both
        // fields.
        if (sort != -1) {
            ReqParamUtils.putInt(params, "sort", sort);
        } else {
            ReqParamUtils.putInt(params, "sort", 2);
        }

        if (!TextUtils.isEmpty(sortDir)) {
            ReqParamUtils.putString(params, "sortDir", sortDir);
        } else {
            ReqParamUtils.putString(params, "sortDir", "D");
        }

        ReqParamUtils.putString(params, "isReal", "A");
        // An empty or null ptfId asks for the first page with ptfId 0 and action 0; otherwise
        // action 1 asks for rows after that id.
        if (TextUtils.isEmpty(ptfId)) {
            ReqParamUtils.putString(params, "ptfId", "0");
            ReqParamUtils.putInt(params, "action", 0);
        } else {
            ReqParamUtils.putString(params, "ptfId", ptfId);
            ReqParamUtils.putInt(params, "action", 1);
        }
        ReqParamUtils.putLong(params, "flag", 1237499510966L);

        JSONObject rootParams = ReqParamUtils.buildRequestWithDefaultId(params);

        ptfRequest = HttpUtils.request(context, APIConfig.buildQuoteServerUrl("/ptf_api/fetch_ptf"), rootParams, new VolleyResponseListener() {
            @Override
            public void onSuccess(JSONObject result) {
                // Collects only this response's rows, so a later page can be appended to the view
                // without resending the rows before it.
                List<OptionalPtfBean> requestPtfs = new ArrayList<>();

                //第一次获取数据，直接把列表清空。
                if (TextUtils.isEmpty(ptfId)) {
                    ptfList.clear();
                }
                try {
                    if (result != null) {
                        JSONArray ptfs = result.optJSONArray("ptfs");
                        // A missing ptfs array gives zero rows; absent fields take the given
                        // defaults, so a row without tYield gets the string 0.
                        for (int i = 0; ptfs != null && i < ptfs.length(); i++) {
                            JSONObject objData = ptfs.optJSONObject(i);
                            OptionalPtfBean bean = new OptionalPtfBean();
                            bean.setName(objData.optString("name", ""));
                            bean.setIsReal(objData.optString("isReal"));
                            bean.setPtfId(objData.optString("ptfId", "0"));
                            bean.setIndex(objData.optString("ptfIdx", "0"));
                            bean.setOwnerName(objData.optString("uName", ""));
                            bean.setUId(objData.optString("uId", ""));
                            bean.setDayChange(objData.optString("tdYield", "0"));
                            bean.setMonthYeid(objData.optString("mYield", "0"));
                            bean.setCreateTime(objData.optLong("createTime"));
                            bean.setTotalYeid(objData.optString("tYield", "0"));
                            // Without a saleInfo object the bean keeps the flag of its freshly
                            // created JFPtfSaleInfo.
                            if (objData.optJSONObject("saleInfo") != null) {
                                bean.saleInfo.setSaleFlag(objData.optJSONObject("saleInfo").optString("saleFlag", "N"));
                            }
                            bean.setSaveStatus(0);
                            bean.setUserId(userId);
                            // The index is the position within the whole list, so an appended
                            // page continues after the rows already loaded.
                            bean.setOrderIndex(ptfList.size());

                            ptfList.add(bean);
                            requestPtfs.add(bean);
                        }

                        // Set whenever the list is non-empty, even when this page added nothing,
                        // so the cursor stays at the end of everything loaded.
                        if (ptfList.size() > 0) {
                            lastPtfId = ptfList.get(ptfList.size() - 1).getPtfId();
                        }
                    }

                    // Type 0 is sorted locally, and sortPtfs also shows it; other types show the
                    // whole list on a first page, or append just the new rows, with showEmpty when
                    // a later page brought none.
                    if (view != null) {
                        if (ptfList == null || ptfList.size() == 0) {
                            view.hideLoading();
                        } else {
                            if (ptfType == 0) {
                                sortPtfs(sort, sortDir);
                            } else {
                                if (TextUtils.isEmpty(ptfId)) {//首次进入，显示全部
                                    view.showPtfList(ptfList);
                                } else { //再次请求，直接追加到后面
                                    if (requestPtfs != null && requestPtfs.size() > 0) {
                                        view.appendPtfList(requestPtfs);
                                    } else {
                                        view.showEmpty();
                                    }
                                }
                            }
                        }
                    }

                    if (ptfType == 0) {
                        // Saving runs on the pool thread, not the response thread. It receives a
                        // copy of the list.
                        final List<OptionalPtfBean> savedPtfs = new ArrayList<>(ptfList);
                        JFApplication.getApplication().getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                OptionalUtils.saveOptionalPtfs(context, savedPtfs);
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any parse or view failure inside the handler is only logged; rows added
                    // before the failure stay in the list.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int code, String msg, JSONObject result) {
                // On failure ptfList and lastPtfId are left as they were; only the view is told.
                if (view != null) {
                    view.showError(code, msg);
                }
            }
        }, this);
    }

    @Override
    public void onSocketReadResponse(Context context, String requestId, TcpPackage resp) {
        // Only protocol code 16 is handled, the same function id that subscribeAssets registers;
        // other packets are ignored.
        switch (resp.getHeadPackage().getProtocolCode()) {
            //PTF 动态数据推送
            case 16:
                try {
                    // The body is an array of rows read by position as portfolio id, index, day
                    // yield, month yield and total yield; a row [id, 1.02, 0.5, 3.1, 12.0]
                    // overwrites those four fields of the row with that id.
                    JSONArray datasJSONArr = new JSONArray(resp.getBodyPackage().toString());
                    for (int i = 0; i < datasJSONArr.length(); i++) {
                        JSONArray dataJSONArr = datasJSONArr.optJSONArray(i);
                        if (dataJSONArr != null) {
                            // A probe bean carrying only the id finds the row because
                            // OptionalPtfBean equality compares portfolio ids alone; ids not in
                            // the list are skipped.
                            OptionalPtfBean bean = new OptionalPtfBean();
                            bean.setPtfId(dataJSONArr.optString(0));
                            if (ptfList != null && ptfList.contains(bean)) {
                                int index = ptfList.indexOf(bean);
                                ptfList.get(index).setIndex(dataJSONArr.optString(1));
                                ptfList.get(index).setDayChange(dataJSONArr.optString(2));
                                ptfList.get(index).setMonthYeid(dataJSONArr.optString(3));
                                ptfList.get(index).setTotalYeid(dataJSONArr.optString(4));
                            }
                        }
                    }

                    // The whole list is shown again after each packet, even if no row matched, and
                    // a type 0 list is not sorted again.
                    if(view != null)
                        view.showPtfList(ptfList);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * 订阅ptf的动态数据
     */
    public void subscribeAssets(JSONArray assets) {
        // Stored before sending, so a later socket login or requestPtfs reuses these ids; no
        // listener is passed, so nothing here handles the reply.
        assetIds = assets;
        JSONObject params = new JSONObject();
        // Sends the socket's channel id with function id 16, the code onSocketReadResponse
        // handles.
        ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putInt(params, "funIds", 16);
        ReqParamUtils.putArray(params, "assetIds", assets);

        JFApplication.getApplication().addSelfUpIdToParam(params);

        JSONObject rootParams = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/subscribe"), rootParams, (VolleyResponseListener) null);
    }

    /**
     * 取消订阅ptf的动态数据
     */
    public void unsubscribeAssets(JSONArray assets) {
        // Same fields as subscribeAssets plus type P; assetIds is not cleared here, so the next
        // socket login subscribes the same ids again.
        JSONObject params = new JSONObject();
        ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putInt(params, "funIds", 16);
        ReqParamUtils.putArray(params, "assetIds", assets);
        ReqParamUtils.putString(params, "type", "P");

        JFApplication.getApplication().addSelfUpIdToParam(params);

        JSONObject rootParams = ReqParamUtils.buildRequestWithDefaultId(params);

        HttpUtils.request(context, APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe"), rootParams, (VolleyResponseListener) null);
    }

    /**
     * Runs after each socket login and sends the stored asset ids again; before any subscribe this
     * is the empty array the field starts with.
     */
    private ADFSocketUtil.SocketLoginListener loginListener = new ADFSocketUtil.SocketLoginListener() {
        @Override
        public void onLoginSuccess() {
            subscribeAssets(assetIds);
        }
    };

    /**
     * 对PTF进行排序
     *
     * @param sort    0: 当日收益率
     *                1: 总的盈利率
     *                2: 关注时间
     *                3: 三个月的收益率.
     *                4: 名称
     * @param sortDir D:降序  A:升序
     */
    public void sortPtfs(int sort, String sortDir) {
        // Stored first because the comparator reads these fields during the sort.
        this.sortDir = sortDir;
        this.sortField = sort;
        // Type 2 is sorted by the server, so it reloads the first page; any other type sorts
        // ptfList in place and shows it.
        if (ptfType == 2) { //高手推荐再次从后台排序。
            loadPtfs(ptfType, sortField, this.sortDir);
        } else {
            if (ptfList != null && view != null) {
                Collections.sort(ptfList, ptfComparator);
                view.showPtfList(ptfList);
            }
        }
    }

    /**
     * Reads sortField, sortDir and ptfType at compare time, and parses yields from their strings.
     * Descending orders swap the operands: with sort 1 and D, rows whose totals are 5.2 and 3.1
     * compare 3.1 against 5.2, so the 5.2 row comes first.
     */
    private Comparator<OptionalPtfBean> ptfComparator = new Comparator<OptionalPtfBean>() {
        @Override
        public int compare(OptionalPtfBean lhs, OptionalPtfBean rhs) {
            float v1, v2;
            if (sortField == 1 && TextUtils.equals(sortDir, "D")) { //总收益率降序
                v1 = Float.parseFloat(rhs.getTotalYeid());
                v2 = Float.parseFloat(lhs.getTotalYeid());
            } else if (sortField == 1 && TextUtils.equals(sortDir, "A")) {//总收益率升序
                v1 = Float.parseFloat(lhs.getTotalYeid());
                v2 = Float.parseFloat(rhs.getTotalYeid());
            } else if (sortField == 0 && TextUtils.equals(sortDir, "D")) {//当日收益率降序
                v1 = Float.parseFloat(rhs.getDayChange());
                v2 = Float.parseFloat(lhs.getDayChange());
            } else if(sortField == 0 && TextUtils.equals(sortDir, "A")) {//当日收益率升序
                v1 = Float.parseFloat(lhs.getDayChange());
                v2 = Float.parseFloat(rhs.getDayChange());
            } else if(sortField == 3 && TextUtils.equals(sortDir, "D")) {//三个月收益率降序
                v1 = Float.parseFloat(rhs.getMonthYeid());
                v2 = Float.parseFloat(lhs.getMonthYeid());
            } else if(sortField == 3 && TextUtils.equals(sortDir, "A")) {//三个月收益率升序
                v1 = Float.parseFloat(lhs.getMonthYeid());
                v2 = Float.parseFloat(rhs.getMonthYeid());
            } else if(ptfType != 0 && sortField == 2 && TextUtils.equals(sortDir, "D")) { //时间降序
                if (rhs.getCreateTime() > lhs.getCreateTime())
                    return 1;
                else if (lhs.getCreateTime() > rhs.getCreateTime())
                    return -1;
                else
                    return 0;
            } else {//自定义排序
                v1 = lhs.getOrderIndex();
                v2 = rhs.getOrderIndex();
            }

            return Float.compare(v1, v2);
        }
    };
}
