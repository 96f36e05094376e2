/*
 * Sends a nickname change for the current session and routes the reply to NickNameResultListener.
 * That listener reports to a PasswordView held through a weak reference.
 */
package app.user.request;

import android.content.Context;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.usercenter.view.PasswordView;

import com.valbetor.common.http.HttpServer;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class NickNameRequest {

    /**
     * Weak, so a pending request does not keep the view alive; a reader must check get() for null.
     */
    public WeakReference<PasswordView> viewRef;

    public NickNameRequest(PasswordView view) {
        viewRef = new WeakReference<PasswordView>(view);
    }

    public WeakReference<PasswordView> getViewRef() {
        return viewRef;
    }

    public void setNickName(Context context, String nickName) {
        JSONObject object = new JSONObject();
        // A failing put is only logged, so the request is still sent with whichever fields were
        // added.
        try {
            object.put("sessionId", UserSession.getSessionId(context));
            object.put("nickname", nickName.trim());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/set_nick_name");
        // The listener gets the trimmed nickname, as sent to the server.
        HttpServer.getInstance().postJson(url, param,
                new NickNameResultListener(this, nickName == null ? null : nickName.trim()));
    }
}
