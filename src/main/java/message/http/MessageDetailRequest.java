/*
 * Builds and posts the message-detail request, then routes the response back through
 * MessageDetailListener to the stored RelationCallback. The listener holds this request object and
 * reads the presenter through the static getPresenter accessor.
 */
package message.http;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import user.relation.callback.RelationCallback;
import app.draft.editor.ApiUrls;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import org.json.JSONObject;

public class MessageDetailRequest {

    public RelationCallback presenter;

    public MessageDetailRequest(RelationCallback presenter) {
        this.presenter = presenter;
    }

    public void getMessageDetail(Context context, String targetFlag, int page) {
        // The request is built by hand: the fields go into data, which is nested under "params" in
        // json, with a fixed page size of 10 and the caller's page number.
        JSONObject data = new JSONObject();

        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(data, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(data, "targetFlag", targetFlag);
        JsonRequestUtil.putInt(data, "count", 10);
        JsonRequestUtil.putInt(data, "page", page);

        JsonRequestUtil.putJsonObject(json, "params", data);
        HttpServer.getInstance().postJson(ApiUrls.getPort9000AltUrl("/common_api/get_message_detail"), json, new MessageDetailListener(this));

    }

    /**
     * Static accessor used by MessageDetailListener to reach the presenter held by a given
     * request.
     */
    public static RelationCallback getPresenter(MessageDetailRequest messageDetailRequest) {
        return messageDetailRequest.presenter;
    }
}
