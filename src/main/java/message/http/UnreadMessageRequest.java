/*
 * Builds unread-message, message-group and mark-read requests, using the stored Context to look up
 * the session id. Both unread queries post to the same get_unread_message endpoint with a page
 * size of 30; one sends a single group, the other a list of groups plus version 2. Optional cursor
 * fields are sent as strings only when positive. Mark-read results are handled by
 * ReadMarkCallback.
 */
package message.http;

import android.app.Activity;
import android.content.Context;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;

import user.relation.callback.TextCallback;
import app.draft.editor.ApiUrls;
import app.user.UserSession;
import app.api.UrlBuilder;
import app.data.JsonRequestUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnreadMessageRequest {

    public Context context;

    public UnreadMessageRequest(Context context) {
        this.context = context;
    }

    /**
     * 根据消息组获取消息
     */
    public void getUnreadMessages(int msgGroup, long locateVersion, HttpResponseListener responseListener) {
        JSONObject data = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putInt(data, "messageGroup", msgGroup);
        JsonRequestUtil.putInt(data, "count", 30);
        // A locateVersion of 0 or below is omitted, so the server receives no locate position.
        if (locateVersion > 0) {
            JsonRequestUtil.putLongAsString(data, "locateVersion", locateVersion);
        }
        JSONObject json = JsonRequestUtil.wrapParams(data);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/common_api/get_unread_message"), json, responseListener);
    }

    /**
     * @param msgGroups    消息组id
     * @param orderByAsc   消息id
     * @param responseListener 监听
     */
    public void getUnreadMessagesByIds(long[] msgGroups, long orderByAsc,
                                       HttpResponseListener responseListener) {
        JSONObject data = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId", UserSession.getSessionId(context));
        JSONArray groupIds = new JSONArray();
        // Copies each group id in order. An empty array still sends "messageGroups" as an empty
        // JSON array.
        for (int i = 0; i < msgGroups.length; i++) {
            groupIds.put(msgGroups[i]);
        }
        JsonRequestUtil.putJsonArray(data, "messageGroups", groupIds);
        JsonRequestUtil.putInt(data, "count", 30);
        // version is fixed at 2 for this query and marks the group-list form of the same endpoint.
        JsonRequestUtil.putInt(data, "version", 2);
        // msgId is sent only when orderByAsc is positive, so 0 omits it.
        if (orderByAsc > 0) {
            JsonRequestUtil.putLongAsString(data, "msgId", orderByAsc);
        }
        JSONObject json = JsonRequestUtil.wrapParams(data);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/common_api/get_unread_message")
                , json, responseListener);
    }

    /**
     * 消息组册
     */
    public void getMessageGroup(Context context, HttpResponseListener<String> responseListener) {
        // Uses the context parameter, not the stored field, for the session id, and forwards the
        // raw response to the caller's listener.
        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putJsonObject(json, "params", data);
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/common_api/get_message_group"), json, responseListener);
    }

    /**
     * 消息批量已读
     *
     */
    public void setMessageRead(Activity context,TextCallback view) {
        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putJsonObject(json, "params", data);
        // Passes this request, the activity and an optional view to ReadMarkCallback, which closes
        // the dialog, clears red-point counts and reports the result.
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/common_api/set_message_read"), json, new ReadMarkCallback(this, context,view));
    }


}
