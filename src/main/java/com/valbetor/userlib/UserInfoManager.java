package com.valbetor.userlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valbetor.common.vo.FinancingVo;
import com.valbetor.http.callback.HttpResponseListener;
import com.valbetor.userlib.bean.JFOpenUserInfoVo;
import com.valbetor.userlib.bean.JFUserInfoVo;
import com.valbetor.userlib.ivew.OnUserTradePwdListener;

import app.user.UserSession;

/**
 * The user library's name for the logged-in user's store (app.user.UserSession): the session, the
 * user's info and the trade and account flags. The names below are the ones the library's callers
 * use; the state they share is UserSession's.
 */
public class UserInfoManager extends UserSession {
    private static final String SP_NAME = "sp_data";
    private static final String KEY_TRADE_PWD = "key_trade_pwd";

    private static boolean zht;
    private static boolean marginOpen;
    private static boolean marginAdjust;
    private static boolean usaTime;
    private static boolean showStrategyOrder;
    private static boolean conditionNew = true;
    private static boolean needRefreshFinancing;
    private static boolean hasLineHunter;
    private static long lineEndDate = -1L;
    private static int recordType = -1;

    public static boolean isSessionIdValid(Context context) {
        return hasSessionId(context);
    }

    /** A user with a bound trade account (a trade account number). */
    public static boolean isBindTrade(Context context) {
        return hasTradeAccount(context);
    }

    /** True for a visitor (no session, or a session with no user of its own). */
    public static boolean isGuestNotHandle(Context context) {
        return !hasSessionId(context) || isGuestMode();
    }

    public static boolean isHkLive(Context context) {
        return refreshHkLive(context);
    }

    public static boolean isUSLive(Context context) {
        return isUsLive(context);
    }

    public static void saveMyInfo(Context context, JFUserInfoVo info) {
        saveUserInfo(context, info);
    }

    public static void clearAllUserInfo(Context context) {
        clearUserData(context);
        zht = false;
        marginOpen = false;
        marginAdjust = false;
        showStrategyOrder = false;
        needRefreshFinancing = false;
        hasLineHunter = false;
        lineEndDate = -1L;
        recordType = -1;
    }

    /** Logs out and starts the app again from its launcher screen. */
    public static void reOpenApp(Context context) {
        clearAllUserInfo(context);
        logoutAndRestart(context);
    }

    public static String getBcanCode() {
        return getBcan();
    }

    public static int getCurrentLoginType() {
        return getLoginType();
    }

    public static void setCurrentLoginType(int type) {
        setLoginType(type);
    }

    public static long getTradeUnlockTime() {
        return getLastTradeUnlockTime();
    }

    public static void setTradeUnlockTime(long time) {
        setLastTradeUnlockTime(time);
    }

    /** The trade password typed last (kept in memory only). */
    public static String getTradePwd() {
        return getTradePassword();
    }

    /** The encrypted trade password kept in the preferences. */
    public static String getTradePwdSp() {
        Context context = com.valbetor.http.EasyHttp.getContext();
        return prefs(context).getString(KEY_TRADE_PWD, "");
    }

    /** Keeps the encrypted trade password, in memory and in the preferences. */
    public static void setKeyTradePwd(String encrypted) {
        setTradePwd(encrypted);
        Context context = com.valbetor.http.EasyHttp.getContext();
        if (TextUtils.isEmpty(encrypted)) {
            prefs(context).edit().remove(KEY_TRADE_PWD).apply();
        } else {
            prefs(context).edit().putString(KEY_TRADE_PWD, encrypted).apply();
        }
    }

    /** Records that the trade was unlocked now. */
    public static void setPwdSuccess(Context context) {
        unlockTrade(context);
        setTradeUnlocked(true);
    }

    /** Asks for the trade password and tells the listener once the trade is unlocked. */
    public static void tradeUnlock(Context context, OnUserTradePwdListener listener) {
        showTradePwdDialog(context, null, listener);
    }

    public static FinancingVo getFinancingVo() {
        return getFinancingInfo();
    }

    public static void setFinancingVo(FinancingVo vo) {
        setFinancingInfo(vo);
    }

    /** Fetches the financing account; it lands in getFinancingVo(). */
    public static void getFinancingStatus(Context context) {
        needRefreshFinancing = false;
        fetchFinancingAccount(context);
    }

    public static boolean isNeedRefreshFinancing() {
        return needRefreshFinancing;
    }

    public static void setNeedRefreshFinancing(boolean need) {
        needRefreshFinancing = need;
    }

    public static JFOpenUserInfoVo getOpenUserInfoVo() {
        return getOpenUserInfo();
    }

    /** Fetches the open-account user info (the user's extended info). */
    public static void fetchOpenUserInfo(Context context) {
        fetchUserInfoExt(context);
    }

    public static void getLineHunterInfo(Context context, HttpResponseListener<String> listener) {
        fetchFormHunterInfo(context, listener);
    }

    public static void setHasLineHunter(boolean hunter, long endDate, int type) {
        hasLineHunter = hunter;
        lineEndDate = endDate;
        recordType = type;
        setGestureConfig(hunter, endDate, type);
    }

    public static boolean isHasLineHunter() {
        return hasLineHunter;
    }

    public static long getLineEndDate() {
        return lineEndDate;
    }

    public static int getRecordType() {
        return recordType;
    }

    public static boolean isZht() {
        return zht;
    }

    public static void setZht(boolean value) {
        zht = value;
    }

    public static boolean isIsMarginOpen() {
        return marginOpen;
    }

    public static void setIsMarginOpen(boolean value) {
        marginOpen = value;
    }

    public static boolean isIsMarginAdjust() {
        return marginAdjust;
    }

    public static void setIsMarginAdjust(boolean value) {
        marginAdjust = value;
    }

    public static boolean isIsUsaTime() {
        return usaTime;
    }

    public static void setIsUsaTime(boolean value) {
        usaTime = value;
    }

    public static boolean isShowStrategyOrder() {
        return showStrategyOrder;
    }

    public static void setShowStrategyOrder(boolean value) {
        showStrategyOrder = value;
    }

    public static boolean isIsConditionNew() {
        return conditionNew;
    }

    public static void setIsConditionNew(boolean value) {
        conditionNew = value;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
