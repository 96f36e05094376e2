/*
 * Keeps a local database copy of the broker list and refreshes it when the saved update date is
 * not today. refresh compares the saved date with today's; on a mismatch, fetchFromServer posts a
 * request tagged with the session id, and the callback calls parseBrokers on a worker thread.
 * parseBrokers merges the CF brokers into the main list, renumbers ids, clears the broker tables
 * and inserts in batches. It then records today's date so that later refresh calls skip the
 * request.
 */
package app.broker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.entity.BrokerEntity;
import com.valbetor.quolib.vo.BaseList;

import app.data.JsonRequestUtil;
import app.db.DbManager;
import app.quote.support.UrlBuilder;
import app.ui.DateUtils;
import app.ui.GsonHolder;
import app.ui.SpHelper;
import app.user.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrokerRepository {
    /**
     * Number of entities deleted and inserted per batch in parseBrokers.
     */
    private static final int sqliteMapSize = 999;

    @SuppressLint("StaticFieldLeak")
    public static BrokerRepository INSTANCE;
    @SuppressLint("StaticFieldLeak")
    public Context context;
    public BrokerRepository(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance lazily. Synchronization ensures that concurrent first calls build only
     * one instance. The Context from the first call is kept, and later arguments are ignored.
     */
    public static synchronized BrokerRepository getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new BrokerRepository(context);
        }
        return INSTANCE;
    }

    public static void parseAndSave(BrokerRepository owner, String result) throws JSONException {
        owner.parseBrokers(result);
    }

    // 请求券商数据
    public final void fetchFromServer() {
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(context));
        JSONObject req = JsonRequestUtil.wrapParams(json);
        // The response goes to BrokerListCallback, which parses it off the calling thread.
        HttpServer.getServer().postJsonWithFlag(UrlBuilder.buildPort9001Url("/mktinfo_api/get_all_brokerInfo"),
                false, req, new BrokerListCallback(this));
    }

    // 解析Json字符串并存储到DB
    public final void parseBrokers(String result) throws JSONException {
        JSONObject val = new JSONObject(result);
        // optInt returns 0 when "code" is missing, so a response without a code is treated as
        // success.
        int code = val.optInt("code");
        if (code != 0) {
            return;
        }
        // If "result" is absent or not an object, val becomes null and the next line throws;
        // BrokerListCallback catches this and prints it.
        val = val.optJSONObject("result");
        BaseList<BrokerEntity> baseList = GsonHolder.getGson().fromJson(val.toString(), new BrokerListType(this).getType());
        List<BrokerEntity> broks = baseList.getData();
        List<BrokerEntity> cfData = baseList.getCfData();
        // CF brokers are flagged with isCF and appended after the regular ones. The list is
        // created here if the response held only CF entries.
        if (cfData != null && cfData.size() > 0) {
            for (BrokerEntity b : cfData) {
                b.setIsCF(true);
            }
            if (broks == null) {
                broks = new ArrayList<>();
            }
            broks.addAll(cfData);
        }
        // When there is nothing to store, the method returns before the tables are cleared. An
        // empty response therefore keeps the previous data and date, and the next refresh asks
        // again.
        if (broks == null || broks.size() < 1) {
            return;
        }
        // Ids are reassigned 1..n in list order, so every entity, including the appended CF ones,
        // has a distinct key before insertion.
        assignIds(broks);

        // Both tables are emptied first, so brokers absent from the new response do not survive.
        DbManager.getInstance(context).getBrokerInfoDao().deleteAll();
        DbManager.getInstance(context).getBrokerEntityDao().deleteAll();

        int size = broks.size();
        // Batch count rounds up. For example, 2000 entities give 2000/999 = 2, plus 1 for the
        // remainder of 2, so there are 3 batches of 999, 999 and 2. An input of 1998 gives exactly
        // 2.
        int ehIndex = size / sqliteMapSize + (size % sqliteMapSize == 0 ? 0 : 1);
        for (int i = 0; i < ehIndex; i++) {
            int start = i * sqliteMapSize;
            int end = (i + 1) * sqliteMapSize;
            // The last batch ends at size rather than at a multiple of 999, which keeps subList
            // within bounds.
            if (i == ehIndex - 1) {
                end = size;
            }
            List<BrokerEntity> subBroker = broks.subList(start, end);
            // Each batch is deleted by key and then inserted, each step in its own transaction.
            // subList is a view of broks, so broks must not change during the loop.
            DbManager.getInstance(context).getBrokerEntityDao().deleteInTx(subBroker);
            DbManager.getInstance(context).getBrokerEntityDao().insertInTx(subBroker);
        }
        // Today's date is written only after a save, and it is the value refresh compares against.
        String currTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        SpHelper.putString2(context, "sp_config", "key_update_broke_info", currTime);
    }

    /**
     * For example, three entities get ids 1, 2 and 3; any ids from the server are overwritten.
     */
    public final void assignIds(List<BrokerEntity> broks) {
        int size = broks.size();
        for (int i = 0; i < size; i++) {
            BrokerEntity b = broks.get(i);
            b.setId((long) (i + 1));
        }
    }

    /**
     * A missing (empty) stored date, or one different from today, triggers a request. The request
     * is asynchronous, so calling refresh again before it completes sends another.
     */
    public void refresh() {
        String updateTime = SpHelper.getStringOrDefault(context, "sp_config", "key_update_broke_info", "");
        String currTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
        if (TextUtils.isEmpty(updateTime) || !updateTime.equals(currTime)) {
            fetchFromServer();
        }
    }
}
