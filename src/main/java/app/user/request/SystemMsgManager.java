/*
 * Manages the system-message data. fetchSystemMessage pulls new messages from the server by
 * version, and SystemMsgListener writes them to the local greenDAO table. queryMessages pages that
 * table back to the weakly held MessageView, and markAllRead updates it locally. reportMsgRead
 * sends the read message code and version to a common endpoint.
 */
package app.user.request;

import android.content.Context;

import app.data.JsonRequestUtil;
import app.db.DbManager;
import app.network.url.ApiUrls;
import app.ui.SpHelper;
import app.user.UserSession;
import app.usercenter.view.MessageView;

import com.valbetor.common.http.HttpServer;
import com.valbetor.dblib.dbgen.JFSystemMessageDao;
import com.valbetor.dblib.entity.JFSystemMessage;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.QueryBuilder;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONObject;

public class SystemMsgManager {
    /**
     * Held weakly so a pending fetch does not keep the view alive; readers check get() for null.
     */
    public WeakReference<MessageView> viewRef;

    public SystemMsgManager(MessageView view) {
        this.viewRef = new WeakReference(view);
    }

    public void fetchSystemMessage(Context context, long version) {
        // A non-positive argument means the stored version is used, which is 0 before any stored
        // version or after LogoutListener resets it.
        if (version <= 0L) {
            version = SpHelper.getLongOrDefault(context, "sp_data", "system_msg_version", 0L);
        }

        JSONObject param = new JSONObject();

        try {
            // Only the stored session id is sent; there is no fallback.
            param.put("sessionId", UserSession.getSessionId(context));
            param.put("version", version);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/fetch_system_message"), request, new SystemMsgListener(this, context));
    }

    public void queryMessages(Context context, int offset, int limit, boolean flag) {
        // Example: offset 20 and limit 20 return the second page of 20, newest first by Ts.
        QueryBuilder builder = DbManager.getDaoSession(context).getSystemMessageDao().queryBuilder().offset(offset).limit(limit).orderDesc(JFSystemMessageDao.Properties.Ts);
        if (flag) {
            // only unread messages
            builder = builder.where(JFSystemMessageDao.Properties.IsRead.eq(Integer.valueOf(0)));
        }

        // The query runs on the calling thread before the view is touched.
        List msgList = builder.list();
        if (this.viewRef.get() != null) {
            this.viewRef.get().showMessages(msgList);
        }
    }

    /**
     * Loads every row, sets isRead to 1 in memory, then writes all rows back in one transaction.
     * Nothing is sent to the server.
     */
    public void markAllRead(Context context) {
        AbstractDao dao = DbManager.getDaoSession(context).getSystemMessageDao();
        List loadAll = dao.loadAll();
        if (loadAll != null) {
            for (int i = 0; i < loadAll.size(); i++) {
                ((JFSystemMessage) loadAll.get(i)).setIsRead(Integer.valueOf(1));
            }
        }

        if (loadAll != null) {
            dao.updateInTx(loadAll);// 在事务中更新
        }
    }

    public void reportMsgRead(int msgCode, long readVersion) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putIntAsString(param, "msgCode", msgCode);
        JsonRequestUtil.putLongAsString(param, "readVersion", readVersion);
        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerUrl("/common_api/msg_read_record"), request, new MsgReadListener(this));
    }

    /**
     * Untyped accessor; SystemMsgListener casts its result to MessageView.
     */
    public static WeakReference getViewRef(SystemMsgManager manager) {
        return manager.viewRef;
    }
}
