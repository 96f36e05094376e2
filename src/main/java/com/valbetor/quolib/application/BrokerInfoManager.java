/*
 * Keeps a local broker table in step with the server, refreshing it at most once per calendar day
 * that ends in a successful write. updateBrokerInfo compares the date saved in the sp_config
 * preferences with today. When no date is saved or the dates differ, it posts the session id to
 * the all-broker-info endpoint. A successful response is parsed on a background executor, merged
 * with its CF list, numbered, and written after both the broker code and broker tables are
 * cleared. Only a fully written update saves today's date, so a rejected, empty or failed response
 * lets the next call try again.
 */
package com.valbetor.quolib.application;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.valbetor.android.utils.ReqParamUtils;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.utils.DateTimeUtils;
import com.valbetor.common.utils.GsonManager;
import com.valbetor.common.utils.SharePreferencesUtils;
import com.valbetor.dblib.entity.BrokerEntity;
import com.valbetor.dblib.manager.DBManager;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.quolib.utils.HTTPAPIConfig;
import com.valbetor.quolib.vo.BaseList;
import com.valbetor.threadlib.ExecutorHandler;
import com.valbetor.userlib.UserInfoManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerInfoManager {

    private static BrokerInfoManager instance;

    private Context context;

    private BrokerInfoManager(Context context) {
        this.context = context;
    }

    /**
     * Keeps the Context from the first call; contexts passed on later calls are ignored.
     */
    public static synchronized BrokerInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new BrokerInfoManager(context);
        }
        return instance;
    }

    private void loadBrokerInfo() {
        JSONObject obj = new JSONObject();
        ReqParamUtils.putValue(obj, "sessionId", UserInfoManager.getSessionId(context));
        // The request carries only the session id. Errors reach onErrorCode, which does nothing,
        // so no date is saved and the next updateBrokerInfo call requests again.
        HttpServer.getInstance().post(HTTPAPIConfig.getApiUrl("/mktinfo_api/get_all_brokerInfo"), false, ReqParamUtils.getReqParam(obj), new HttpResponseListener<String>() {

            @Override public void onSuccess(final String response) {
                // Parsing and the database writes run as a background task rather than in the
                // callback. Any exception there, including a JSONException or a
                // NullPointerException from a missing result object, and any OutOfMemoryError are
                // printed and dropped.
                ExecutorHandler.getInstance().forBackgroundTasks().execute(new Runnable() {
                    @Override public void run() {
                        try {
                            parseAndUpdateDB(response);
                        } catch (Exception | OutOfMemoryError ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }

            @Override public void onErrorCode(ApiException e) {
            }
        });
    }

    private void parseAndUpdateDB(String response) throws JSONException {
        JSONObject resultObj = new JSONObject(response);
        // optInt reads a missing code as 0, so such a response is processed; any other non-zero
        // code stops here without touching the tables or the saved date.
        if (resultObj.optInt("code") != 0) {
            return;
        }
        BaseList<BrokerEntity> result = GsonManager.getInstance().fromJson(resultObj.optJSONObject("result").toString(), new TypeToken<BaseList<BrokerEntity>>() {
        }.getType());
        List<BrokerEntity> brokerInfos = result.getData();
        List<BrokerEntity> brokerInfosCF = result.getCfData();

        // CF entries are flagged and appended after the regular entries. The list is created when
        // the data part is absent, so a response with only CF entries still updates the tables.
        if (null != brokerInfosCF && brokerInfosCF.size() > 0) {
            for (BrokerEntity entity : brokerInfosCF) {
                entity.setIsCF(true);
            }
            if (null == brokerInfos) {
                brokerInfos = new ArrayList<>();
            }
            brokerInfos.addAll(brokerInfosCF);
        }

        // Returning here, before either deleteAll, leaves the existing tables and the saved date
        // untouched when the merged list is empty.
        if (brokerInfos == null || brokerInfos.size() < 1) {
            return;
        }
        // 对券商id进行索引
        setId(brokerInfos);
        // 清空经纪号表
        DBManager.getInstance(context).getBrokerCodeEntityDao().deleteAll();
        // 更新券商信息数据库
        DBManager.getInstance(context).getBrokerEntityDao().deleteAll();
        // 每批最多999条，分批插入券商信息
        int len = brokerInfos.size();
        // This is the ceiling of len / 999. For len = 2000, count is 2 plus 1 for the remainder,
        // giving batches [0, 999), [999, 1998) and [1998, 2000).
        int count = len / 999;
        if (len % 999 != 0) {
            count++;
        }
        for (int i = 0; i < count; i++) {
            int start = 999 * i, end = 999 * (i + 1);
            // Clamping end to len keeps the last subList in range.
            if (end >= len) {
                end = len;
            }
            List<BrokerEntity> items = brokerInfos.subList(start, end);
            DBManager.getInstance(context).getBrokerEntityDao().deleteInTx(items);
            DBManager.getInstance(context).getBrokerEntityDao().insertInTx(items);
        }

        // The date is saved only after the last batch is written, and that saved date is what
        // stops further refreshes today.
        String today = DateTimeUtils.dateToString(new Date(), "yyyy-MM-dd");
        SharePreferencesUtils.putString(context, "sp_config", "key_update_broke_info",
                today);
    }

    // 按列表顺序从1开始设置券商id
    private void setId(List<BrokerEntity> brokerInfos) {
        // Ids follow the merged order. With 3 regular and 2 CF entries, the regular ones get 1 to
        // 3 and the CF ones get 4 and 5.
        int len = brokerInfos.size();
        for (int i = 0; i < len; i++) {
            BrokerEntity brokerInfo = brokerInfos.get(i);
            brokerInfo.setId(i + 1L);
        }
    }

    /**
     * Both dates are compared as yyyy-MM-dd strings. The load is asynchronous, so this returns
     * before any data arrives.
     */
    public void updateBrokerInfo() {
        String today = SharePreferencesUtils.getString(context, "sp_config",
                "key_update_broke_info", "");
        String currentDay = DateTimeUtils.dateToString(new Date(), "yyyy-MM-dd");
        if (TextUtils.isEmpty(today)) {
            loadBrokerInfo();
        } else if (!today.equals(currentDay)) {
            loadBrokerInfo();

        }
    }
}
