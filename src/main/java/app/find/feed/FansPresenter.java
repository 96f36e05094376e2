/*
 * Sends fan-relation requests, building a relation or deleting fans, with the session id in the
 * body. Replies go to callbacks bound to this presenter: ActionResultListener for addFansRelation
 * and CaptchaCallback for delFans, which reaches the view through getView. The view is set through
 * setView after construction. dispatchError picks one of three view methods by code and does
 * nothing while no view is set.
 */
package app.find.feed;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.draft.editor.ApiUrls;
import app.find.callback.CommonViewCallback;
import app.user.UserSession;

public class FansPresenter {


    /**
     * The constructor stores this context, but both request methods read the session id from the
     * context passed to them.
     */
    public Context context;
    public CommonViewCallback view;


    public FansPresenter(Context context) {
        this.context = context;
    }

    public static void dispatchErrorOf(FansPresenter presenter, int code, String message) {
        presenter.dispatchError(code, message);
    }

    public static CommonViewCallback getView(FansPresenter presenter) {
        return presenter.view;
    }

    public void setView(CommonViewCallback view) {
        this.view = view;
    }

    /**
     * Codes 1202 and 1203 map to onWarning and onFailure; every other code, including 0, falls to
     * onNetworkError. For example, dispatchError(1203, msg) calls view.onFailure(1203, msg).
     */
    public final void dispatchError(int code, String message) {
        if (view != null) {
            switch (code) {
                case 1202:
                    view.onWarning(code, message);
                    break;
                case 1203:
                    view.onFailure(code, message);
                    break;
                default:
                    view.onNetworkError(code, message);
                    break;
            }
        }
    }

    public void addFansRelation(Context context, long tarUserId,
                                String message, String reqSrc, long rcmdUserId) {
        JSONObject param = new JSONObject();
        JsonRequestUtil.putLongAsString(param, "tarUserId", tarUserId);
        JsonRequestUtil.putString(param, "message", message);
        // reqSrc is sent only when non-empty and rcmdUserId only when it is not -1, so callers
        // pass -1 to omit it.
        if (!TextUtils.isEmpty(reqSrc)) {
            JsonRequestUtil.putString(param, "reqSrc", reqSrc);
        }
        if (rcmdUserId != -1) {
            JsonRequestUtil.putLongAsString(param, "rcmdUserId", rcmdUserId);
        }

        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));

        JSONObject body = JsonRequestUtil.wrapParams(param);
        String url = ApiUrls.getPort9005Url("/adviser/build_fans_relations");
        HttpServer.getInstance().postJson(url, body, new ActionResultListener(this));
    }

    public void delFans(Context context, JSONArray userIds, String captchaValue,
                        String verifyCodeType, String skipVerify, String type) {
        JSONObject param = new JSONObject();

        JsonRequestUtil.putJsonArray(param, "tarUserIds", userIds);
        // Each optional flag is added only when non-empty, and the parameter names differ from the
        // keys they fill: captchaValue goes to isCheck, verifyCodeType to isDelFriend and
        // skipVerify to isInBlacklist.
        if (!TextUtils.isEmpty(captchaValue)) {
            JsonRequestUtil.putString(param, "isCheck", captchaValue);
        }
        if (!TextUtils.isEmpty(verifyCodeType)) {
            JsonRequestUtil.putString(param, "isDelFriend", verifyCodeType);
        }
        if (!TextUtils.isEmpty(skipVerify)) {
            JsonRequestUtil.putString(param, "isInBlacklist", skipVerify);
        }
        JsonRequestUtil.putString(param, "sessionId", UserSession.getSessionId(context));
        // type is added without the emptiness check the flags above get.
        JsonRequestUtil.putString(param, "type", type);

        JSONObject body = JsonRequestUtil.wrapParams(param);
        String url = ApiUrls.getPort9005Url("/adviser/del_fans");
        HttpServer.getInstance().postJson(url, body, new CaptchaCallback(this));
    }
}
