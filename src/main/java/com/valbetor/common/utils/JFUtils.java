package com.valbetor.common.utils;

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
 * The common library's name for the app's JFUtils (com.valbetor.android.valbetor.utils.JFUtils): each\n * member hands over to that class, which holds the logic.
 */
public class JFUtils {

    public static double parseDouble(String value) {
        return com.valbetor.android.valbetor.utils.JFUtils.parseDouble(value);
    }

    /** The number in value, or defaultValue when it holds none. */
    public static double parseDouble(String value, double defaultValue) {
        String s = value == null ? "" : value.trim().replace(",", "").replace("%", "").replace("+", "");
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String value) {
        return com.valbetor.android.valbetor.utils.JFUtils.parseFloat(value);
    }

    public static int parseInt(String value) {
        return com.valbetor.android.valbetor.utils.JFUtils.parseInt(value);
    }

    public static long parseLong(String value) {
        return com.valbetor.android.valbetor.utils.JFUtils.parseLong(value);
    }

    public static String subDecimalStr(String value) {
        return com.valbetor.android.valbetor.utils.JFUtils.subDecimalStr(value);
    }

    public static String getGrouping(double value, int maxFraction) {
        return com.valbetor.android.valbetor.utils.JFUtils.getGrouping(value, maxFraction);
    }

    public static String getGrouping(String value, int maxFraction) {
        return com.valbetor.android.valbetor.utils.JFUtils.getGrouping(value, maxFraction);
    }

    public static String formatStr(String value) {
        return com.valbetor.android.valbetor.utils.JFUtils.formatStr(value);
    }

    public static boolean isEmpty(CharSequence s) {
        return com.valbetor.android.valbetor.utils.JFUtils.isEmpty(s);
    }

    public static boolean isEmpty(String s) {
        return com.valbetor.android.valbetor.utils.JFUtils.isEmpty(s);
    }

    public static boolean isEmpty(Collection<?> c) {
        return com.valbetor.android.valbetor.utils.JFUtils.isEmpty(c);
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return com.valbetor.android.valbetor.utils.JFUtils.isEmpty(m);
    }

    public static boolean isEmpty(Object[] a) {
        return com.valbetor.android.valbetor.utils.JFUtils.isEmpty(a);
    }

    public static boolean isListEmpty(Collection<?> c) {
        return com.valbetor.android.valbetor.utils.JFUtils.isListEmpty(c);
    }

    public static boolean isListNotEmpty(Collection<?> c) {
        return com.valbetor.android.valbetor.utils.JFUtils.isListNotEmpty(c);
    }

    public static int getListSize(Collection<?> c) {
        return com.valbetor.android.valbetor.utils.JFUtils.getListSize(c);
    }

    public static int a(Collection<?> c) {
        return com.valbetor.android.valbetor.utils.JFUtils.getListSize(c);
    }

    public static Object getItem(List<?> list, int index) {
        return com.valbetor.android.valbetor.utils.JFUtils.getItem(list, index);
    }

    public static int getScreenWidth(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getScreenHeight(context);
    }

    public static boolean a(Context context, int code, String msg) {
        return com.valbetor.android.valbetor.utils.JFUtils.showError(context, code, msg);
    }

    public static void setIsAdd(boolean add) {
        com.valbetor.android.valbetor.utils.JFUtils.setIsAdd(add);
    }

    public static void userLoginType(Context context, int certType) {
        com.valbetor.android.valbetor.utils.JFUtils.userLoginType(context, certType);
    }

    public static String getStockCode(String assetId) {
        return com.valbetor.android.valbetor.utils.JFUtils.getStockCode(assetId);
    }

    public static String getMarket(String assetId) {
        return com.valbetor.android.valbetor.utils.JFUtils.getMarket(assetId);
    }

    public static SpannableString spanString(String first, String second, int firstColor, int secondColor, int firstSize, int secondSize) {
        return com.valbetor.android.valbetor.utils.JFUtils.spanString(first, second, firstColor, secondColor, firstSize, secondSize);
    }

    public static void addInputFilter(EditText editText, InputFilter[] filters) {
        com.valbetor.android.valbetor.utils.JFUtils.addInputFilter(editText, filters);
    }

    public static String getFullPhone(String areaCode, String phone) {
        return com.valbetor.android.valbetor.utils.JFUtils.getFullPhone(areaCode, phone);
    }

    public static JSONObject getDeviceInfo(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getDeviceInfo(context);
    }

    public static synchronized String getRequestId(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getRequestId(context);
    }

    public static int getVersionCode(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getVersionCode(context);
    }

    public static String getVersionName(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getVersionName(context);
    }

    public static boolean needMoreLink() {
        return com.valbetor.android.valbetor.utils.JFUtils.needMoreLink();
    }

    public static String getServers() {
        return com.valbetor.android.valbetor.utils.JFUtils.getServers();
    }

    public static String getServersDown() {
        return com.valbetor.android.valbetor.utils.JFUtils.getServersDown();
    }

    public static void copyToClipboard(Context context, String text) {
        com.valbetor.android.valbetor.utils.JFUtils.copyToClipboard(context, text);
    }

    public static boolean showGuidePage(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.showGuidePage(context);
    }

    public static boolean isLineModel(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.isLineModel(context);
    }

    public static void isLineModel(Context context, boolean line) {
        com.valbetor.android.valbetor.utils.JFUtils.isLineModel(context, line);
    }

    public static String getLineShort(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getLineShort(context);
    }

    public static void setLineShort(Context context, String value) {
        com.valbetor.android.valbetor.utils.JFUtils.setLineShort(context, value);
    }

    public static String getLineToday(Context context) {
        return com.valbetor.android.valbetor.utils.JFUtils.getLineToday(context);
    }

    public static void setLineToday(Context context, String value) {
        com.valbetor.android.valbetor.utils.JFUtils.setLineToday(context, value);
    }

    public static File getExternalPictureDirectory() {
        return com.valbetor.android.valbetor.utils.JFUtils.getExternalPictureDirectory();
    }

    public static File a() {
        return com.valbetor.android.valbetor.utils.JFUtils.getDownloadDir();
    }

    public static Bitmap mergeBitmap_TB(Bitmap top, Bitmap bottom, boolean scale) {
        return com.valbetor.android.valbetor.utils.JFUtils.mergeBitmap_TB(top, bottom, scale);
    }

    public static <T> T readList(Context context, String fileName, String key, Type type) {
        return com.valbetor.android.valbetor.utils.JFUtils.readList(context, fileName, key, type);
    }

}
