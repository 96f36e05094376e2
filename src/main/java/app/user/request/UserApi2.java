/*
 * Sends user-profile requests on behalf of a weakly held UserInfoView: user-info lookups, VIP and
 * level queries, level activation, and block or unblock toggles. The find_user_info calls go
 * through JsonRequestUtil.wrapParams. activateLevel, getVipUserInfo and setUserBlocked build a
 * body with a nested params object by hand, and getUserLevelInfo posts a flat body. Some methods
 * take the caller's listener, while the rest route responses to callback objects.
 */
package app.user.request;

import android.content.Context;
import android.text.TextUtils;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.usercenter.view.BlockListView;
import app.usercenter.view.UserInfoView;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.bean.JFUserInfoVo;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UserApi2 {
    public WeakReference<UserInfoView> viewRef;
    /**
     * Set only by the two-argument constructor; it stays null after the one-argument one.
     */
    public BlockListView model;

    public UserApi2(UserInfoView view) {
        this.viewRef = new WeakReference(view);
    }

    /**
     * Static accessors through which callback objects reach the view and the model.
     */
    public static WeakReference<UserInfoView> getViewRef(UserApi2 api) {
        return api.viewRef;
    }

    public static BlockListView getModel(UserApi2 api) {
        return api.model;
    }

    public void requestActivateLevel(Context context, HttpResponseListener<String> listener) {
        JSONObject body = new JSONObject();
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "userId", UserSession.getUserInfo(context).getUserCode());
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putJsonObject(body, "params", params);
        JsonRequestUtil.putString(body, "src", "Android");
        // The URL comes from buildPort9012Url, and src=Android sits beside params. The caller's
        // listener receives the raw response.
        HttpServer.getInstance().postJson(ApiUrls.buildPort9012Url("/activ_api/activateLevel"), body, listener);
    }

    public void findUserInfo(Context context, long userId, long flag) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "sessionUserId", UserSession.getUserInfo(context).getUserCode());
        // Passing -1 omits tarUserId from the request.
        if (userId != -1L) {
            JsonRequestUtil.putLongAsString(param, "tarUserId", userId);
        }

        JsonRequestUtil.putLongAsString(param, "flag", flag);
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/find_user_info"), request, new UserInfoCallback(this));
    }

    /**
     * Same request as findUserInfo, but the response goes to BlockUserCallback together with
     * userInfo.
     */
    public void findUserInfoWithVo(Context context, long userId, long flag, JFUserInfoVo userInfo) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putString(param, "sessionUserId", UserSession.getUserInfo(context).getUserCode());
        if (userId != -1L) {
            JsonRequestUtil.putLongAsString(param, "tarUserId", userId);
        }

        JsonRequestUtil.putLongAsString(param, "flag", flag);
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        JSONObject request = JsonRequestUtil.wrapParams(param);
        HttpServer.getInstance().postJson(ApiUrls.buildMainServerAltUrl("/user_api/find_user_info"), request, new BlockUserCallback(this, userInfo));
    }

    public void getVipUserInfo(Context context, HttpResponseListener<String> listener) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(context));
        // This request uses requestSrc, where activateLevel uses src.
        JsonRequestUtil.putString(params, "requestSrc", "Android");
        JSONObject body = new JSONObject();
        JsonRequestUtil.putJsonObject(body, "params", params);
        HttpServer.getInstance().postJson(ApiUrls.buildPort9003Url("/userVip/getVipUserInfo"), body, listener);
    }

    public void getUserLevelInfo(Context context) {
        JSONObject body = new JSONObject();
        // Sent as a flat body with userId only, without wrapParams or a session id.
        JsonRequestUtil.putString(body, "userId", UserSession.getUserInfo(context).getUserCode());
        HttpServer.getInstance().postJson(ApiUrls.buildPort9003Url("/level_api/getUserLevelInfo"), body, new UserStatusCallback(this));
    }

    public void setUserBlocked(final BaseActivity activity, final String relationType, final JFUserInfoVo userInfo) {
        JSONObject param = new JSONObject();
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", UserSession.getSessionId(activity));
        JsonRequestUtil.putString(params, "relationType", relationType);
        JsonRequestUtil.putString(params, "targetUserId", userInfo.getUserCode());
        JsonRequestUtil.putJsonObject(param, "params", params);
        // relationType "S" is toggled by isNotSeeUser, and any other type by isBlackUser. Example:
        // "S" with isNotSeeUser true posts to release_user_blocked; a non-"S" type with
        // isBlackUser false posts to block_user.
        boolean isNotSee = TextUtils.equals("S", relationType);
        String url;
        if(isNotSee) {
            if(userInfo.isNotSeeUser()) {
                url = ApiUrls.buildMainServerAltUrl("/user_relationship_api/release_user_blocked");
            } else {
                url = ApiUrls.buildMainServerAltUrl("/user_relationship_api/block_user");
            }
        } else if(userInfo.isBlackUser()) {
            url = ApiUrls.buildMainServerAltUrl("/user_relationship_api/release_user_blocked");
        } else {
            url = ApiUrls.buildMainServerAltUrl("/user_relationship_api/block_user");
        }

        // VisitBlockCallback receives the activity, relationType and userInfo to act on the
        // result.
        HttpServer.getInstance().postJson(url, param, new VisitBlockCallback(this, activity, relationType, userInfo));
    }

    /**
     * Only this constructor sets model, which getModel exposes to callbacks.
     */
    public UserApi2(UserInfoView view, BlockListView model) {
        this.viewRef = new WeakReference(view);
        this.model = model;
    }
}
