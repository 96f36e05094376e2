/*
 * Drives two trade-account requests for a ProfileView: an unfamiliar-device check for the current
 * account and device, and a trade-password change. The change encrypts both passwords through
 * SignManager, then posts both ciphertexts and the key from the new one's result to the port-7708
 * API. ModifyPasswordListener handles the reply.
 */
package app.user.request;

import android.app.Activity;
import android.content.Context;

import app.data.JsonRequestUtil;
import app.network.url.ApiUrls;
import app.sign.handler.SignManager;
import app.ui.DeviceFiles;
import app.user.UserSession;
import app.usercenter.view.ProfileView;

import com.valbetor.common.http.HttpServer;

import java.util.HashMap;

import org.json.JSONObject;

public class TradePasswordPresenter extends BasePresenter<ProfileView> {

    public TradePasswordPresenter(ProfileView view) {
        super(view);
    }

    /**
     * Sends the trade account and device UUID with fixed certType and selectType values; loading
     * is shown, and the reply goes to VerifyResultCallback with this presenter.
     */
    public void checkNotFamiliarDevice(Context context) {
        JSONObject object = new JSONObject();
        try {
            object.put("sessionId", UserSession.getSessionId(context));
            object.put("account", UserSession.getUserInfo(context).getTrdAccount());
            object.put("certType", 7);
            object.put("selectType", 2);
            object.put("deviceCode", DeviceFiles.getDeviceUuid(context));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        JSONObject param = JsonRequestUtil.wrapParams(object);
        String url = ApiUrls.buildMainServerAltUrl("/user_api/notFamiliaEquipment");
        showLoading2();
        HttpServer.getInstance().postJson(url, param, new VerifyResultCallback(this));
    }

    public void modifyTradePassword(Activity context, String oldPassword, String newPassword) {
        String sessionId = "YOUR_APP_SID";
        // Each password is encrypted in its own call; the "encryptStr" entry of each map is sent,
        // but only the new password's "key" entry is.
        HashMap<String, String> stringStringHashMap = SignManager.getInstance(context).encrypt(oldPassword, true);
        HashMap<String, String> stringStringHashMap1 = SignManager.getInstance(context).encrypt(newPassword, true);
        String oldPwd = stringStringHashMap.get("encryptStr");
        String newPwd = stringStringHashMap1.get("encryptStr");
        String key = stringStringHashMap1.get("key");
        org.json.JSONObject object = new org.json.JSONObject();
        JsonRequestUtil.putString(object, "sessionId", UserSession.getSessionId(context));
        JsonRequestUtil.putString(object, "clientId", UserSession.getUserInfo(context).getTrdAccount());
        JsonRequestUtil.putString(object, "opStation", DeviceFiles.getDeviceUuid(context));
        JsonRequestUtil.putString(object, "functionId", "EF01100201");
        JsonRequestUtil.putString(object, "fundAccount", UserSession.getUserInfo(context).getFundAccount());
        JsonRequestUtil.putString(object, "password", oldPwd);
        JsonRequestUtil.putString(object, "newPassword", newPwd);
        JsonRequestUtil.putString(object, "key", key);

        // The wrapper receives the local sessionId string, while the body carries the session id
        // read from UserSession.
        org.json.JSONObject param = JsonRequestUtil.wrapParamsWithSid(object,sessionId);
        String url = ApiUrls.buildPort7708Url("/api/ef");
        showLoading2();
        // The listener gets the plaintext newPassword, which it stores in UserSession once the
        // change succeeds.
        HttpServer.getInstance().postJson(url, param, new ModifyPasswordListener(this, newPassword, context));
    }
}
