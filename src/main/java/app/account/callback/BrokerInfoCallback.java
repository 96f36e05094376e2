/*
 * Reads the brokerInfo field from a JSON response and stores any non-empty value in UserSession.
 * It asks the login view to show its login options only when the value is exactly METASTOCK_HK. An
 * empty body, a missing field or malformed JSON leaves the session untouched, and server errors
 * are ignored.
 */
package app.account.callback;

import android.text.TextUtils;

import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.http.exception.ApiException;
import com.valbetor.userserver.third.ThirdLoginView;

import org.json.JSONException;
import org.json.JSONObject;

import app.user.UserSession;

/**
 * 经纪商信息回调 — 保存经纪商信息，为 METASTOCK_HK 时通知登录视图。
 */
public class BrokerInfoCallback extends HttpResponseListener<String> {
    public final UserLoginController accountManager;
    public final ThirdLoginView loginView;

    public BrokerInfoCallback(UserLoginController manager, ThirdLoginView loginView) {
        this.accountManager = manager;
        this.loginView = loginView;
    }

    @Override
    public void onSuccess(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String brokerInfo = jsonObject.optString("brokerInfo");
                // optString returns an empty string for a missing key, so this check also skips
                // responses that have no brokerInfo.
                if (!TextUtils.isEmpty(brokerInfo)) {
                    // 保存经纪商信息
                    UserSession.setBrokerInfo(brokerInfo);
                    if (brokerInfo.equals("METASTOCK_HK")) {
                        this.loginView.showLoginOptions();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorCode(ApiException e) {

    }
}
