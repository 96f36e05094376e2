/*
 * Implements LoginApi by building JSON parameters with RequestBuilder2 and posting them through
 * HttpServer to user_api paths on the 9000 service host. Where the chosen request needs it, the
 * password is encrypted with SignManager into a key and encryptStr pair.
 */
package app.login.api;

import android.content.Context;
import android.text.TextUtils;

import com.valbetor.common.http.HttpServer;
import com.valbetor.http.callback.HttpResponseListener;

import app.api.RequestBuilder2;
import app.api.UrlBuilder;
import app.sign.handler.SignManager;
import app.user.UserSession;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录相关api接口
 */
public class LoginApiImpl implements LoginApi {

    @Override
    public void fetchUserInfo(Context context,long userId, HttpResponseListener<String> callback){
        String sessionId = UserSession.getSessionId(context);
        // Both the stored user's id and the requested userId go into the request.
        long userId2 = UserSession.getUserInfo(context).getUserId();
        JSONObject params = RequestBuilder2.buildInvestorStmtRequest(context, sessionId, userId2, userId);
        String url = UrlBuilder.buildServiceHost9000Path("/user_api/fetch_user_info");
        HttpServer.getInstance().postJsonWithFlag(url, false, params, callback);
    }

    @Override
    public void loginUser(Context context, boolean isLitLogin, String userAccount, int certType, String sessionId, String password, String verifyCode, JSONObject mbbInfo, HttpResponseListener<String> callback){
        Map<String, String> keyAeas = new HashMap<String, String>();
        // An empty password skips encryption, which leaves key and encryptStr null.
        if (!TextUtils.isEmpty(password)) {
            keyAeas = SignManager.getInstance(context).encrypt(password, true);
        }

        // The isLitLogin path sends the account, password and verifyCode through
        // buildCertLoginRequest. The other path sends only the encrypted key pair and the
        // verifyCode, with no account.
        JSONObject param = isLitLogin ? RequestBuilder2.buildCertLoginRequest(context, certType, sessionId, userAccount, password, verifyCode, mbbInfo) : RequestBuilder2.buildCertKeyRequest(context, certType, sessionId, keyAeas.get("key"), keyAeas.get("encryptStr"), verifyCode, mbbInfo);
        String url = UrlBuilder.buildServiceHost9000Path("/user_api/user_login");
        // Uses postJsonWithTimeout with 45000 as the timeout argument instead of plain postJson.
        HttpServer.getInstance().postJsonWithTimeout(url, param, callback,
                45000, false);
    }

    @Override
    public void recoverPassword(Context context, String userAccount, String password, String sessionId, String verifyCode, HttpResponseListener<String> callback){
        // Unlike loginUser, this method encrypts the password without checking whether it is
        // empty.
        HashMap<String, String> enctry = SignManager.getInstance(context).encrypt(password, true);
        String key = enctry.get("key");
        String encryptStr = enctry.get("encryptStr");
        JSONObject param = RequestBuilder2.buildRegisterRequest(context, userAccount, key, encryptStr, sessionId, verifyCode);
        HttpServer.getInstance().postJson(UrlBuilder.buildServiceHost9000Path("/user_api/user_back_pwd"), param, callback);
    }

}
