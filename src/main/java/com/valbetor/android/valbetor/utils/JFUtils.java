package com.valbetor.android.valbetor.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.valbetor.BuildConfig;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.vo.JFUserInfoVo;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用通用工具类: 数字解析、集合判空、屏幕尺寸、错误提示、用户状态、股票代码、分享图片、偏好存储等
 */
public class JFUtils {

    /** 偏好文件名 */
    private static final String SP_DATA = "sp_data";
    private static final String KEY_DEMO = "is_demo_server";
    private static final String KEY_REQUEST_SEQ = "request_seq";
    private static final String KEY_DEVICE_ID = "device_uuid";
    private static final String KEY_LINE_MODEL = "linehunter_line_model";
    private static final String KEY_LINE_SHORT = "linehunter_line_short";
    private static final String KEY_LINE_TODAY = "linehunter_line_today";
    private static final String KEY_GUIDE_VERSION = "stock_detail_guide_version";
    private static final String KEY_TAB_STOCK_FIRST = "optional_stock_tab_first";
    private static final String KEY_CONVENIENT_TITLES = "convenient_titles";
    private static final String KEY_NOTE_SEQ = "note_seq";

    /** 客服电话 */
    private static final String SERVICE_NUMBER = "400-000-0000";

    /** 网络或本地错误(错误码小于0)的默认提示 */
    private static final String NETWORK_ERROR = "网络异常，请稍后重试";
    private static final String UNKNOWN_ERROR = "操作失败，请稍后重试";

    /** 交易密码解锁有效期 */
    private static final long TRADE_UNLOCK_VALID_MS = 30L * 60 * 1000;

    /** 已加入过自选 */
    private static boolean isAdd = false;
    private static long tradeUnlockTime = 0L;
    private static final Gson GSON = new Gson();

    private JFUtils() {
    }

    // ------------------------------------------------------------------------------------------
    // 数字解析
    // ------------------------------------------------------------------------------------------

    private static String clean(String value) {
        if (value == null) return "";
        return value.trim().replace(",", "").replace("%", "").replace("+", "");
    }

    public static double parseDouble(String value) {
        String s = clean(value);
        if (s.length() == 0 || "--".equals(s)) return 0;
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double toDouble(String value) {
        return parseDouble(value);
    }

    public static double parseNumber(String value) {
        return parseDouble(value);
    }

    public static float parseFloat(String value) {
        return (float) parseDouble(value);
    }

    public static float toFloat(String value) {
        return parseFloat(value);
    }

    public static int parseInt(String value) {
        return (int) parseLong(value);
    }

    public static int toInt(String value) {
        return parseInt(value);
    }

    public static long parseLong(String value) {
        String s = clean(value);
        if (s.length() == 0) return 0L;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) parseDouble(s);
        }
    }

    public static long toLong(String value) {
        return parseLong(value);
    }

    /** 数字字符串规范为去掉多余0的文本, 非数字为 "0" */
    public static String toNumber(String value) {
        if (!isNumber(value)) return "0";
        return new BigDecimal(clean(value)).stripTrailingZeros().toPlainString();
    }

    /** 委托数量: 取整数部分 */
    public static double toOrdQty(String value) {
        return Math.floor(parseDouble(value));
    }

    public static int toStockType(String value) {
        return parseInt(value);
    }

    public static int convertStkType(String value) {
        return parseInt(value);
    }

    public static int getStockTypeValue(String value) {
        return parseInt(value);
    }

    /** 涨跌标志: "1"/"up"/"true" 为涨(1), "0"/"down" 为跌(-1), 其余为平(0) */
    public static double parseUpDown(String value) {
        if (value == null) return 0;
        String s = value.trim().toLowerCase(Locale.US);
        if ("1".equals(s) || "up".equals(s) || "true".equals(s)) return 1;
        if ("0".equals(s) || "-1".equals(s) || "down".equals(s) || "false".equals(s)) return -1;
        return 0;
    }

    public static boolean isNumber(String value) {
        String s = clean(value);
        if (s.length() == 0) return false;
        try {
            Double.parseDouble(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** 保留小数位数: 价格类(股票)3位, 指数2位 */
    public static int getAccuracy(String type) {
        int t = parseInt(type);
        return t == 0 || t == 6 ? 2 : 3;
    }

    /** 去掉小数末尾多余的0 */
    public static String subDecimalStr(String value) {
        if (TextUtils.isEmpty(value) || !value.contains(".")) return value;
        String s = value.replaceAll("0+$", "");
        if (s.endsWith(".")) s = s.substring(0, s.length() - 1);
        return s;
    }

    /** 千分位分组, 最多保留 maxFraction 位小数 */
    public static String getGrouping(double value, int maxFraction) {
        DecimalFormat df = new DecimalFormat("#,##0");
        df.setMaximumFractionDigits(maxFraction);
        df.setMinimumFractionDigits(0);
        return df.format(value);
    }

    public static String getGrouping(String value, int maxFraction) {
        return getGrouping(parseDouble(value), maxFraction);
    }

    public static String formatStr(String value) {
        return TextUtils.isEmpty(value) ? "--" : value;
    }

    // ------------------------------------------------------------------------------------------
    // 判空
    // ------------------------------------------------------------------------------------------

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static boolean isEmpty(Object[] a) {
        return a == null || a.length == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static boolean isNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isNotEmpty(Map<?, ?> m) {
        return !isEmpty(m);
    }

    public static boolean isNotEmpty(Object[] a) {
        return !isEmpty(a);
    }

    public static boolean isListEmpty(Collection<?> c) {
        return isEmpty(c);
    }

    public static boolean isListNotEmpty(Collection<?> c) {
        return !isEmpty(c);
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    public static int getListSize(Collection<?> c) {
        return c == null ? 0 : c.size();
    }

    public static int getSize(Collection<?> c) {
        return getListSize(c);
    }

    public static int a(Collection<?> c) {
        return getListSize(c);
    }

    public static Object getItem(List<?> list, int index) {
        if (list == null || index < 0 || index >= list.size()) return null;
        return list.get(index);
    }

    // ------------------------------------------------------------------------------------------
    // 屏幕与文字尺寸
    // ------------------------------------------------------------------------------------------

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /** 文字在 textSizeSp 字号下的像素宽度 */
    public static int getTextWidth(Context context, String text, int textSizeSp) {
        if (TextUtils.isEmpty(text)) return 0;
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                getDisplayMetrics(context)));
        return (int) Math.ceil(paint.measureText(text));
    }

    public static int measureTextWidth(Context context, String text, int textSizeSp) {
        return getTextWidth(context, text, textSizeSp);
    }

    // ------------------------------------------------------------------------------------------
    // 错误处理: 错误码小于0为网络或本地错误, 由此处提示; 其余交由调用方
    // ------------------------------------------------------------------------------------------

    private static void toast(final Context context, final String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            if (activity.isFinishing()) return;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /** 处理通用错误: 网络/本地错误(code &lt; 0)给出提示并返回 true; 业务错误返回 false 由调用方处理 */
    public static boolean handleError(Context context, int code, String msg) {
        if (code < 0) {
            toast(context, TextUtils.isEmpty(msg) ? NETWORK_ERROR : msg);
            return true;
        }
        return false;
    }

    /** 提示错误: 总是提示, 无消息时按错误码给默认提示 */
    public static boolean showError(Context context, int code, String msg) {
        if (!handleError(context, code, msg)) {
            toast(context, TextUtils.isEmpty(msg) ? UNKNOWN_ERROR : msg);
        }
        return true;
    }

    public static boolean handleErrorCode(Context context, int code, String msg) {
        return handleError(context, code, msg);
    }

    public static boolean handleCommonError(Context context, int code, String msg) {
        return handleError(context, code, msg);
    }

    public static boolean handleSpecialError(Context context, int code, String msg) {
        return handleError(context, code, msg);
    }

    public static boolean handleTransCode(Context context, int code, String msg) {
        return handleError(context, code, msg);
    }

    public static boolean e(Context context, int code, String msg) {
        return handleError(context, code, msg);
    }

    public static boolean showErrorMessage(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean a(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showErrorTip(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showErrorTips(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showErrorMsg(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showErrorToast(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showErrorState(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showApiError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showRequestError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showQuotError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean showTransErrorTip(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean handleRequestError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean handleRequestFailure(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean handleResponseError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean handleLoadError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean handleLoginError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean handleContactError(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    public static boolean handleUpdateResult(Context context, int code, String msg) {
        return showError(context, code, msg);
    }

    /** 后台请求的错误只处理网络错误, 不打扰用户 */
    public static boolean handleBackgroundError(Context context, int code, String msg) {
        return handleError(context, code, msg);
    }

    public static void showToast(Context context, String msg) {
        toast(context, msg);
    }

    /** 在内容顶部显示一条提示, 3秒后移除 */
    public static void showTopTips(Context context, final ViewGroup parent, String tips) {
        if (parent == null || TextUtils.isEmpty(tips)) return;
        final TextView tv = new TextView(context);
        tv.setText(tips);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.WHITE);
        tv.setBackgroundColor(0xCC333333);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getDisplayMetrics(context));
        tv.setPadding(pad, pad, pad, pad);
        parent.addView(tv, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.postDelayed(new Runnable() {
            @Override
            public void run() {
                parent.removeView(tv);
            }
        }, 3000);
    }

    /** 分享结果通知: 按分享平台提示 */
    public static void notifyShared(Context context, int platform, String msg) {
        toast(context, msg);
    }

    // ------------------------------------------------------------------------------------------
    // 用户状态
    // ------------------------------------------------------------------------------------------

    private static JFUserInfoVo myInfo() {
        JFApplication app = JFApplication.getApplication();
        return app == null ? null : app.getMyInfo();
    }

    private static long myUserId() {
        JFUserInfoVo info = myInfo();
        return info == null ? -1L : info.getUserId();
    }

    public static boolean isLoggedIn() {
        return myUserId() > 0;
    }

    public static boolean isLogin() {
        return isLoggedIn();
    }

    /** 游客: 未登录 */
    public static boolean isGuest(Context context) {
        return !isLoggedIn();
    }

    public static boolean isVisitor(Context context) {
        return isGuest(context);
    }

    public static boolean isVisitorMode(Context context) {
        return isGuest(context);
    }

    public static boolean needLogin(Context context) {
        return isGuest(context);
    }

    /** 未登录时需登录才能继续, 返回 true 表示已拦截(跳转登录) */
    private static boolean blockIfGuest(Context context) {
        if (isGuest(context)) {
            toLogin(context);
            return true;
        }
        return false;
    }

    public static boolean isActionBlocked(Context context) {
        return blockIfGuest(context);
    }

    public static boolean isOperationBlocked(Context context) {
        return blockIfGuest(context);
    }

    public static boolean isClickIntercepted(Context context) {
        return blockIfGuest(context);
    }

    public static boolean isAccessRestricted(Context context) {
        return blockIfGuest(context);
    }

    public static boolean isLoginBlocked(Context context) {
        return blockIfGuest(context);
    }

    public static boolean isRestricted(Context context) {
        return isGuest(context);
    }

    public static boolean shouldBlockAction(Context context) {
        return blockIfGuest(context);
    }

    public static boolean shouldIntercept(Context context) {
        return blockIfGuest(context);
    }

    public static boolean l(Context context) {
        return blockIfGuest(context);
    }

    /** 未登录时跳转登录, 返回是否已登录 */
    public static boolean checkNeedLogin(Context context) {
        return !blockIfGuest(context);
    }

    /** IM 不可用: 未登录或没有 IM 帐号 */
    public static boolean isImUnavailable(Context context) {
        JFUserInfoVo info = myInfo();
        return info == null || info.getUserId() <= 0 || TextUtils.isEmpty(info.getImId());
    }

    public static boolean isMe(long userId) {
        return userId > 0 && userId == myUserId();
    }

    public static boolean isMyself(long userId) {
        return isMe(userId);
    }

    public static boolean isSelf(long userId) {
        return isMe(userId);
    }

    public static boolean isCurrentUser(long userId) {
        return isMe(userId);
    }

    public static boolean b(long userId) {
        return isMe(userId);
    }

    public static boolean checkUserId(long userId) {
        return isMe(userId);
    }

    public static boolean isSelfUser() {
        return isLoggedIn();
    }

    /** 投顾用户 */
    public static boolean isAdviser() {
        JFUserInfoVo info = myInfo();
        return info != null && info.getAdviser() != null;
    }

    public static boolean h() {
        return isAdviser();
    }

    /** 已认证投顾: 投顾且有认证类型 */
    public static boolean isVerifiedAdviser() {
        JFUserInfoVo info = myInfo();
        return isAdviser() && info.getvType() > 0;
    }

    public static boolean hasTradeAccount() {
        JFUserInfoVo info = myInfo();
        return info != null && (!TextUtils.isEmpty(info.getFundAccount()) || !TextUtils.isEmpty(info.getTrdAccount()));
    }

    public static boolean isTradeAccountBound() {
        return hasTradeAccount();
    }

    public static boolean hasBoundBroker() {
        return hasTradeAccount();
    }

    public static boolean hasBondedService() {
        return hasTradeAccount();
    }

    public static boolean hasOpenedAccount() {
        return hasTradeAccount();
    }

    public static boolean isAccountOpened() {
        return hasTradeAccount();
    }

    /** 交易已解锁: 最近一次验证交易密码在有效期内 */
    public static boolean isTradeUnlocked() {
        return hasTradeAccount() && tradeUnlockTime > 0
                && System.currentTimeMillis() - tradeUnlockTime < TRADE_UNLOCK_VALID_MS;
    }

    public static boolean isTradeLogin() {
        return isTradeUnlocked();
    }

    public static boolean isTradeLoggedIn() {
        return isTradeUnlocked();
    }

    public static boolean isTradePwdVerified() {
        return isTradeUnlocked();
    }

    public static boolean checkTradeLogin(Context context) {
        if (!hasTradeAccount()) {
            toast(context, "请先绑定交易账户");
            return false;
        }
        return true;
    }

    public static void setIsAdd(boolean add) {
        isAdd = add;
    }

    /** 模拟用户标志: 演示环境为1 */
    public static int getSimulateUserFlag(Context context) {
        return isDemo() ? 1 : 0;
    }

    public static String getAccountId(Context context) {
        long id = myUserId();
        return id > 0 ? String.valueOf(id) : "";
    }

    public static void clearUserData(Context context) {
        tradeUnlockTime = 0L;
        isAdd = false;
        JFApplication app = JFApplication.getApplication();
        if (app != null) {
            app.logOut();
        }
    }

    public static void toLogin(Context context) {
        if (context == null) return;
        Intent intent = new Intent();
        intent.setClassName(context, "com.valbetor.android.valbetor.main.user.activity.UserLoginActivity");
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            toast(context, "请先登录");
        }
    }

    public static void userLoginType(Context context, int certType) {
        PreferencesUtils.putInt2(context, SP_DATA, "user_login_type", certType);
    }

    public static void handleUserInfo(Context context, JFUserInfoVo info) {
        openUserInfo(context, info);
    }

    public static void openUserInfo(Context context, JFUserInfoVo info) {
        if (info == null) return;
        Intent intent = new Intent();
        intent.setClassName(context, "com.valbetor.android.valbetor.main.user.activity.UserInfoActivity");
        intent.putExtra("userId", info.getUserId());
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ------------------------------------------------------------------------------------------
    // 交易
    // ------------------------------------------------------------------------------------------

    private static void verifyTrade(Context context, OnTradePwdListenerAdapter listener) {
        if (!hasTradeAccount()) {
            toast(context, "请先绑定交易账户");
            listener.fail();
            return;
        }
        if (isTradeUnlocked()) {
            listener.success();
            return;
        }
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            inputTradePwd(context, listener);
            return;
        }
        listener.fail();
    }

    /** 输入交易密码解锁: 密码加密后以 EF01180200 校验, 成功后记录解锁时间 */
    private static void inputTradePwd(final Context context, final OnTradePwdListenerAdapter listener) {
        com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog dialog = new com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog(context) {
            @Override
            protected void onPasswordEntered(String pwd) {
                HashMap<String, String> encrypted = JFSecurityUtils.getInstance(context).encryptParamsDefault(pwd, true);
                JSONObject params = new JSONObject();
                com.valbetor.android.valbetor.utils.network.ReqParamUtils.putString(params, "opStation", deviceUuid(context));
                com.valbetor.android.valbetor.utils.network.ReqParamUtils.putString(params, "functionId", "EF01180200");
                com.valbetor.android.valbetor.utils.network.ReqParamUtils.putString(params, "clientId", myInfo().getTrdAccount());
                com.valbetor.android.valbetor.utils.network.ReqParamUtils.putString(params, "password", encrypted.get("encryptStr"));
                com.valbetor.android.valbetor.utils.network.ReqParamUtils.putString(params, "key", encrypted.get("key"));
                com.valbetor.android.valbetor.utils.network.HttpUtils.request(context, APIConfig.buildPushUrl("/api/ef"),
                        com.valbetor.android.valbetor.utils.network.ReqParamUtils.buildRequest(params),
                        new com.valbetor.android.valbetor.utils.network.VolleyResponseTradeListener() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                setTradeUnlocked();
                                listener.success();
                            }

                            @Override
                            public void onFailure(String code, String message) {
                                toast(context, message);
                                listener.fail();
                            }
                        });
            }
        }.setTitleRes(com.valbetor.android.valbetor.R.string.dialog_trade_pwd_title);
        dialog.setCloseListener(listener.close);
        dialog.show();
    }

    /** 验证交易密码: 已在有效期内解锁的直接成功, 否则失败 */
    public static void verifyTradePwd(Context context,
                                      final com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener listener) {
        verifyTrade(context, new OnTradePwdListenerAdapter(listener));
    }

    public static void checkTradePassword(Context context,
                                          com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener listener,
                                          boolean force) {
        if (force) tradeUnlockTime = 0L;
        verifyTradePwd(context, listener);
    }

    public static void checkTradePassword(Context context,
                                          com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener listener,
                                          com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog.ITradePwdDlgClose close,
                                          boolean force) {
        if (force) tradeUnlockTime = 0L;
        verifyTrade(context, new OnTradePwdListenerAdapter(listener, close));
    }

    public static void checkTradePasswordOnMain(Context context,
                                                com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener listener) {
        verifyTradePwd(context, listener);
    }

    public static void showTradePwdDialog(Context context,
                                          com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener listener,
                                          boolean force) {
        checkTradePassword(context, listener, force);
    }

    public static void showTradePwdInput(Context context,
                                         com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener listener) {
        verifyTradePwd(context, listener);
    }

    /** 交易密码验证成功后记录解锁时间 */
    public static void setTradeUnlocked() {
        tradeUnlockTime = System.currentTimeMillis();
    }

    public static void startDualVerification(Context context,
                                             com.valbetor.android.valbetor.trade.fragment.TradeHKFragment.IdualVerificationSuccess callback) {
        setDualVerificationListener(context, callback);
    }

    public static void setDualVerificationListener(Context context,
                                                   com.valbetor.android.valbetor.trade.fragment.TradeHKFragment.IdualVerificationSuccess callback) {
        if (callback == null) return;
        if (isTradeUnlocked()) callback.onVerifySuccess();
        else callback.onVerifyFailure();
    }

    private static final class OnTradePwdListenerAdapter {
        private final com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener l;
        private final com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog.ITradePwdDlgClose close;

        OnTradePwdListenerAdapter(com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener l) {
            this(l, null);
        }

        OnTradePwdListenerAdapter(com.valbetor.android.valbetor.application.interfaces.OnTradePwdListener l,
                                  com.valbetor.android.valbetor.common.root.widget.dialog.VerifyTradePasswordSysDialog.ITradePwdDlgClose close) {
            this.l = l;
            this.close = close;
        }

        void success() {
            if (l != null) l.onSuccess();
        }

        void fail() {
            if (l != null) l.onFail();
            if (close != null) close.onClose();
        }
    }

    /** 交易请求的公共参数 */
    public static void addCommonParams(JSONObject json, Context context) {
        if (json == null) return;
        try {
            JFApplication app = JFApplication.getApplication();
            JFUserInfoVo info = myInfo();
            if (info != null) {
                json.put("userId", info.getUserId());
                if (!TextUtils.isEmpty(info.getFundAccount()) && TextUtils.isEmpty(json.optString("fundAccount"))) json.put("fundAccount", info.getFundAccount());
                if (!TextUtils.isEmpty(info.getTrdAccount()) && TextUtils.isEmpty(json.optString("trdAccount"))) json.put("trdAccount", info.getTrdAccount());
            }
            if (app != null && app.getSessionId() != null) json.put("sessionId", app.getSessionId());
            json.put("deviceId", deviceUuid(context));
            json.put("requestId", getRequestId(context));
        } catch (JSONException ignored) {
        }
    }

    public static void appendCommonParams(JSONObject json, Context context) {
        addCommonParams(json, context);
    }

    public static void appendParams(JSONObject json, Context context) {
        addCommonParams(json, context);
    }

    public static void appendTradeParams(JSONObject json, Context context) {
        addCommonParams(json, context);
    }

    public static void putTradeParams(JSONObject json, Context context) {
        addCommonParams(json, context);
    }

    /** 查询时是否要带客户号: 有资金账号时 */
    public static boolean isClientIdRequired() {
        JFUserInfoVo info = myInfo();
        return info != null && !TextUtils.isEmpty(info.getFundAccount());
    }

    // ------------------------------------------------------------------------------------------
    // 股票代码与市场: assetId 形如 "00700.HK", "AAPL.US", "600000.SH"
    // ------------------------------------------------------------------------------------------

    public static String getStockCode(String assetId) {
        if (assetId == null) return "";
        int idx = assetId.lastIndexOf('.');
        return idx > 0 ? assetId.substring(0, idx) : assetId;
    }

    public static String getStkCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String getStkCodeFromAssetId(String assetId) {
        return getStockCode(assetId);
    }

    public static String assetIdToCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String getMarket(String assetId) {
        if (assetId == null) return "";
        int idx = assetId.lastIndexOf('.');
        return idx >= 0 && idx < assetId.length() - 1 ? assetId.substring(idx + 1).toUpperCase(Locale.US) : "";
    }

    public static String getMarketType(String assetId) {
        return getMarket(assetId);
    }

    public static String getMarketFromAssetId(String assetId) {
        return getMarket(assetId);
    }

    public static String getMarketTypeByAssetId(String assetId) {
        return getMarket(assetId);
    }

    public static String getStkMarket(String assetId) {
        return getMarket(assetId);
    }

    public static String getMarketCode(String assetId) {
        return getMarket(assetId);
    }

    /** 代码展示: 去掉市场后缀, 港股补足5位 */
    public static String formatStockCode(String code) {
        if (TextUtils.isEmpty(code)) return "--";
        String market = getMarket(code);
        String c = getStockCode(code);
        if ("HK".equals(market) && c.matches("\\d+") && c.length() < 5) {
            StringBuilder sb = new StringBuilder(c);
            while (sb.length() < 5) sb.insert(0, '0');
            c = sb.toString();
        }
        return c;
    }

    /** 股票类型对应的小图标, 无图标为0 */
    public static int getStockTypeIcon(Integer type) {
        return 0;
    }

    // ------------------------------------------------------------------------------------------
    // 文本样式
    // ------------------------------------------------------------------------------------------

    /**
     * 拼接两段文字, 分别设置颜色(-1为不设置)和像素字号(-1为不设置)
     */
    public static SpannableString buildStyledText(String first, String second, int firstColor, int secondColor,
                                                  int firstSize, int secondSize) {
        String a = first == null ? "" : first;
        String b = second == null ? "" : second;
        SpannableString ss = new SpannableString(a + b);
        int end = a.length();
        if (firstColor != -1 && end > 0)
            ss.setSpan(new ForegroundColorSpan(firstColor), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (secondColor != -1 && b.length() > 0)
            ss.setSpan(new ForegroundColorSpan(secondColor), end, end + b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (firstSize > 0 && end > 0)
            ss.setSpan(new AbsoluteSizeSpan(firstSize), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (secondSize > 0 && b.length() > 0)
            ss.setSpan(new AbsoluteSizeSpan(secondSize), end, end + b.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public static SpannableString buildSizedText(String first, String second, int firstColor, int secondColor,
                                                 int firstSize, int secondSize) {
        return buildStyledText(first, second, firstColor, secondColor, firstSize, secondSize);
    }

    public static SpannableString buildTitleText(String first, String second, int firstColor, int secondColor,
                                                 int firstSize, int secondSize) {
        return buildStyledText(first, second, firstColor, secondColor, firstSize, secondSize);
    }

    public static SpannableString getSpannableString(String first, String second, int firstColor, int secondColor,
                                                     int firstSize, int secondSize) {
        return buildStyledText(first, second, firstColor, secondColor, firstSize, secondSize);
    }

    public static SpannableString getSpannableText(String first, String second, int firstColor, int secondColor,
                                                   int firstSize, int secondSize) {
        return buildStyledText(first, second, firstColor, secondColor, firstSize, secondSize);
    }

    public static SpannableString spanString(String first, String second, int firstColor, int secondColor,
                                             int firstSize, int secondSize) {
        return buildStyledText(first, second, firstColor, secondColor, firstSize, secondSize);
    }

    public static SpannableString buildTwoColorText(String first, String second, int firstColor, int secondColor) {
        return buildStyledText(first, second, firstColor, secondColor, -1, -1);
    }

    /** 高亮 text 中所有(忽略大小写)出现的 keyword */
    public static SpannableString highlight(String text, String keyword, int color) {
        String t = text == null ? "" : text;
        SpannableString ss = new SpannableString(t);
        if (TextUtils.isEmpty(keyword) || t.length() == 0) return ss;
        String lower = t.toLowerCase(Locale.getDefault());
        String key = keyword.toLowerCase(Locale.getDefault());
        int from = 0;
        int idx;
        while ((idx = lower.indexOf(key, from)) >= 0) {
            ss.setSpan(new ForegroundColorSpan(color), idx, idx + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = idx + key.length();
        }
        return ss;
    }

    public static SpannableString highlightKeyword(String text, String keyword, int color) {
        return highlight(text, keyword, color);
    }

    public static SpannableString highlightText(String text, String keyword, int color) {
        return highlight(text, keyword, color);
    }

    /** 查找所有匹配, 每项含 "start" 与 "end" */
    public static ArrayList<Map<String, Integer>> findMatches(String text, Pattern pattern) {
        ArrayList<Map<String, Integer>> list = new ArrayList<>();
        if (text == null || pattern == null) return list;
        Matcher m = pattern.matcher(text);
        while (m.find()) {
            Map<String, Integer> map = new HashMap<>();
            map.put("start", m.start());
            map.put("end", m.end());
            list.add(map);
        }
        return list;
    }

    public static ArrayList<Map<String, Integer>> findPatternMatches(String text, Pattern pattern) {
        return findMatches(text, pattern);
    }

    /** 以颜色标出文本中的股票($名称(代码)$) */
    public static void highlightStocks(Context context, TextView textView, int color) {
        if (textView == null) return;
        String text = textView.getText().toString();
        SpannableString ss = new SpannableString(text);
        for (Map<String, Integer> m : findMatches(text, Pattern.compile("\\$[^$]+\\$"))) {
            ss.setSpan(new ForegroundColorSpan(color), m.get("start"), m.get("end"), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
    }

    /** 首字母(大写), 非字母为 "#" */
    public static String getFirstLetter(String name) {
        if (TextUtils.isEmpty(name)) return "#";
        char c = name.trim().isEmpty() ? '#' : name.trim().charAt(0);
        if (Character.isLetter(c) && c < 128) return String.valueOf(Character.toUpperCase(c));
        return "#";
    }

    public static void setInputFilters(EditText editText, InputFilter[] filters) {
        if (editText != null) editText.setFilters(filters);
    }

    public static void applyInputFilters(EditText editText, InputFilter[] filters) {
        setInputFilters(editText, filters);
    }

    public static void addInputFilter(EditText editText, InputFilter[] filters) {
        if (editText == null || filters == null) return;
        InputFilter[] old = editText.getFilters();
        InputFilter[] all = new InputFilter[old.length + filters.length];
        System.arraycopy(old, 0, all, 0, old.length);
        System.arraycopy(filters, 0, all, old.length, filters.length);
        editText.setFilters(all);
    }

    // ------------------------------------------------------------------------------------------
    // 手机号
    // ------------------------------------------------------------------------------------------

    /** 区号与手机号拼接为帐号: 大陆(86)为手机号本身, 其余为 "区号-手机号" */
    public static String joinAreaCode(String areaCode, String phone) {
        String p = phone == null ? "" : phone.trim();
        String a = areaCode == null ? "" : areaCode.replace("+", "").trim();
        if (TextUtils.isEmpty(a) || "86".equals(a)) return p;
        return a + "-" + p;
    }

    public static String buildPhoneAccount(String areaCode, String phone) {
        return joinAreaCode(areaCode, phone);
    }

    public static String getFullPhone(String areaCode, String phone) {
        return joinAreaCode(areaCode, phone);
    }

    public static String formatPhone(String areaCode, String phone) {
        return joinAreaCode(areaCode, phone);
    }

    // ------------------------------------------------------------------------------------------
    // 设备与应用
    // ------------------------------------------------------------------------------------------

    /** 设备唯一编号: ANDROID_ID, 取不到时生成并保存 */
    private static String deviceUuid(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        String id = PreferencesUtils.getString2(app, SP_DATA, KEY_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            String androidId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
            id = !TextUtils.isEmpty(androidId) ? androidId : UUID.randomUUID().toString().replace("-", "");
            PreferencesUtils.putString2(app, SP_DATA, KEY_DEVICE_ID, id);
        }
        return id;
    }

    /** 设备信息: 编号、型号、系统与应用版本 */
    public static JSONObject getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceId", deviceUuid(context));
            json.put("deviceModel", Build.MODEL);
            json.put("deviceBrand", Build.BRAND);
            json.put("osType", "android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("appVersion", getVersionName(context));
        } catch (JSONException ignored) {
        }
        return json;
    }

    public static JSONObject getDeviceId(Context context) {
        return getDeviceInfo(context);
    }

    public static JSONObject getClientInfo(Context context) {
        return getDeviceInfo(context);
    }

    /** 递增的请求号 */
    public static synchronized String getRequestId(Context context) {
        long seq = PreferencesUtils.getLong2(context, SP_DATA, KEY_REQUEST_SEQ, 0L) + 1;
        PreferencesUtils.putLong2(context, SP_DATA, KEY_REQUEST_SEQ, seq);
        return String.valueOf(seq);
    }

    /** 新帖子的本地编号 */
    public static synchronized long generateNoteId(Context context) {
        long seq = PreferencesUtils.getLong2(context, SP_DATA, KEY_NOTE_SEQ, 0L) + 1;
        PreferencesUtils.putLong2(context, SP_DATA, KEY_NOTE_SEQ, seq);
        return seq;
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_CODE;
        }
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pi.versionName == null ? BuildConfig.VERSION_NAME : pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return BuildConfig.VERSION_NAME;
        }
    }

    /** 版本号文本, 形如 "V2.9.0" */
    public static String i() {
        return "V" + BuildConfig.VERSION_NAME;
    }

    private static boolean isPackageInstalled(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQQInstalled(Context context) {
        return isPackageInstalled(context, "com.tencent.mobileqq") || isPackageInstalled(context, "com.tencent.tim");
    }

    public static boolean isQqInstalled(Context context) {
        return isQQInstalled(context);
    }

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }

    /** 演示环境: 调试包中在服务器设置里打开 */
    public static boolean isDemo() {
        JFApplication app = JFApplication.getApplication();
        return app != null && BuildConfig.DEBUG && PreferencesUtils.getBoolean4(app, SP_DATA, KEY_DEMO, false);
    }

    public static boolean isWxServiceEnabled() {
        return false;
    }

    public static boolean isRecommendDisabled() {
        JFApplication app = JFApplication.getApplication();
        return app != null && PreferencesUtils.getBoolean4(app, SP_DATA, "recommend_disabled", false);
    }

    public static boolean needMoreLink() {
        return true;
    }

    public static String getServers() {
        return BuildConfig.SERVER_ADDRESS;
    }

    public static String getServersDown() {
        return APIConfig.baseUrl + "/download/stocks.zip";
    }

    public static String getNewsUrl() {
        return APIConfig.getNewsUrl();
    }

    public static String getWebPageUrl() {
        return APIConfig.baseUrl + "/h5/channel";
    }

    public static String getWebUrl(boolean trade) {
        return getOpenAccountUrl(trade);
    }

    public static String getOpenAccountUrl(boolean trade) {
        return APIConfig.baseUrl + (trade ? "/h5/openaccount?from=trade" : "/h5/openaccount");
    }

    /** 网页地址带上登录参数 */
    public static String buildWebUrl(String url, boolean withSession) {
        if (TextUtils.isEmpty(url) || !withSession) return url;
        JFApplication app = JFApplication.getApplication();
        String session = app == null ? null : app.getSessionId();
        if (TextUtils.isEmpty(session)) return url;
        return url + (url.contains("?") ? "&" : "?") + "sessionId=" + Uri.encode(session)
                + "&userId=" + myUserId();
    }

    public static String getUrlParam(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) return null;
        try {
            return Uri.parse(url).getQueryParameter(name);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static String getServiceNumber() {
        return SERVICE_NUMBER;
    }

    public static String getServicePhone() {
        return "tel:" + SERVICE_NUMBER.replace("-", "");
    }

    public static String getServicePhoneUri() {
        return getServicePhone();
    }

    public static void dialServiceNumber(Context context) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(getServicePhone()));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            toast(context, getServiceNumber());
        }
    }

    public static void contactCustomerService(Context context) {
        dialServiceNumber(context);
    }

    public static String getFeedbackSuccessSuffix() {
        return "";
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) cm.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
    }

    public static void copyText(Context context, String text) {
        copyToClipboard(context, text);
    }

    // ------------------------------------------------------------------------------------------
    // 页面跳转
    // ------------------------------------------------------------------------------------------

    private static void startActivity(Context context, Intent intent) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrl(Context context, String url, boolean showBottomBar) {
        if (context == null || TextUtils.isEmpty(url)) return;
        com.valbetor.android.valbetor.common.root.activity.WebViewActivity.startWithBottomBar(context, url, showBottomBar);
    }

    public static void openUrl(Context context, String url) {
        openUrl(context, url, false);
    }

    public static void openWebPage(Context context, String url, boolean showBottomBar) {
        openUrl(context, url, showBottomBar);
    }

    public static void startChannelPage(Context context) {
        openUrl(context, getWebPageUrl(), false);
    }

    /** 开户: 未登录先登录 */
    public static void openAccount(Context context, boolean trade) {
        if (blockIfGuest(context)) return;
        // the opening page with its native checks (ID card, bank card, liveness), as IpoUtils and ChatActivity open it
        com.valbetor.openmodule.webview.JFWebViewActivity.start(context,
                com.valbetor.userlib.data.APIConfig.getOpenAccountUrl(false), true);
    }

    public static void openAccount(Context context, String account, boolean trade) {
        openAccount(context, trade);
    }

    public static void goOpenAccount(Context context, boolean trade) {
        openAccount(context, trade);
    }

    public static void startOpenAccount(Context context, boolean trade) {
        openAccount(context, trade);
    }

    public static void openTradeAccount(Context context, boolean trade) {
        openAccount(context, trade);
    }

    public static void startBindTradeAccount(Context context, boolean trade) {
        openAccount(context, trade);
    }

    public static void startBindBroker(Context context, boolean trade) {
        openAccount(context, trade);
    }

    public static void openTradeLogin(Context context, boolean trade) {
        if (!hasTradeAccount()) openAccount(context, trade);
        else toast(context, "请输入交易密码解锁交易");
    }

    public static void openBondServiceEntry(Context context, boolean trade) {
        openAccount(context, trade);
    }

    public static void openBondedService(Context context) {
        openUrl(context, getWebPageUrl(), false);
    }

    public static void openService(Context context) {
        openUrl(context, getWebPageUrl(), false);
    }

    public static void openStockService(Context context) {
        openUrl(context, getWebPageUrl(), false);
    }

    public static void showMoreService(Context context) {
        openUrl(context, getWebPageUrl(), false);
    }

    public static void startTradeService(Context context) {
        openUrl(context, getWebPageUrl(), false);
    }

    public static void openHoldings(Context context) {
        openUrl(context, APIConfig.baseUrl + "/h5/holdings", false);
    }

    public static void showInvestorStatement(Context context) {
        openUrl(context, APIConfig.baseUrl + "/h5/investor_statement", false);
    }

    public static void d(Context context) {
        showInvestorStatement(context);
    }

    /** 检查用户是否需升级为投资者: 未登录先登录 */
    public static void checkUserUpgrade(Activity activity) {
        blockIfGuest(activity);
    }

    public static void readContacts(Context context, boolean force) {
        if (force) DialogManager.showContactPermissionDialog(context, true);
    }

    public static void openNewsDetail(Context context, String newsId) {
        if (TextUtils.isEmpty(newsId)) return;
        openUrl(context, APIConfig.getNewsUrl() + "/news/detail?id=" + Uri.encode(newsId), false);
    }

    public static void openNews(Context context, String newsId) {
        openNewsDetail(context, newsId);
    }

    public static void openNews(Context context, long newsId) {
        openNewsDetail(context, String.valueOf(newsId));
    }

    public static void openStockDetail(Context context, com.valbetor.android.valbetor.dbGeneratorPub.StocksInfo info) {
        if (info == null) return;
        com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity
                .startWithAsset(context, info.getId(), info.getZh(), info.getT() == null ? 0 : info.getT());
    }

    public static void openStockDetail(Context context, com.valbetor.quolib.vo.JFBaseStkVo stk) {
        if (stk == null) return;
        com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity
                .startWithAsset(context, stk.getAssetId(), stk.getStkName(), stk.getStype());
    }

    public static void openStock(Context context, com.valbetor.android.valbetor.application.vo.JFStockVo stock) {
        if (stock == null) return;
        com.valbetor.android.valbetor.main.market.quotation.root.activity.StockDetailFragmentActivity
                .startWithAsset(context, stock.getAssetId(), stock.getStkName(), stock.getStkType());
    }

    public static void openStockQuote(Context context, com.valbetor.android.valbetor.application.vo.JFStockVo stock) {
        openStock(context, stock);
    }

    /**
     * 选项卡切换前的检查: 行情(1)与交易(2)页需登录. Once past it, the tab's title bar is set up as
     * MainActivity.showTab leaves it to this call: the message icon on the left and, on the right,
     * search (1) or customer service (2), the same icons MainActivity.updateTheme gives these tabs;
     * the trade tab's bar shows its two account tabs (HK/US, A shares), as after its statement
     * check, the one chosen before staying checked (the HK/US tab at first).
     */
    public static boolean checkTabEntry(Context context, int index) {
        if (index == 1 || index == 2) {
            if (blockIfGuest(context)) {
                return false;
            }
            if (context instanceof com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity) {
                com.valbetor.trans.baseui.HeadNaviBar bar =
                        ((com.valbetor.android.valbetor.utils.base.BaseNaviBarActivity) context).headNaviBar;
                com.valbetor.android.valbetor.theme.ThemeManager theme =
                        com.valbetor.android.valbetor.theme.ThemeManager.getInstance();
                int rightIcon = index == 1 ? com.valbetor.android.valbetor.R.attr.benben_search_icon
                        : com.valbetor.android.valbetor.R.attr.benben_custom_service_icon;
                bar.showLeftIcon(true, theme.getThemeResId(context, com.valbetor.android.valbetor.R.attr.common_msg_icon));
                bar.showExtraMenuIcon(true, theme.getThemeResId(context, rightIcon));
                bar.setVisibility(View.VISIBLE);
                if (index == 2) {
                    bar.setTabGroupVisible(true);
                    bar.setTabTextRes(com.valbetor.android.valbetor.R.string.hk_us_account_title,
                            com.valbetor.android.valbetor.R.string.a_account_title);
                    if (!bar.rightTab.isChecked()) {
                        bar.selectLeftTab();
                    }
                }
            }
        }
        return true;
    }

    public static void initActivity(Context context, boolean fromMain) {
        if (fromMain) isAdd = false;
    }

    public static void onActivityFinished(Activity activity) {
        if (activity != null) activity.overridePendingTransition(0, 0);
    }

    public static boolean shouldFinishActivity(Activity activity) {
        return activity != null && !activity.isTaskRoot();
    }

    /** 功能引导页: 当前版本第一次进入时显示, 返回 true 表示需要显示 */
    public static boolean showGuidePage(Context context) {
        int shown = PreferencesUtils.getInt2(context, SP_DATA, KEY_GUIDE_VERSION, 0);
        if (shown < BuildConfig.GUIDE_VERSION) {
            PreferencesUtils.putInt2(context, SP_DATA, KEY_GUIDE_VERSION, BuildConfig.GUIDE_VERSION);
            return true;
        }
        return false;
    }

    public static boolean isGuideShowing(Context context) {
        return PreferencesUtils.getInt2(context, SP_DATA, KEY_GUIDE_VERSION, 0) < BuildConfig.GUIDE_VERSION;
    }

    public static boolean isStockTabFirst(Context context) {
        return PreferencesUtils.getBoolean4(context, SP_DATA, KEY_TAB_STOCK_FIRST, true);
    }

    public static boolean isLineModel(Context context) {
        return PreferencesUtils.getBoolean4(context, SP_DATA, KEY_LINE_MODEL, true);
    }

    public static void isLineModel(Context context, boolean line) {
        PreferencesUtils.putBoolean2(context, SP_DATA, KEY_LINE_MODEL, line);
    }

    public static String getLineShort(Context context) {
        return PreferencesUtils.getString2(context, SP_DATA, KEY_LINE_SHORT, "");
    }

    public static void setLineShort(Context context, String value) {
        PreferencesUtils.putString2(context, SP_DATA, KEY_LINE_SHORT, value);
    }

    public static String getLineToday(Context context) {
        return PreferencesUtils.getString2(context, SP_DATA, KEY_LINE_TODAY, "");
    }

    public static void setLineToday(Context context, String value) {
        PreferencesUtils.putString2(context, SP_DATA, KEY_LINE_TODAY, value);
    }

    /** 便捷入口标题 */
    public static List<com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean> getConvenientTitles(Context context) {
        List<com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean> list = readList(context, SP_DATA,
                KEY_CONVENIENT_TITLES,
                new com.google.gson.reflect.TypeToken<List<com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean>>() {
                }.getType());
        return list == null ? new ArrayList<com.valbetor.android.valbetor.common.root.vo.ChannelInfoBean>() : list;
    }

    // ------------------------------------------------------------------------------------------
    // 对话框与刷新
    // ------------------------------------------------------------------------------------------

    /** 对话框随 Activity 关闭而关闭 */
    public static void bindDialogLifecycle(Context context, final Dialog dialog) {
        if (dialog == null) return;
        if (context instanceof Activity) dialog.setOwnerActivity((Activity) context);
    }

    /** 对话框窗口: 底部全宽 */
    public static void setupDialogWindow(Context context, Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) return;
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = getScreenWidth(context);
        window.setAttributes(lp);
    }

    /** 停止下拉刷新/加载更多(各类刷新控件, 按其 onRefreshComplete/finishRefresh/setRefreshing 方法) */
    public static void finishRefresh(Object refreshView) {
        if (refreshView == null) return;
        for (String name : new String[]{"onRefreshComplete", "finishRefresh", "stopRefresh", "refreshComplete"}) {
            try {
                refreshView.getClass().getMethod(name).invoke(refreshView);
                return;
            } catch (Exception ignored) {
            }
        }
        try {
            refreshView.getClass().getMethod("setRefreshing", boolean.class).invoke(refreshView, false);
        } catch (Exception ignored) {
        }
    }

    public static void finishRefreshing(Object refreshView) {
        finishRefresh(refreshView);
    }

    public static void stopRefreshing(Object refreshView) {
        finishRefresh(refreshView);
    }

    // ------------------------------------------------------------------------------------------
    // 文件与图片
    // ------------------------------------------------------------------------------------------

    private static File appDir(String sub) {
        JFApplication app = JFApplication.getApplication();
        File base = null;
        if (app != null) {
            base = app.getExternalFilesDir(null);
            if (base == null) base = app.getFilesDir();
        }
        if (base == null) base = Environment.getExternalStorageDirectory();
        File dir = new File(base, sub);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static File getPhotoDir() {
        return appDir("photo");
    }

    public static File getPictureDir() {
        return appDir("picture");
    }

    public static File getExternalPictureDirectory() {
        return appDir("picture");
    }

    public static File getCameraCacheDir() {
        return appDir("camera");
    }

    public static File getImageCacheDir() {
        return appDir("image_cache");
    }

    public static File createImageFile() {
        return appDir("camera");
    }

    public static File getDownloadDir() {
        return appDir("download");
    }

    public static File getDownloadFolder() {
        return getDownloadDir();
    }

    public static File a() {
        return getDownloadDir();
    }

    /** 通知媒体库扫描新文件 */
    public static void scanFile(Context context, File file) {
        if (context == null || file == null) return;
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void notifyMediaScanner(Context context, File file) {
        scanFile(context, file);
    }

    public static void refreshGallery(Context context, File file) {
        scanFile(context, file);
    }

    public static void saveImageToGallery(Context context, File file) {
        scanFile(context, file);
    }

    /** 按扩展名取 MIME 类型的查看 Intent */
    public static Intent getFileIntent(String path) {
        File file = new File(path);
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(file).toString());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        return intent;
    }

    public static void openFile(File file, Context context) {
        if (file == null || context == null) return;
        try {
            context.startActivity(getFileIntent(file.getAbsolutePath()));
        } catch (RuntimeException e) {
            toast(context, "没有可打开此文件的应用");
        }
    }

    public static Bitmap getAppIcon(Context context) {
        Drawable d = context.getApplicationInfo().loadIcon(context.getPackageManager());
        return drawableToBitmap(d);
    }

    private static Bitmap drawableToBitmap(Drawable d) {
        if (d == null) return Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap() != null) {
            return ((BitmapDrawable) d).getBitmap();
        }
        int w = Math.max(1, d.getIntrinsicWidth());
        int h = Math.max(1, d.getIntrinsicHeight());
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        d.setBounds(0, 0, w, h);
        d.draw(canvas);
        return bmp;
    }

    public static Bitmap getDefaultShareBitmap(Context context) {
        return getAppIcon(context);
    }

    public static Bitmap getHelpShareBitmap(Context context) {
        return getAppIcon(context);
    }

    public static Bitmap getShareThumbnail(Context context) {
        return getAppIcon(context);
    }

    public static Bitmap getShareImage(Context context) {
        return getAppIcon(context);
    }

    /** 分享图标保存到缓存目录, 返回其路径 */
    public static String getShareIconPath(Context context) {
        File file = new File(getImageCacheDir(), "share_icon.png");
        if (!file.exists()) {
            java.io.FileOutputStream out = null;
            try {
                out = new java.io.FileOutputStream(file);
                getAppIcon(context).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (java.io.IOException e) {
                return null;
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
            }
        }
        return file.getAbsolutePath();
    }

    /** 分享附加信息: 当前用户编号 */
    public static String getShareExtra(Activity activity) {
        long id = myUserId();
        return id > 0 ? "uid=" + id : "";
    }

    /** 两张图拼接, vertical 为上下拼接, 否则左右拼接 */
    public static Bitmap mergeBitmap(Bitmap first, Bitmap second, boolean vertical) {
        if (first == null) return second;
        if (second == null) return first;
        int w = vertical ? Math.max(first.getWidth(), second.getWidth()) : first.getWidth() + second.getWidth();
        int h = vertical ? first.getHeight() + second.getHeight() : Math.max(first.getHeight(), second.getHeight());
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        if (vertical) canvas.drawBitmap(second, 0, first.getHeight(), null);
        else canvas.drawBitmap(second, first.getWidth(), 0, null);
        return result;
    }

    /** 上下拼接, scale 时第二张图按第一张宽度缩放 */
    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean scale) {
        if (top == null) return bottom;
        if (bottom == null) return top;
        if (scale && bottom.getWidth() != top.getWidth() && bottom.getWidth() > 0) {
            int h = bottom.getHeight() * top.getWidth() / bottom.getWidth();
            bottom = Bitmap.createScaledBitmap(bottom, top.getWidth(), Math.max(1, h), true);
        }
        return mergeBitmap(top, bottom, true);
    }

    // ------------------------------------------------------------------------------------------
    // 偏好存储(对象以 JSON 保存)
    // ------------------------------------------------------------------------------------------

    public static void putObject(Context context, String fileName, String key, Object value) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (value == null) sp.edit().remove(key).apply();
        else sp.edit().putString(key, GSON.toJson(value)).apply();
    }

    public static void saveObject(Context context, String fileName, String key, Object value) {
        putObject(context, fileName, key, value);
    }

    public static void saveSpObject(Context context, String fileName, String key, Object value) {
        putObject(context, fileName, key, value);
    }

    public static void saveToPreferences(Context context, String fileName, String key, Object value) {
        putObject(context, fileName, key, value);
    }

    public static void saveToSharedPreferences(Context context, String fileName, String key, Object value) {
        putObject(context, fileName, key, value);
    }

    public static void saveOrderList(Context context, String fileName, String key, List<?> value) {
        putObject(context, fileName, key, value);
    }

    public static <T> T getObjectByType(Context context, String fileName, String key, Type type) {
        String json = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, null);
        if (TextUtils.isEmpty(json)) return null;
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static Object getObject(Context context, String fileName, String key, Class<?> cls) {
        return getObjectByType(context, fileName, key, cls);
    }

    public static Object getSharedPreferencesObject(Context context, String fileName, String key, Class<?> cls) {
        return getObject(context, fileName, key, cls);
    }

    public static Object readSpObject(Context context, String fileName, String key, Class<?> cls) {
        return getObject(context, fileName, key, cls);
    }

    public static <T> T getObjectFromPreferences(Context context, String fileName, String key, Type type) {
        return getObjectByType(context, fileName, key, type);
    }

    public static <T> T readFromPreferences(Context context, String fileName, String key, Type type) {
        return getObjectByType(context, fileName, key, type);
    }

    public static <T> T readList(Context context, String fileName, String key, Type type) {
        return getObjectByType(context, fileName, key, type);
    }
}
