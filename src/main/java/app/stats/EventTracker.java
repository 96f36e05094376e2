package app.stats;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the event-tracking (behaviour analytics) SDK that the app reports to, which no
 * registry serves: the events are named here and accepted, and nothing is sent anywhere.
 */
public class EventTracker {

    public static final String verifyCodeRequest = "verify_code_request";
    public static final String bindingMobilePhone = "binding_mobile_phone";
    public static final String tokenSetting = "token_setting";
    public static final String inputPassword = "input_password";
    public static final String userRegistration = "user_registration";
    public static final String buttonName = "button_name";
    public static final String uidTradeLogin = "uid_trade_login";
    public static final String wechatOneTapLoginLabel = "wechat_one_tap_login";
    public static final String qqLabel = "qq";
    public static final String weiboLabel = "weibo";

    private static final EventTracker INSTANCE = new EventTracker();

    private EventTracker() {
    }

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    /** Starts a fresh tracking state. */
    public void init() {
    }

    /** Names the user the following events belong to. */
    public void trackCustom(Context context, String userCode, String userId) {
    }

    public void trackPage(String pageName) {
    }

    public void trackEventWithParams(String eventName, Map<String, ?> params) {
    }

    public void trackEventWithLabel(String eventName, String labelKey, String label) {
    }

    public void trackFeatureResult(String featureName, boolean success, String failReason, String featureLabel) {
    }

    /** Sends what is pending; nothing is pending here. */
    public void flush() {
    }
}
