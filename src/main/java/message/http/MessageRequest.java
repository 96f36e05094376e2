/*
 * Posts message-notice list, message-group and mark-all-read requests. Each request object is
 * built for one kind of view: the RelationCallback constructor leaves detailView null, and the
 * TextCallback constructor leaves mainView null. NoticeListener and ReadMarkListener read these
 * fields back through the static accessors and skip the callback when the matching view is null.
 */
package message.http;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;

import app.ui.SpHelper;
import user.relation.callback.RelationCallback;
import user.relation.callback.TextCallback;
import app.draft.editor.ApiUrls;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import org.json.JSONObject;

public class MessageRequest {

    public RelationCallback mainView;//消息通知列表
    public TextCallback detailView;//消息已读
    public MessageRequest(RelationCallback mainView) {
        this.mainView = mainView;
    }

    public MessageRequest(TextCallback detailView) {
        this.detailView = detailView;
    }

    /**
     * 消息通知列表
     */
    public void getNotice(Context context, String msgType, int page) {
        // 读取本地存储的消息版本号
        long version = SpHelper.getLongOrDefault(context, "sp_data", "system_msg_version", 0L);


        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putInt(data, "count", 10);
        JsonRequestUtil.putLongAsString(data, "version", version);
        JsonRequestUtil.putInt(data, "page", page);
        // msgType is added only when non-empty, so a null or empty value requests notices without
        // a type filter.
        if (!TextUtils.isEmpty(msgType)) {
            JsonRequestUtil.putString(data, "msgType", msgType);
        }
        JsonRequestUtil.putJsonObject(json, "params", data);
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/common_api/get_notice"), json, new NoticeListener(this));
    }

    /**
     * 消息组册
     */
    public void getMessageGroup(Context context, HttpResponseListener<String> responseListener) {
        // Sends only the session id. The response is not handled here and goes straight to the
        // caller's listener.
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
    public void setMessageRead(Activity context) {
        // Results are handled by ReadMarkListener, which needs the Activity to close a progress
        // dialog and show error toasts.
        JSONObject data = new JSONObject();
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putJsonObject(json, "params", data);
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/common_api/set_message_read"), json, new ReadMarkListener(this, context));
    }
    public static TextCallback getDetailView(MessageRequest messageRequest) {
        return messageRequest.detailView;
    }
    public static RelationCallback getMainView(MessageRequest messageRequest) {
        return messageRequest.mainView;
    }
}
