/*
 * Issues profile edits for a weakly held UserInfoEditView: a gender change posted as JSON and an
 * icon upload sent through EasyHttp with the file attached. Each builds a listener holding this
 * request, and the listener reaches the view through getViewRef.
 */
package app.user.request;

import android.content.Context;

import app.data.JsonRequestUtil;
import app.network.interceptor.HeaderInterceptor;
import app.network.url.ApiUrls;
import app.user.UserSession;
import app.usercenter.view.UserInfoEditView;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.EasyHttp;

import java.io.File;
import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class UserInfoRequest {

    public WeakReference<UserInfoEditView> viewRef;

    public UserInfoRequest(UserInfoEditView view) {
        viewRef = new WeakReference<UserInfoEditView>(view);
    }

    public WeakReference<UserInfoEditView> getViewRef() {
        return viewRef;
    }

    public void setGender(Context context, int gender) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", UserSession.getSessionId(context));
            // Sent as a JSON number; GenderResultListener keeps the same value and applies it to
            // the view on code 0.
            object.put("newGender", gender);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/set_user_gender");
        // No loading indicator is shown for this request.
        HttpServer.getInstance().postJson(url, param, new GenderResultListener(this, gender));
    }

    /**
     * iconFile must be non-null because its name is read for both the fileName field and the file
     * part.
     */
    public void uploadIcon(Context context, File iconFile) {
        UploadProgressCallback progressCallBack = new UploadProgressCallback(this);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/upload_user_icon");
        // Unlike setGender, this bypasses HttpServer and the params wrapper, sending version and
        // session id as plain form fields with HeaderInterceptor added to the call.
        EasyHttp.post(url)
                .params("version", "1.0")
                .params("sessionId", UserSession.getSessionId(context))
                .params("fileName", iconFile.getName())
                .params("fileData", iconFile, iconFile.getName(), progressCallBack)
                .addInterceptor(new HeaderInterceptor())
                .execute(new UserIconCallback(this));
    }
}
