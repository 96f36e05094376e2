/*
 * Posts a paged request for one user's dynamic list and keeps the UserDynamicCallback, exposed
 * through getView, for the DynamicListener it creates.
 */
package app.find.feed;

import android.content.Context;

import app.draft.editor.ApiUrls;
import app.find.callback.UserDynamicCallback;
import app.user.UserSession;
import app.data.JsonRequestUtil;

import com.valbetor.common.http.HttpServer;

import org.json.JSONObject;

public class UserDynamicRequest {
    public UserDynamicCallback view;

    public UserDynamicRequest(UserDynamicCallback view) {
        this.view = view;
    }

    public static UserDynamicCallback getView(UserDynamicRequest request) {
        return request.view;
    }

    public void loadUserDynamic(Context context, int page, long userId) {
        // Unlike the wrapParams calls used elsewhere, the params are nested by hand under a
        // "params" key in this wrapper.
        JSONObject wrapperJson = new JSONObject();

        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putLongAsString(param, "userId", userId);
        // Pages hold 10 items, and page is sent as given with no range check.
        JsonRequestUtil.putIntAsString(param, "count", 10);
        JsonRequestUtil.putIntAsString(param, "page", page);
        JsonRequestUtil.putJsonObject(wrapperJson, "params", param);

        String url = ApiUrls.getPort9002Url("/dynamic_api/get_user_dynamic");
        HttpServer.getInstance().postJson(url, wrapperJson, new DynamicListener(this));
    }
}
