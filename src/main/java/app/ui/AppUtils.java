package app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;

import com.valbetor.common.base.BaseApplication;

import org.json.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import app.user.UserSession;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valbetor.userserver.UserMainActivity;

/**
 * 应用工具：数字解析与格式化、证券代码（assetId 形如 "00700.HK"）、列表取值、设备与版本信息、
 * 图片目录与媒体扫描，以及几个保存在偏好里的开关。
 */
public abstract class AppUtils {

    private static final String SP_DATA = "sp_data";

    // ------------------------------------------------------------------ text

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyString(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    public static boolean checkText(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Empty, blank or the text "null". */
    public static boolean isEmptyValue(String text) {
        return text == null || text.trim().isEmpty() || "null".equalsIgnoreCase(text.trim());
    }

    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** Empty, blank or the text "null": the value is missing. */
    public static boolean isBlankValue(String text) {
        return isEmptyValue(text);
    }

    public static String toDisplayText(String text) {
        return isEmptyValue(text) ? "--" : text;
    }

    public static boolean isNumeric(String text) {
        if (isEmptyValue(text)) {
            return false;
        }
        try {
            Double.parseDouble(text.trim().replace(",", ""));
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ------------------------------------------------------------------ numbers

    private static String clean(String text) {
        if (text == null) {
            return "";
        }
        return text.trim().replace(",", "").replace("%", "");
    }

    /** 0 for anything that is not a number. */
    public static double parseDouble(String text) {
        try {
            return Double.parseDouble(clean(text));
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static double parseDoubleOrZero(String text) {
        return parseDouble(text);
    }

    public static double parseDoubleSafe(String text) {
        return parseDouble(text);
    }

    public static double toDouble(String text) {
        return parseDouble(text);
    }

    public static double toDoubleValue(String text) {
        return parseDouble(text);
    }

    public static double parseNumber(String text) {
        return parseDouble(text);
    }

    public static double parseValue(String text) {
        return parseDouble(text);
    }

    public static float toDoubleOrZero(String text) {
        return (float) parseDouble(text);
    }

    public static float parseFloat(String text) {
        return (float) parseDouble(text);
    }

    public static float toFloat(String text) {
        return (float) parseDouble(text);
    }

    public static int parseInt(String text) {
        try {
            return Integer.parseInt(clean(text));
        } catch (Exception e) {
            return (int) parseDouble(text);
        }
    }

    public static int toInt(String text) {
        return parseInt(text);
    }

    public static int toIntValue(String text) {
        return parseInt(text);
    }

    public static int parseStockStatus(String text) {
        return parseInt(text);
    }

    public static long parseLong(String text) {
        try {
            return Long.parseLong(clean(text));
        } catch (Exception e) {
            return (long) parseDouble(text);
        }
    }

    public static long toLong(String text) {
        return parseLong(text);
    }

    /** The number without exponent, e.g. 1.0E-4 gives "0.0001". */
    public static String toPlainString(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }

    /** Rounded to at most {@code digits} decimals, trailing zeros dropped. */
    public static String formatDecimal(double value, int digits) {
        return new BigDecimal(String.valueOf(value)).setScale(digits, BigDecimal.ROUND_HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    public static String formatNumber(double value, int digits) {
        return formatDecimal(value, digits);
    }

    public static String formatFloat(float value, int digits) {
        return formatDecimal(value, digits);
    }

    /** With thousands separators and at most {@code digits} decimals. */
    public static String getGrouping(double value, int digits) {
        StringBuilder pattern = new StringBuilder("#,##0");
        if (digits > 0) {
            pattern.append('.');
            for (int i = 0; i < digits; i++) {
                pattern.append('#');
            }
        }
        return new DecimalFormat(pattern.toString()).format(value);
    }

    // ------------------------------------------------------------------ security codes

    /** The code before the dot: "00700.HK" gives "00700". */
    public static String getStockCode(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return "";
        }
        int dot = assetId.lastIndexOf('.');
        return dot < 0 ? assetId : assetId.substring(0, dot);
    }

    /** The market after the dot: "00700.HK" gives "HK"; "" when there is none. */
    public static String getMarketCode(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return "";
        }
        int dot = assetId.lastIndexOf('.');
        return dot < 0 ? "" : assetId.substring(dot + 1).toUpperCase(Locale.ROOT);
    }

    public static String getMarketType(String assetId) {
        return getMarketCode(assetId);
    }

    public static String getMarketSubType(String assetId) {
        return getMarketCode(assetId);
    }

    public static String getMarket(String assetId) {
        return getMarketCode(assetId);
    }

    public static String parseMarket(String assetId) {
        return getMarketCode(assetId);
    }

    public static String deriveMarket(String assetId) {
        return getMarketCode(assetId);
    }

    public static String getStockMarket(String assetId) {
        return getMarketCode(assetId);
    }

    public static String getExchangeName(String assetId) {
        return getMarketCode(assetId);
    }

    public static String getStockType(String assetId) {
        return getMarketCode(assetId);
    }

    public static String getStockSign(String assetId) {
        return getMarketCode(assetId);
    }

    public static String getStockDescription(String assetId) {
        return getMarketCode(assetId);
    }

    public static String toStockCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String toSearchCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String getShortCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String toShortCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String getDisplayCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String toDisplayCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String formatStockCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String formatCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String formatAssetId(String assetId) {
        return getStockCode(assetId);
    }

    public static String assetIdToCode(String assetId) {
        return getStockCode(assetId);
    }

    public static String getCodeFromAssetId(String assetId) {
        return getStockCode(assetId);
    }

    // ------------------------------------------------------------------ lists

    public static <T> T getItemOrNull(List<T> list, int index) {
        return list == null || index < 0 || index >= list.size() ? null : list.get(index);
    }

    public static Object getItemAt(List<?> list, int index) {
        return getItemOrNull(list, index);
    }

    public static Object getItemSafely(List<?> list, int index) {
        return getItemOrNull(list, index);
    }

    public static Object getOrNull(List<?> list, int index) {
        return getItemOrNull(list, index);
    }

    public static Object safeGet(List<?> list, int index) {
        return getItemOrNull(list, index);
    }

    public static boolean isEmptyList(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isListNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> list) {
        return list != null && !list.isEmpty();
    }

    // ------------------------------------------------------------------ phones and accounts

    /** "+852" and "12345678" give "852-12345678"; without an area code the number alone. */
    public static String joinAreaCode(String areaCode, String phone) {
        String code = areaCode == null ? "" : areaCode.replace("+", "").trim();
        String number = phone == null ? "" : phone.trim();
        return TextUtils.isEmpty(code) ? number : code + "-" + number;
    }

    public static String buildPhone(String areaCode, String phone) {
        return joinAreaCode(areaCode, phone);
    }

    public static String formatPhone(String areaCode, String phone) {
        return joinAreaCode(areaCode, phone);
    }

    public static String buildLoginAccount(String areaCode, String account) {
        return joinAreaCode(areaCode, account);
    }

    // ------------------------------------------------------------------ session

    public static String getSessionKey(Context context) {
        return UserSession.getSessionId(context);
    }

    public static boolean isLoggedIn(Context context) {
        return !TextUtils.isEmpty(UserSession.getSessionId(context));
    }

    public static boolean isSessionValid(String sessionId) {
        return !TextUtils.isEmpty(sessionId);
    }

    public static boolean isSessionInvalid(String sessionId) {
        return TextUtils.isEmpty(sessionId);
    }

    public static String getRequestId(Context context) {
        return System.currentTimeMillis() + String.valueOf((int) (Math.random() * 1000000));
    }

    // ------------------------------------------------------------------ device and version

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** A per-install id kept in the preferences. */
    public static String getDeviceId(Context context) {
        return DeviceFiles.getDeviceUuid(context);
    }

    public static JSONObject getDeviceInfo(Context context) {
        JSONObject json = new JSONObject();
        try {
            json.put("deviceModel", Build.MODEL);
            json.put("deviceCode", getDeviceId(context));
            json.put("osName", "Android");
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("osType", 1);
            json.put("appVersion", getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    public static Bitmap getAppIcon(Context context) {
        try {
            Drawable icon = context.getPackageManager().getApplicationIcon(context.getPackageName());
            if (icon instanceof BitmapDrawable) {
                return ((BitmapDrawable) icon).getBitmap();
            }
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()),
                    Math.max(1, icon.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            icon.draw(canvas);
            return bitmap;
        } catch (Exception e) {
            return getDefaultBitmap(context);
        }
    }

    /** A small blank bitmap that stands in for an image that did not load. */
    public static Bitmap getDefaultBitmap(Context context) {
        Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.TRANSPARENT);
        return bitmap;
    }

    // ------------------------------------------------------------------ images and directories

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static File appFiles() {
        Context context = BaseApplication.getInstance();
        File base = context == null ? null : context.getExternalFilesDir(null);
        if (base == null && context != null) {
            base = context.getFilesDir();
        }
        return base;
    }

    public static File getPublicPicturesDir() {
        return dir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "valbetor");
    }

    public static File getPictureDir() {
        return dir(appFiles(), "pictures");
    }

    public static File getPhotoDir() {
        return dir(appFiles(), "photos");
    }

    public static File getImageDir() {
        return dir(appFiles(), "images");
    }

    public static File getCameraDir() {
        return dir(appFiles(), "camera");
    }

    /** Tells the media store about a new file, so that the gallery shows it. */
    public static void notifyMediaScan(Context context, File file) {
        if (context == null || file == null) {
            return;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    public static void notifyMediaScanner(Context context, File file) {
        notifyMediaScan(context, file);
    }

    public static void scanMediaFile(Context context, File file) {
        notifyMediaScan(context, file);
    }

    public static void refreshGallery(Context context, File file) {
        notifyMediaScan(context, file);
    }

    /** The two bitmaps one above the other (vertical) or side by side. */
    public static Bitmap combineBitmaps(Bitmap first, Bitmap second, boolean vertical) {
        if (first == null) {
            return second;
        }
        if (second == null) {
            return first;
        }
        int width = vertical ? Math.max(first.getWidth(), second.getWidth()) : first.getWidth() + second.getWidth();
        int height = vertical ? first.getHeight() + second.getHeight() : Math.max(first.getHeight(), second.getHeight());
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(first, 0, 0, null);
        if (vertical) {
            canvas.drawBitmap(second, 0, first.getHeight(), null);
        } else {
            canvas.drawBitmap(second, first.getWidth(), 0, null);
        }
        return result;
    }

    public static Bitmap mergeBitmaps(Bitmap first, Bitmap second, boolean vertical) {
        return combineBitmaps(first, second, vertical);
    }

    // ------------------------------------------------------------------ spans

    /** Colours each occurrence of the keyword (case-insensitive). */
    public static SpannableString highlightKeyword(String text, String keyword, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return span;
        }
        String lower = text.toLowerCase(Locale.ROOT);
        String key = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        while ((index = lower.indexOf(key, from)) >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + key.length();
        }
        return span;
    }

    /**
     * The text followed by the suffix, each part with its own colour and absolute text size
     * (px); -1 (or any size not above 0) leaves that part as the view draws it.
     */
    public static SpannableString buildTitleSpan(String text, String suffix, int textColor, int suffixColor,
                                                 int textSize, int suffixSize) {
        String first = text == null ? "" : text;
        String second = suffix == null ? "" : suffix;
        SpannableString span = new SpannableString(first + second);
        int end = first.length();
        int total = end + second.length();
        if (textColor != -1 && end > 0) {
            span.setSpan(new ForegroundColorSpan(textColor), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (suffixColor != -1 && total > end) {
            span.setSpan(new ForegroundColorSpan(suffixColor), end, total, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (textSize > 0 && end > 0) {
            span.setSpan(new AbsoluteSizeSpan(textSize), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (suffixSize > 0 && total > end) {
            span.setSpan(new AbsoluteSizeSpan(suffixSize), end, total, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    /** The text with the suffix (e.g. "%") appended, styled as {@link #buildTitleSpan}. */
    public static CharSequence replaceWithSpan(String text, String suffix, int textColor, int suffixColor,
                                               int textSize, int suffixSize) {
        return buildTitleSpan(text, suffix, textColor, suffixColor, textSize, suffixSize);
    }

    // ------------------------------------------------------------------ flags

    private static boolean appFlag = true;
    private static boolean optionalChanged = false;
    private static float bannerHeight = 0f;
    private static float defaultSize = 0f;
    private static int serverEnvIndex = 0;

    public static void setAppFlag(boolean flag) {
        appFlag = flag;
    }

    public static void setOptionalChanged(boolean changed) {
        optionalChanged = changed;
    }

    public static float getBannerHeight() {
        return bannerHeight;
    }

    public static void setBannerHeight(float height) {
        bannerHeight = height;
    }

    public static void setDefaultSize(float size) {
        defaultSize = size;
    }

    public static int getServerEnvIndex() {
        return serverEnvIndex;
    }

    public static void setServerEnvIndex(int index) {
        serverEnvIndex = index;
    }

    public static boolean isLineModelEnabled(Context context) {
        return SpHelper.getBoolOrDefault(context, SP_DATA, "key_line_model", false);
    }

    public static void setLineModelEnabled(Context context, boolean enabled) {
        SpHelper.putBool(context, SP_DATA, "key_line_model", enabled);
    }

    /** The amount chosen on the support-position screen (10, 20, 40, 100, 250 or 500); 10 until one is chosen. */
    public static int getSelectedAmount(Context context) {
        return SpHelper.getIntOrDefault(context, SP_DATA, "key_selected_amount", 10);
    }

    public static void setSelectedAmount(Context context, int amount) {
        SpHelper.putInt(context, SP_DATA, "key_selected_amount", amount);
    }

    public static boolean canShowToast(Context context, String userCode) {
        return !SpHelper.getBoolOrDefault(context, SP_DATA, "margin_toast_shown_" + userCode, false);
    }

    public static void setCanShowToast(Context context, String userCode) {
        SpHelper.putBool(context, SP_DATA, "margin_toast_shown_" + userCode, true);
    }

    public static void saveLoginType(Context context, int type) {
        SpHelper.putInt(context, SP_DATA, "login_type", type);
    }

    public static void saveNewUserFlags(Context context, boolean showGuide, boolean showSearchGuide) {
        setNewUserFlags(context, showGuide, showSearchGuide);
    }

    /** A new user sees the main-page guide and the search guide once. */
    public static void setNewUserFlags(Context context, boolean showGuide, boolean showSearchGuide) {
        SpHelper.putBool(context, SP_DATA, "show_main_guide", showGuide);
        SpHelper.putBool(context, SP_DATA, "show_search_guide", showSearchGuide);
    }

    public static boolean shouldShowGuide(Context context) {
        return SpHelper.getBoolOrDefault(context, SP_DATA, "show_main_guide", false);
    }

    public static void handleGuideClosed(Context context) {
        SpHelper.putBool(context, SP_DATA, "show_main_guide", false);
    }

    public static boolean needShowGuide(Context context) {
        return SpHelper.getBoolOrDefault(context, SP_DATA, "show_search_guide", false);
    }

    public static void updateGuideState(Context context, boolean showGuide, boolean showSearchGuide) {
        SpHelper.putBool(context, SP_DATA, "show_main_guide", showGuide);
        SpHelper.putBool(context, SP_DATA, "show_search_guide", showSearchGuide);
    }

    public static String getRegistrationId(Context context) {
        return SpHelper.getStringOrDefault(context, SP_DATA, "push_registration_id", "");
    }

    public static String getLastRegistrationId(Context context) {
        return getRegistrationId(context);
    }

    public static void saveRegistrationId(Context context, String registrationId) {
        SpHelper.putString(context, SP_DATA, "push_registration_id", registrationId);
    }

    // ------------------------------------------------------------------ server list

    /** 是否需要下载服务器列表（多链路时才需要）。 */
    public static boolean shouldUpdateServerXml() {
        return com.valbetor.common.utils.JFUtils.needMoreLink();
    }

    /** 服务器列表文件的下载地址。 */
    public static String getServerXmlUrl() {
        return com.valbetor.common.utils.JFUtils.getServersDown();
    }

    // ------------------------------------------------------------------ login

    /**
     * 登录完成后进入首页：关闭其他页面，有待跳转的路由时打开它（只用一次），否则打开主页面。
     * certType 为本次登录所用的证件类型，目前各类型进入同一页面。
     */
    public static void openMainPage(Activity activity, int certType) {
        if (activity == null) {
            return;
        }
        ActivityStack.getInstance().finishActivitiesExcept(activity.getClass());
        String route = TextUtils.isEmpty(UserMainActivity.pendingTag) ? "/app/MainActivity" : UserMainActivity.pendingTag;
        UserMainActivity.pendingTag = "";
        ARouter.getInstance().build(route).withBoolean("is_clear_group", true).navigation();
        activity.finish();
    }

    /**
     * The address of the QR image printed under a shared card. The lite screens keep none (the
     * full app asks the server for one per share), so their cards are shared without a QR band.
     */
    public static String getQrCode(Context context) {
        return "";
    }
}
