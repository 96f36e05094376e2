/*
 * Sends friend delete and add requests, each carrying the session id and the target user id as a
 * string, wrapped by JsonRequestUtil.wrapParams. Replies go to DelFriendCallback and
 * AddFriendCallback, which reach the constructor's view through the static getView.
 */
package app.find.feed;

import android.content.Context;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.draft.editor.ApiUrls;
import app.find.callback.ActionCallback;
import app.user.UserSession;

public class FriendPresenter {


    public ActionCallback view;

    public FriendPresenter(ActionCallback view) {
        this.view = view;
    }

    public void deleteFriend(Context context, long targetUserId) {
        JSONObject json = new JSONObject();
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putLongAsString(json, "tarUserId", targetUserId);
        JSONObject param = JsonRequestUtil.wrapParams(json);

        String url = ApiUrls.getPort9000AltUrl("/user_api/del_friend");
        HttpServer.getInstance().postJson(url, param, new DelFriendCallback(this));
    }

    public void sendAddRequest(Context context, long targetUserId, String message, long recommenderId) {
        JSONObject json = new JSONObject();
        JsonRequestUtil.putLongAsString(json, "tarUserId", targetUserId);
        JsonRequestUtil.putString(json, "message", message);
        // rcmdUserId is always sent here, even when it is -1, unlike
        // FansPresenter.addFansRelation, which leaves -1 out.
        JsonRequestUtil.putLongAsString(json, "rcmdUserId", recommenderId);
        JsonRequestUtil.putString(json, "sessionId", UserSession.getSessionId(context));
        JSONObject param = JsonRequestUtil.wrapParams(json);

        String url = ApiUrls.getPort9000AltUrl("/user_api/send_add_request");
        HttpServer.getInstance().postJson(url, param, new AddFriendCallback(this));
    }

    public static ActionCallback getView(FriendPresenter presenter) {
        return presenter.view;
    }
}
