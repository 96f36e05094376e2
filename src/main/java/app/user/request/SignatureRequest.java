/*
 * Sends a new signature for the current session and hands the reply to SignatureResultListener,
 * which reports through a weakly held PhoneView.
 */
package app.user.request;

import android.content.Context;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.usercenter.view.PhoneView;

import com.valbetor.common.http.HttpServer;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class SignatureRequest {

    public WeakReference<PhoneView> viewRef;

    public SignatureRequest(PhoneView view) {
        viewRef = new WeakReference<PhoneView>(view);
    }

    public WeakReference<PhoneView> getViewRef() {
        return viewRef;
    }

    public void setSignature(Context context, String newSignature) {
        JSONObject object = new JSONObject();
        // A failing put is only logged, and the request still goes out.
        try {
            object.put("sessionId", UserSession.getSessionId(context));
            // Unlike the nickname request, the value is sent as given, without trimming.
            object.put("newSignature", newSignature);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/set_user_signature");
        HttpServer.getInstance().postJson(url, param, new SignatureResultListener(this));
    }
}
