package app.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.valbetor.common.base.BaseActivity;
import com.valbetor.common.http.HttpServer;
import com.valbetor.common.vo.FinancingVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.bean.JFOpenUserInfoVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.bean.VipInfo;
import com.valbetor.userlib.data.APIConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import app.data.JsonRequestUtil;
import app.trade.callback.SimpleSuccessCallback;
import app.trade.fingerprint.TradeFingerprintManager;
import app.ui.ActivityStack;
import app.ui.DeviceFiles;
import app.ui.GsonHolder;
import app.ui.SpHelper;

/**
 * 当前登录用户的会话
 * The logged-in user: the session id and the user info live in the "sp_data" preferences, so they
 * survive a restart; the trade state (trade password, token, unlock time) and the flags fetched
 * from the server after login live in memory only and start over with the process.
 */
public abstract class UserSession {

    private static final String SP_NAME = "sp_data";
    private static final String KEY_SESSION_ID = "session_id";
    private static final String KEY_USER_INFO = "user_info";
    private static final String KEY_TRADE_PWD = "key_trade_pwd";
    private static final String KEY_BASE_URL = "base_url";

    /** The trade function id sent with every trade-password check. */
    private static final String TRADE_FUNCTION_ID = "10000001";

    private static JFUserInfoVo userInfo;

    // 交易状态
    private static String tradePassword = "";
    private static String tradePwd;
    private static String tradeKey = "";
    private static String tradeToken = "";
    private static String brokerAccount = "";
    private static long lastTradeUnlockTime = -1L;
    private static int loginType = 0;
    private static boolean tradeReady = false;

    // 账户状态
    private static FinancingVo financingInfo;
    private static JFOpenUserInfoVo openUserInfo;
    private static VipInfo vipInfo;
    private static String brokerInfo = "";
    private static String subAccount = "";
    private static String fallbackBcan = "";
    private static int loginStatus = -1;
    private static boolean mainAccount = true;
    private static boolean storeHouse = false;
    private static boolean verified = false;
    private static boolean contractSigned = false;
    private static boolean openingAccount = false;
    private static boolean tradeUnlocked = false;
    private static boolean pledgeEnabled = false;
    private static boolean marginEnabled = false;
    private static boolean showGuide = true;
    private static boolean vipVisible = true;

    // 手势/画线猎手
    private static boolean gestureHunter = false;
    private static long gestureEndTime = -1L;
    private static int gestureRecordType = -1;

    private static boolean testEnv = false;

    // ------------------------------------------------------------------ session id

    public static String getSessionId(Context context) {
        return SpHelper.getStringOrDefault(context, SP_NAME, KEY_SESSION_ID, "");
    }

    public static void saveSessionId(Context context, String sessionId) {
        SpHelper.putString(context, SP_NAME, KEY_SESSION_ID, sessionId == null ? "" : sessionId);
    }

    public static void setSessionId(Context context, String sessionId) {
        saveSessionId(context, sessionId);
    }

    public static void clearSessionId(Context context) {
        SpHelper.removePref(context, SP_NAME, KEY_SESSION_ID);
    }

    public static boolean hasSessionId(Context context) {
        return !TextUtils.isEmpty(getSessionId(context));
    }

    /** The H5 pages take the session id as their access token. */
    public static String getAccessToken(Context context) {
        return getSessionId(context);
    }

    public static String getToken(Context context) {
        return getSessionId(context);
    }

    public static boolean isLoggedIn(Context context) {
        return hasSessionId(context);
    }

    // ------------------------------------------------------------------ user info

    /**
     * Never null: with nobody logged in an empty user is returned, so callers may read its fields
     * directly.
     */
    public static JFUserInfoVo getUserInfo(Context context) {
        if (userInfo == null && context != null) {
            String json = SpHelper.getStringOrDefault(context, SP_NAME, KEY_USER_INFO, "");
            if (!TextUtils.isEmpty(json)) {
                try {
                    userInfo = GsonHolder.getGson().fromJson(json, JFUserInfoVo.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return userInfo == null ? new JFUserInfoVo() : userInfo;
    }

    public static void saveUserInfo(Context context, JFUserInfoVo info) {
        userInfo = info;
        if (info == null) {
            SpHelper.removePref(context, SP_NAME, KEY_USER_INFO);
        } else {
            SpHelper.putString(context, SP_NAME, KEY_USER_INFO, GsonHolder.getGson().toJson(info));
        }
    }

    public static boolean hasLoginInfo() {
        return userInfo != null && userInfo.getUserId() != 0;
    }

    /** A visitor has a session but no user code of his own. */
    public static boolean isGuestMode() {
        return userInfo == null || userInfo.getuType() == 0 && TextUtils.isEmpty(userInfo.getUserCode());
    }

    public static long getUserId(Context context) {
        return getUserInfo(context).getUserId();
    }

    public static long getUserId2(Context context) {
        return getUserId(context);
    }

    public static boolean hasTradeAccount(Context context) {
        return !TextUtils.isEmpty(getUserInfo(context).getTrdAccount());
    }

    /** An organisation's account carries organFlag "1"; everyone else is an individual. */
    public static boolean isIndividualUser(Context context) {
        FinancingVo financing = getFinancingInfo();
        return financing == null || !"1".equals(financing.getOrganFlag());
    }

    /** Whether the user holds real-time Hong Kong quotes (level 2). */
    public static boolean refreshHkLive(Context context) {
        JFUserInfoVo info = getUserInfo(context);
        return info.getEf07000001VO() != null && info.getEf07000001VO().isHkLive();
    }

    public static boolean hasHkQuotation(Context context) {
        return refreshHkLive(context);
    }

    public static boolean isUsLive(Context context) {
        JFUserInfoVo info = getUserInfo(context);
        return info.getEf07000001VO() != null && info.getEf07000001VO().isUsLive();
    }

    public static boolean hasUsLive(Context context) {
        return isUsLive(context);
    }

    public static boolean hasQuotePermission(Context context) {
        return refreshHkLive(context) || isUsLive(context);
    }

    public static boolean isVipEnabled(Context context) {
        return hasSessionId(context) && getUserInfo(context).isVip();
    }

    public static boolean isVipOpen(Context context) {
        return isVipEnabled(context) && vipVisible;
    }

    /**
     * Clears everything that belongs to the logged-in user: the stored session and user info and
     * the in-memory trade and account state.
     */
    public static void clearUserData(Context context) {
        clearSessionId(context);
        saveUserInfo(context, null);
        SpHelper.removePref(context, SP_NAME, KEY_TRADE_PWD);
        userInfo = null;
        tradePassword = "";
        tradePwd = null;
        tradeKey = "";
        tradeToken = "";
        brokerAccount = "";
        lastTradeUnlockTime = -1L;
        loginType = 0;
        tradeReady = false;
        financingInfo = null;
        openUserInfo = null;
        vipInfo = null;
        subAccount = "";
        fallbackBcan = "";
        loginStatus = -1;
        mainAccount = true;
        storeHouse = false;
        verified = false;
        contractSigned = false;
        openingAccount = false;
        tradeUnlocked = false;
        pledgeEnabled = false;
        marginEnabled = false;
        gestureHunter = false;
        gestureEndTime = -1L;
        gestureRecordType = -1;
    }

    /** Logs the user out and starts the app again from its launcher screen. */
    public static void logoutAndRestart(Context context) {
        clearUserData(context);
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        ActivityStack.getInstance().finishAll();
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    // ------------------------------------------------------------------ environment

    public static boolean isTestEnv() {
        return testEnv;
    }

    public static String getBaseUrl() {
        return APIConfig.SERVER_ADDRESS;
    }

    public static boolean isHongKong() {
        return "METASTOCK_HK".equals(brokerInfo) || TextUtils.isEmpty(brokerInfo);
    }

    public static boolean isAlternateCsType() {
        return !isHongKong();
    }

    public static String getBrokerInfo() {
        return brokerInfo;
    }

    public static void setBrokerInfo(String info) {
        brokerInfo = info == null ? "" : info;
    }

    // ------------------------------------------------------------------ trade state

    public static String getTradePassword() {
        return tradePassword;
    }

    public static void setTradePassword(String password) {
        tradePassword = password == null ? "" : password;
    }

    /** The encrypted trade password, also kept in the preferences as key_trade_pwd. */
    public static void setTradePwd(String encrypted) {
        tradePwd = encrypted;
    }

    /** The encrypted trade password typed last; read back when a request needs it again. */
    public static String loadTradePwdInput() {
        return tradePassword;
    }

    public static String getInputPassword() {
        return tradePassword;
    }

    public static long getTradePwdInputTime() {
        return lastTradeUnlockTime;
    }

    public static long getLastTradeUnlockTime() {
        return lastTradeUnlockTime;
    }

    public static void setLastTradeUnlockTime(long time) {
        lastTradeUnlockTime = time;
    }

    /** Records an unlock now and refreshes the account's bcan. */
    public static void unlockTrade(Context context) {
        lastTradeUnlockTime = System.currentTimeMillis();
        tradeReady = true;
        fetchClientBcan(context, new BcanCallback());
    }

    public static String getTradeKey() {
        return tradeKey;
    }

    public static void setTradeKey(String key) {
        tradeKey = key == null ? "" : key;
    }

    public static String getTradeToken() {
        return tradeToken;
    }

    public static void setTradeToken(String token) {
        tradeToken = token == null ? "" : token;
    }

    public static void setBrokerAccount(String token) {
        brokerAccount = token == null ? "" : token;
        tradeToken = brokerAccount;
    }

    /** 0: password; 1: fingerprint / token. */
    public static int getLoginType() {
        return loginType;
    }

    public static void setLoginType(int type) {
        loginType = type;
    }

    /** 1 when the trade is unlocked with a token (password-free), as the login type says. */
    public static int getPwdFreeStatus() {
        return loginType;
    }

    public static String getTradeFunctionId() {
        return TRADE_FUNCTION_ID;
    }

    public static boolean isTradeReady() {
        return tradeReady;
    }

    public static void setTradeReady(boolean ready) {
        tradeReady = ready;
    }

    public static void setTradeUnlocked(boolean unlocked) {
        tradeUnlocked = unlocked;
    }

    public static boolean isTradeEnabled() {
        return tradeUnlocked;
    }

    public static void setPledgeEnabled(boolean enabled) {
        pledgeEnabled = enabled;
    }

    public static boolean isCapitalFlowEnabled() {
        return pledgeEnabled;
    }

    public static void setMarginEnabled(boolean enabled) {
        marginEnabled = enabled;
    }

    public static boolean isMarginEnabled() {
        return marginEnabled;
    }

    /** Limit orders are open to main accounts that hold a bcan. */
    public static boolean supportsLimitOrder() {
        return mainAccount && hasAnyBcan();
    }

    /**
     * Asks for the trade password (or the fingerprint) and runs the callback once the trade is
     * unlocked.
     */
    public static void showTradePwdDialog(Context context, String message, SimpleSuccessCallback callback) {
        TradeFingerprintManager manager = context instanceof BaseActivity
                ? new TradeFingerprintManager((BaseActivity) context)
                : new TradeFingerprintManager((Activity) context);
        manager.startFingerprintAuth(context, getUserInfo(context).getFundAccount(),
                new LockCallbackAdapter(manager, context, callback));
    }

    // ------------------------------------------------------------------ account flags

    public static boolean isMainAccount() {
        return mainAccount;
    }

    public static boolean hasStoreHouse() {
        return storeHouse;
    }

    public static void setHomeFlags(boolean isMainAccount, boolean hasStoreHouse) {
        mainAccount = isMainAccount;
        storeHouse = hasStoreHouse;
    }

    public static String getSubAccount() {
        return subAccount;
    }

    public static void setSubAccount(String account) {
        subAccount = account == null ? "" : account;
    }

    public static String getBcan() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getBcan())) {
            return userInfo.getBcan();
        }
        return fallbackBcan;
    }

    public static void setFallbackBcan(String bcan) {
        fallbackBcan = bcan == null ? "" : bcan;
    }

    public static boolean hasAnyBcan() {
        return !TextUtils.isEmpty(getBcan());
    }

    public static void setLoginStatus(int status) {
        loginStatus = status;
    }

    public static boolean isVerified() {
        return verified;
    }

    public static void setVerified(boolean value) {
        verified = value;
    }

    public static boolean isContractSigned() {
        return contractSigned;
    }

    public static void setContractSigned(boolean signed) {
        contractSigned = signed;
    }

    public static boolean isOpeningAccount() {
        return openingAccount;
    }

    public static void setOpeningAccount(boolean opening) {
        openingAccount = opening;
    }

    public static boolean isShowGuide() {
        return showGuide;
    }

    public static void setShowGuide(boolean show) {
        showGuide = show;
    }

    /** The password guide is hidden once the server says a login password is set. */
    public static boolean hasPassword() {
        return !showGuide;
    }

    public static boolean isVipVisible() {
        return vipVisible;
    }

    public static void setVipVisible(boolean visible) {
        vipVisible = visible;
    }

    public static VipInfo getVipInfo() {
        return vipInfo;
    }

    public static void setVipInfo(VipInfo info) {
        vipInfo = info;
    }

    public static FinancingVo getFinancingInfo() {
        return financingInfo;
    }

    public static void setFinancingInfo(FinancingVo info) {
        financingInfo = info;
    }

    /** Fetches the financing account; the result lands in {@link #getFinancingInfo()}. */
    public static void getFinancingInfo(Context context) {
        fetchFinancingAccount(context);
    }

    public static JFOpenUserInfoVo getOpenUserInfo() {
        return openUserInfo;
    }

    public static void setOpenUserInfo(JFOpenUserInfoVo info) {
        openUserInfo = info;
    }

    public static void setGestureConfig(boolean hunter, long endTime, int recordType) {
        gestureHunter = hunter;
        gestureEndTime = endTime;
        gestureRecordType = recordType;
    }

    // ------------------------------------------------------------------ requests

    private static JSONObject sessionParams(Context context) {
        JSONObject params = new JSONObject();
        JsonRequestUtil.putString(params, "sessionId", getSessionId(context));
        return params;
    }

    private static JSONObject tradeParams(Context context) {
        JSONObject params = sessionParams(context);
        JFUserInfoVo info = getUserInfo(context);
        JsonRequestUtil.putString(params, "clientId", info.getTrdAccount());
        JsonRequestUtil.putString(params, "fundAccount", info.getFundAccount());
        JsonRequestUtil.putString(params, "opStation", DeviceFiles.getDeviceUuid(context));
        return params;
    }

    private static void post(String url, JSONObject params, HttpResponseListener<String> listener) {
        HttpServer.getInstance().postJson(url, JsonRequestUtil.wrapParams(params), listener);
    }

    public static void fetchFinancingAccount(Context context) {
        post(APIConfig.getUserApiUrl(APIConfig.API_FINANCING_ACCOUNT), tradeParams(context), new FinancingCallback());
    }

    public static void fetchClientBcan(Context context, HttpResponseListener<String> listener) {
        post(APIConfig.getUserApiUrl(APIConfig.API_GET_CLIENT_BCAN), tradeParams(context), listener);
    }

    public static void applyOpenZht(Context context, HttpResponseListener<String> listener) {
        post(APIConfig.getUserApiUrl(APIConfig.API_OPEN_ZHT), tradeParams(context), listener);
    }

    public static void fetchVipInfo(Context context, HttpResponseListener<String> listener) {
        post(APIConfig.getUserApiUrl(APIConfig.API_GET_VIP_INFO), sessionParams(context), listener);
    }

    public static void fetchFormHunterInfo(Context context, HttpResponseListener<String> listener) {
        post(APIConfig.getUserApiUrl(APIConfig.API_GET_LINEHUNTER_INFO), sessionParams(context), listener);
    }

    public static void fetchOpenProcessStep(Context context, HttpResponseListener<String> listener) {
        post(APIConfig.getUserApiUrl("/user_api/get_open_process_step"), sessionParams(context), listener);
    }

    public static void fetchUserInfoExt(Context context) {
        HttpServer.getInstance().postJson(APIConfig.getUserApiUrl(APIConfig.API_GET_FETCH_USERINFO_EXT),
                JsonRequestUtil.wrapParams(sessionParams(context)), new UserInfoCallback());
    }

    /** Asks whether a login password is set; DeviceCheckCallback stores the answer. */
    public static void requestPasswordState(Context context) {
        post(APIConfig.getUserApiUrl(APIConfig.API_USER_CHECK_HAS_PWD), sessionParams(context), new DeviceCheckCallback());
    }

    public static void checkPwd(Context context) {
        requestPasswordState(context);
    }

    /** Reads the function switches (FUN_04, FUN_11, FUN_12), then refetches the financing account. */
    public static void fetchWhiteList(Context context) {
        JSONObject params = sessionParams(context);
        JSONArray keys = new JSONArray();
        keys.put("FUN_01");
        keys.put("FUN_02");
        keys.put("FUN_03");
        keys.put("FUN_04");
        keys.put("FUN_12");
        keys.put("FUN_11");
        JsonRequestUtil.putJsonArray(params, "keys", keys);
        post(APIConfig.getWebApiUrl("/common_api/white_list_sts"), params, new RegisterCallback(context));
    }

    /** Asks the trade server whether strategy orders are open; needs a trade account. */
    public static void fetchStrategyOrder(Context context) {
        if (!hasTradeAccount(context)) {
            setContractSigned(false);
            return;
        }
        JSONObject params = JsonRequestUtil.wrapParams(tradeParams(context));
        JsonRequestUtil.putInt(params, "serverType", 1);
        HttpServer.getInstance().postJson(APIConfig.getTradeApiUrl("/api/showStrategyOrder"), params, new AccountCheckCallback());
    }

}
