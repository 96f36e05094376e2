/*
 * Static helpers for showing quotes. They turn change ratios, prices and volumes into display
 * text, pick rise and fall colours and arrow icons, split asset ids such as "00700.HK" into a code
 * and a market, and sort integer security-type codes into markets and product groups. Change
 * ratios arrive as fractions, and the value -999999.99 becomes "--" in text and the neutral
 * colour. Every view setter here colours its text through getChangeColor, which reads the
 * stock_color_setting preference on each call rather than caching it. Price strings go through
 * formatPriceString or formatPriceChecked, which check the input before calling formatPriceByCode.
 */
package com.valbetor.quolib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valbetor.common.base.BaseApplication;
import com.valbetor.common.utils.EMarketType;
import com.valbetor.quolib.R;

import app.ui.AppUtils;
import app.ui.LanguageHelper;
import app.ui.NumberFormats;
import app.ui.RatioCalculator;
import app.ui.SpHelper;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 *
 * 行情工具类，主要处理一些行情展示相关的逻辑
 *
 */

public abstract class MarketUtils {
    /**
     * 判断两个市场是不是同一个市场（沪深视为同一市场）
     */
    public static boolean isSameMarket(String exchMarket1, String exchMarket2) {
        // Only three pairings match: both HK, both US, or both from SZ and SH in either order, so
        // SZ with SH is true. Any other input falls through to false, including null
        // (TextUtils.equals handles it) and two equal unknown markets such as "XX" and "XX".
        if (TextUtils.equals(EMarketType.HK.toString(), exchMarket1)
                && TextUtils.equals(EMarketType.HK.toString(), exchMarket2)){
            return true;
        }
        if (TextUtils.equals(EMarketType.US.toString(), exchMarket1)
                && TextUtils.equals(EMarketType.US.toString(), exchMarket2)){
            return true;
        }
        if ((TextUtils.equals(EMarketType.SZ.toString(), exchMarket1) || TextUtils.equals(EMarketType.SH.toString(), exchMarket1))
                && (TextUtils.equals(EMarketType.SZ.toString(), exchMarket2) || TextUtils.equals(EMarketType.SH.toString(), exchMarket2))){
            return true;
        }
        return false;
    }

    /**
     * 设置比率文字
     */
    public static void setChangeText(Context context, TextView view, double latestChangeRate) {
        // Colour and text come from the same value: the sentinel gives the neutral colour and
        // "--", and 0.0123 gives "+1.23%" because formatChangeRate is asked to append the sign.
        view.setTextColor(getChangeColor(context, latestChangeRate));
        String text = formatChangeRate(latestChangeRate, true);
        view.setText(text);
    }

    /**
     * 按涨跌设置颜色，值为无效值(-999999.99)时显示--，否则显示text
     */
    public static void setTextOrDash(TextView view, double latestChangeRate, String text) {
        view.setTextColor(getChangeColor(view.getContext(), latestChangeRate));
        // Double.valueOf(...) is unboxed for ==, so this is a plain numeric comparison. The colour
        // was already set above, so the sentinel also gets the neutral colour.
        if (Double.valueOf(-999999.99) == latestChangeRate) {
            view.setText("--");
        } else {
            view.setText(text);
        }
    }

    /**
     * 值为无效值(-999999.99)时涨跌幅显示为--，否则显示带%的涨跌幅
     */
    public static void setPercentSpan(TextView view, double latestChangeRate) {
        view.setTextColor(getChangeColor(view.getContext(), latestChangeRate));
        if (Double.valueOf(-999999.99) == latestChangeRate) {
            view.setText("--");
        } else {
            // Passing false keeps "%" out of the number; the span call below appends it, so it
            // can style just that sign.
            String text = formatChangeRate(latestChangeRate, false);
            // Both size arguments are the view's own text size in pixels, truncated from float to
            // int.
            CharSequence spanString = AppUtils.replaceWithSpan(text, "%",
                    -1, -1, (int) view.getTextSize(), (int) view.getTextSize());
            view.setText(spanString);
        }
    }

    public static void setPercentText(TextView view, double latestChangeRate) {
        // Delegates unchanged, so the "%" here is also styled through the span.
        setPercentSpan(view, latestChangeRate);
    }

    /**
     * 值为无效值(-999999.99)时涨跌幅显示为--，否则显示带%的涨跌幅
     */
    public static void setPercentTextPlain(TextView view, double latestChangeRate) {
        // Same sentinel and colour rules as setPercentSpan, but "%" is appended as plain text with
        // no span; 0.0123 gives "+1.23%".
        view.setTextColor(getChangeColor(view.getContext(), latestChangeRate));
        if (Double.valueOf(-999999.99) == latestChangeRate) {
            view.setText("--");
        } else {
            String text = formatChangeRate(latestChangeRate, false);
            text += "%";
            view.setText(text);
        }
    }

    /**
     * 统一的按market 取值规则显示价格
     */
    public static String formatPriceByCode(double price, int code) {
        // Every branch formats to a fixed number of decimals: 4 for codes 15–18 and 43–46, and 3
        // for all other codes, including the default. For example, code 16 prints four places,
        // while code 999 falls to the default and prints three. The 3-place cases match the
        // default, so a new code needs its own case only if it needs a different precision.
        switch (code) {
            case 0:
            case 1:
            case 2:
            case 20:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 19:
            case 21:
                return NumberFormats.formatDecimal(price, 3, true);
            case 15:
            case 16:
            case 17:
            case 18:
                return NumberFormats.formatDecimal(price, 4, true);
            case 25:
            case 26:
            case 27:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 47:
            case 49:
                return NumberFormats.formatDecimal(price, 3, true);
            case 43:
            case 44:
            case 45:
            case 46:
                return NumberFormats.formatDecimal(price, 4, true);
            case 28:
            case 29:
            case 30:
            case 48:
                return NumberFormats.formatDecimal(price, 3, true);
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
                return NumberFormats.formatDecimal(price, 3, true);
            case 50:
            case 51:
            case 53:
            case 54:
            case 55:
                return NumberFormats.formatDecimal(price, 3, true);
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return NumberFormats.formatDecimal(price, 3, true);
            case 70:
            case 71:
            case 80:
                return NumberFormats.formatDecimal(price, 3, true);
            case 90:
            case 91:
            case 92:
                return NumberFormats.formatDecimal(price, 3, true);
            case 100:
            case 101:
            case 102:
                return NumberFormats.formatDecimal(price, 3, true);
            case 110:
                return NumberFormats.formatDecimal(price, 3, true);
            case 130:
                return NumberFormats.formatDecimal(price, 3, true);
            default:
                return NumberFormats.formatDecimal(price, 3, true);
        }
    }

    public static String formatPriceString(String price, int code) {
        double p;
        // Null, empty and the "--" placeholder return early, so they never reach parseDouble.
        if (AppUtils.isNullOrEmpty(price) || TextUtils.equals("--", price)) {
            return "--";
        }
        // Any parse failure, such as "abc", also yields "--".
        try {
            p = Double.parseDouble(price);
        } catch (Exception e) {
            return "--";
        }
        // parseDouble accepts "Infinity", and that case is mapped to "--"; other parsed values go
        // on to formatPriceByCode.
        if (p == Double.POSITIVE_INFINITY) {
            return "--";
        } else {
            return formatPriceByCode(p, code);
        }
    }

    /**
     * 纵轴最大值留白：按 (max - min) / parts 抬高最大值
     */
    public static float calYMaxWithSpace(float max, float min, int parts) {
        float span = max - min;
        // A zero or negative span (flat or inverted input) falls back to |max|, or to 1 when max
        // is 0, so some padding is always added. parts must be nonzero, because float division by
        // zero gives infinity rather than throwing.
        if (span <= 0) {
            span = Math.abs(max) > 0 ? Math.abs(max) : 1f;
        }
        // Example: max 110, min 100, parts 5 gives span 10 and 110 + 2 = 112; max = min = 50 gives
        // 50 + 50/5 = 60.
        return max + span / parts;
    }

    /**
     * 纵轴最小值留白：按 (max - min) / parts 压低最小值，max 为 calYMaxWithSpace 的结果
     */
    public static float calYMinWithSpace(float max, float min, int parts) {
        float span = max - min;
        if (span <= 0) {
            // Flat input falls back to |min|, or to 1 when min is 0, which mirrors
            // calYMaxWithSpace.
            span = Math.abs(min) > 0 ? Math.abs(min) : 1f;
        }
        // Called with the padded max 112, min 100 and parts 5, the span is 12 and the result is
        // 100 - 2.4 = 97.6.
        return min - span / parts;
    }

    public static String formatGroupedPrice(float price) {
        // A new DecimalFormat is built on each call, so no formatter instance is shared between
        // callers; Locale.CHINA symbols give "," grouping and "." for decimals.
        DecimalFormat decimalFormat = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        // The pattern forces exactly two decimals and groups by thousands, so 1234.5f gives
        // "1,234.50".
        decimalFormat.applyPattern("###,###,###,##0.00");
        return decimalFormat.format(price);
    }

    /**
     * 统一的按market 取值规则显示价格，格式化失败时返回--
     */
    public static String formatPriceChecked(String price, int code) {
        double p;
        if (AppUtils.isNullOrEmpty(price) || TextUtils.equals("--", price)) {
            return "--";
        }
        // Unlike formatPriceString, the infinity check and formatPriceByCode both run inside the
        // try, so an exception thrown while formatting also yields "--".
        try {
            p = Double.parseDouble(price);
            if (p == Double.POSITIVE_INFINITY) {
                return "--";
            } else {
                return formatPriceByCode(p, code);
            }
        } catch (Exception e) {
            return "--";
        }
    }

    /**
     * 成交量
     */
    public static String formatVolumeText(Context context, double volume) {
        String volumeText = "";
        // Only the two Chinese tags get the unit-based text built below; any other tag goes to
        // NumberFormats.formatLocalizedAmount with 2 decimals.
        if (LanguageHelper.getInstance(context).getLanguageTag() == "zh-Hans"
                || LanguageHelper.getInstance(context).getLanguageTag() == "zh-Hant") {
            // From 1e8 up, the volume is shown in units of 1e8. The quotient is converted to
            // double before concatenation, so trailing zeros drop: 150000000 gives "1.5" followed
            // by the quo_vol_per_100000 text.
            if (volume >= 1E08) {
                volumeText = RatioCalculator.divide(volume, 1E08, 2).doubleValue()
                        + context.getString(R.string.quo_vol_per_100000);
            } else if (volume >= 10000.0) {
                // From 10000 up to just below 1e8, the 2-place quotient is concatenated as
                // RatioCalculator.divide returns it, without the doubleValue step of the branch
                // above.
                volumeText = RatioCalculator.divide(volume, 10000.0, 2)
                        + context.getString(R.string.quo_vol_per_10000);
            } else {
                // Below 10000, the volume is rounded to a whole number, so 9999.6 gives 10000
                // followed by the lot text; zero and negative volumes also land here.
                long vol = Math.round(volume);
                volumeText = vol + context.getString(R.string.lot);
            }
        } else {
            volumeText = NumberFormats.formatLocalizedAmount(context, volume, 2, false);
        }
        return volumeText;
    }

    /**
     * 截取小数点左边
     */
    public static String getIntegerPart(String s) {
        String str = "";
        try {
            // Cuts before the first ".", so "12.34" gives "12". With no "." indexOf returns -1 and
            // substring throws, as does a null s; both are caught and "" is returned, so a whole
            // number like "12" comes back empty.
            s = s.substring(0, s.indexOf("."));
            str = s;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    public static String formatChangeRate(double value, boolean isHalt) {
        // The sentinel is checked before scaling. isHalt only decides whether "%" is appended, and
        // the fraction is multiplied by 100, so 0.0123 becomes 1.23.
        if (Double.valueOf(-999999.99) == value) {
            return "--";
        }
        String tag = (isHalt) ? "%" : "";
        value *= 100;
        // Only positive values get an explicit "+"; zero and negative values are passed to
        // formatDecimal unchanged, so any minus sign comes from that call.
        if (value > 0) {
            return "+" + NumberFormats.formatDecimal(value, 2, true) + tag;
        } else {
            return NumberFormats.formatDecimal(value, 2, true) + tag;
        }
    }

    // 颜色设置为0时上涨用up色、下跌用down色，否则两者互换
    public static int getChangeColor(Context context, double value) {
        int changeColor;
        // The preference is read on every call and defaults to 0; any value other than 0 swaps the
        // rise and fall colours.
        int colorSetting = SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0);
        // The sentinel is negative, so it must be tested before the final else or it would take
        // the fall branch. NaN fails every test and lands in the last branch.
        if (colorSetting == 0) {
            if (value > 0) {
                changeColor = R.color.app_price_up_txt;
            } else if (value == 0 || -999999.99d == value) {
                changeColor = R.color.app_price_other_txt;
            } else {
                changeColor = R.color.app_price_down_txt;
            }
        } else {
            if (value > 0) {
                changeColor = R.color.app_price_down_txt;
            } else if (value == 0 || -999999.99d == value) {
                changeColor = R.color.app_price_other_txt;
            } else {
                changeColor = R.color.app_price_up_txt;
            }
        }
        // Resolved through ContextCompat, so the returned int is a colour value, not a resource
        // id.
        return ContextCompat.getColor(context, changeColor);
    }

    /**
     * Colour of a signed decimal (rise, fall or flat), by the same colour setting as
     * getChangeColor.
     */
    public static int getDecimalColor(Context context, double value) {
        return getChangeColor(context, value);
    }

    // 颜色设置为0时上涨用up色、下跌用down色，否则两者互换
    public static int getChangeColorDirect(Context context, double value) {
        // Same decision table as getChangeColor. The colour is resolved inside each branch instead
        // of once at the end, which gives the same result.
        int changeColor;
        int colorSetting = SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0);
        if (colorSetting == 0) {
            if (value > 0) {
                changeColor = ContextCompat.getColor(context, R.color.app_price_up_txt);
            } else if (value == 0 || -999999.99d == value) {
                changeColor = ContextCompat.getColor(context, R.color.app_price_other_txt);
            } else {
                changeColor = ContextCompat.getColor(context, R.color.app_price_down_txt);
            }
        } else {
            if (value > 0) {
                changeColor = ContextCompat.getColor(context, R.color.app_price_down_txt);
            } else if (value == 0 || -999999.99d == value) {
                changeColor = ContextCompat.getColor(context, R.color.app_price_other_txt);
            } else {
                changeColor = ContextCompat.getColor(context, R.color.app_price_up_txt);
            }
        }
        return changeColor;
    }

    /**
     * Float variant of getChangeColor: the sentinel is compared as -999999.99f, which is the value
     * a double sentinel becomes when narrowed to float.
     */
    public static int getChangeColorF(Context context, float value) {
        int changeColor;
        int colorSetting = SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0);
        if (colorSetting == 0) {
            if (value > 0) {
                changeColor = R.color.app_price_up_txt;
            } else if (value == 0 || -999999.99f == value) {
                changeColor = R.color.app_price_other_txt;
            } else {
                changeColor = R.color.app_price_down_txt;
            }
        } else {
            if (value > 0) {
                changeColor = R.color.app_price_down_txt;
            } else if (value == 0 || -999999.99f == value) {
                changeColor = R.color.app_price_other_txt;
            } else {
                changeColor = R.color.app_price_up_txt;
            }
        }
        return ContextCompat.getColor(context, changeColor);
    }

    // 颜色设置为0时上涨用up色、下跌用down色，否则两者互换
    public static int getChangeColorCompat(Context context, double value) {
        // Returns the same colour as getChangeColor for every input and setting.
        int changeColor;
        int colorSetting = SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0);
        if (colorSetting == 0) {
            if (value > 0) {
                changeColor = R.color.app_price_up_txt;
            } else if (value == 0 || -999999.99d == value) {
                changeColor = R.color.app_price_other_txt;
            } else {
                changeColor = R.color.app_price_down_txt;
            }
        } else {
            if (value > 0) {
                changeColor = R.color.app_price_down_txt;
            } else if (value == 0 || -999999.99d == value) {
                changeColor = R.color.app_price_other_txt;
            } else {
                changeColor = R.color.app_price_up_txt;
            }
        }
        return ContextCompat.getColor(context, changeColor);
    }

    /** Colour for a change value (rise, flat or fall), same as getChangeColor. */
    public static int getColor2(Context context, double value) {
        return getChangeColor(context, value);
    }

    /** Colour for a profit or loss ratio, same as getChangeColor. */
    public static int getColor3(Context context, double value) {
        return getChangeColor(context, value);
    }

    /** Colour of a price against the previous close: rise, flat or fall. */
    public static int getQuoColor(Context context, double price, double lastClose) {
        // Only the sign of the difference matters: price 10.5 against a close of 10 gives 0.5 and
        // the rise colour, and equal prices give the neutral colour.
        return getChangeColor(context, price - lastClose);
    }

    /** Sets the text colour of the view by the change value; the text is left as it is. */
    public static void setChangeTextColor(Context context, TextView view, double change) {
        view.setTextColor(getChangeColor(context, change));
    }

    /** Sets the text colour of the view by the change value; the text is left as it is. */
    public static void setChangeColor(Context context, TextView view, double change) {
        view.setTextColor(getChangeColor(context, change));
    }

    /** Sets the text colour of the view by the change percent; the text is left as it is. */
    public static void setChgPctColorText(Context context, TextView view, double changePct) {
        view.setTextColor(getChangeColor(context, changePct));
    }

    /** Sets the text colour of the view by the sign of the value. */
    public static void setSignColorText(TextView view, double value) {
        view.setTextColor(getChangeColor(view.getContext(), value));
    }

    /** Signed percent text of a fraction, e.g. 0.0123 gives "+1.23" (see formatChangeRate). */
    public static String getSigDoubleValueString(double value, boolean withPercent) {
        return formatChangeRate(value, withPercent);
    }

    /** Exchange type for trade requests: US-P, SH-t, SZ-v, others K (see getMarketCode). */
    public static String getExchangeType(String assetId) {
        return getMarketCode(assetId);
    }

    /** Code used in trade requests, e.g. "00700.HK" gives "700" (see getStockCode). */
    public static String getTradeStockCode(String assetId) {
        return getStockCode(assetId);
    }

    /** HK derivatives: warrants 90–92, callable bull/bear contracts 100–102, inline warrants 105. */
    public static boolean isHkDerivative(int stkType) {
        return isCodeGroupU(stkType);
    }

    /**
     * 获取涨跌箭头图标
     */
    public static Drawable getChangeDrawable(Context context, double value) {
        // Reads the same preference as getChangeColor. Setting 0 uses quo_up and quo_down, while
        // any other setting uses quot_green_up and quot_red_down, so the icons are separate
        // resources rather than a swap; zero and the sentinel use quo_other under both settings.
        int drable;
        int colorSetting = SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0);
        if (colorSetting == 0) {
            if (value > 0) {
                drable = R.mipmap.quo_up;
            } else if (value == 0 || -999999.99d == value) {
                drable = R.mipmap.quo_other;
            } else {
                drable = R.mipmap.quo_down;
            }
        } else {
            if (value > 0) {
                drable = R.mipmap.quot_green_up;
            } else if (value == 0 || -999999.99d == value) {
                drable = R.mipmap.quo_other;
            } else {
                drable = R.mipmap.quot_red_down;
            }
        }
        return ContextCompat.getDrawable(context, drable);
    }

    /**
     * 根据证券代码后缀, 获得市场标识:US-P, SH-t, SZ-v, 其他-K
     *
     * @param securityKey 证券代码
     */
    public static String getMarketCode(String securityKey) {
        String suffix = "";
        // split runs outside the try, so a null key throws to the caller. Only the last
        // "."-separated part is tested: "600000.SH" gives "t", "AAPL.US" gives "P", and a key
        // without "." such as "ABC" gives "K".
        String[] str = securityKey.split("\\.");
        try {
            if (str[str.length - 1].equals("US")) {
                suffix = "P";
            } else if (str[str.length - 1].equals("SH")) {
                suffix = "t";
            } else if (str[str.length - 1].equals("SZ")) {
                suffix = "v";
            } else {
                suffix = "K";
            }
        } catch (Exception e) {
            // A key made only of dots, such as ".", splits to an empty array; the index error is
            // caught here and "" is returned.
            e.printStackTrace();
        }
        return suffix;
    }

    /**
     * 根据证券代码, 截取证券代码后缀
     *
     * @param securityKey 证券代码
     */
    public static String getSuffix(String securityKey) {
        String suffix = "";
        try {
            // With no ".", lastIndexOf returns -1 and the start index becomes 0, so the whole
            // string comes back: "ABC" gives "ABC" and "00700.HK" gives "HK". A null key throws
            // inside the try and yields "".
            suffix = securityKey.substring(securityKey.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suffix;
    }

    /**
     * 获取币种名称
     */
    public static String getCurrencyName(String monetary) {
        String str = "";
        // Only CNY, USD and HKD are mapped; any other code, or null, returns "". The strings come
        // from the application instance, so no Context parameter is needed.
        if ("CNY".equals(monetary)) {
            str = BaseApplication.getInstance().getString(R.string.tra_rmb_name);
        } else if ("USD".equals(monetary)) {
            str = BaseApplication.getInstance().getString(R.string.tra_usd);
        } else if ("HKD".equals(monetary)) {
            str = BaseApplication.getInstance().getString(R.string.tra_hkd);
        }
        return str;
    }

    public static String getFirstToken(String s) {
        if (TextUtils.isEmpty(s)) {
            return "--";
        }

        try {
            // StringTokenizer skips empty tokens, so a leading dot is ignored: ".HK" gives "HK"
            // and "00700.HK" gives "00700". A string made only of dots has no token and returns
            // "-", whereas null or empty already returned "--".
            StringTokenizer t = new StringTokenizer(s, ".");
            String token = "-";
            if (t.hasMoreElements()) {
                token = t.nextToken();
            }
            return token;
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     *获取字符串后两位
     */
    public static String getLastTwoChars(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        try {
            // For a one-character string the start index is -1, so substring throws and null is
            // returned; "00700.HK" gives "HK".
            return str.substring(str.length()-2,str.length());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getStockStatusText(Context context, int status) {
        // Statuses 0 through 17 each map to one string resource; any other value, including
        // negatives, shows "--".
        switch (status) {
            case 0:
                return context.getString(R.string.V350_19);
            case 1:
                return context.getString(R.string.V350_20);
            case 2:
                return context.getString(R.string.V350_21);
            case 3:
                return context.getString(R.string.V350_22);
            case 4:
                return context.getString(R.string.V350_23);
            case 5:
                return context.getString(R.string.lite_quo_stk_status_5);
            case 6:
                return context.getString(R.string.V350_24);
            case 7:
                return context.getString(R.string.V350_25);
            case 8:
                return context.getString(R.string.V350_18);
            case 9:
                return context.getString(R.string.V350_26);
            case 10:
                return context.getString(R.string.V350_27);
            case 11:
                return context.getString(R.string.V350_28);
            case 12:
                return context.getString(R.string.V350_29);
            case 13:
                return context.getString(R.string.V350_30);
            case 14:
                return context.getString(R.string.lite_quo_stk_status_14);
            case 15:
                return context.getString(R.string.V350_32);
            case 16:
                return context.getString(R.string.V350_33);
            case 17:
                return context.getString(R.string.V350_34);
            default:
                return "--";
        }
    }
    /**
     * 根据证券代码, 获得交易证券代码:类似0700,IWIN3P02
     *
     * @param securityKey 证券代码
     */
    public static String getStockCode(String securityKey) {

        String code = "";
        // split runs outside the try, so a null key throws to the caller instead of returning "".
        String[] str = securityKey.split("\\.");
        try {
            // With more than two parts only the last suffix is cut and inner dots are kept, so
            // "A.B.HK" gives "A.B".
            if (str.length > 2) {
                code = securityKey.substring(0, securityKey.lastIndexOf("."));
            } else if (str[1].equals("US") || str[1].equals("SZ") || str[1].equals("SH")) {
                // US, SZ and SH codes are kept as text. A key without "." has only str[0], so the
                // str[1] test throws and "" is returned.
                code = str[0];
            } else {
                // Other markets' codes are parsed as integers to drop leading zeros, so "00700.HK"
                // gives "700". A non-numeric code throws NumberFormatException, which is caught,
                // and "" is returned.
                code = String.valueOf(Integer.valueOf(str[0]));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static boolean isTradableStatus(int status) {
        // True for 3–7, 31, 33, 35, 70, 71 and 130. This is the isNormalStatus set plus 70, 71 and
        // 130.
        boolean r = status == 3 || status == 4 || status == 5 || status == 6 || status == 7
                || status == 31 || status == 33 || status == 35
                || status == 130 || status == 70 || status == 71;
        return r;
    }

    public static boolean isNormalStatus(int status) {
         // 32 and 34 are not in this set, although 31, 33 and 35 are.
         boolean r = status == 3 || status == 4 || status == 5 || status == 6 || status == 7
                 || status == 31 || status == 33 || status == 35;
        return r;
    }

    public static boolean isWarrantType(int status) {
        return status == 70 || status == 71;
    }

    public static boolean isCode105(int status) {
        return status == 105;
    }

    public static boolean isCode120(int status) {
        return status == 120;
    }

    public static boolean isCodeGroupF(int status) {
        // Covers 60–64, 70, 80, 90–92, 100–102, 105 and 110, but not 71. isCodeGroupY is this same
        // set without 60–64 and 70.
        return (status == 70
                || status == 80
                || status == 105
                || status == 110
                || (status >= 60 && status <= 64)
                || (status >= 90 && status <= 92)
                || (status >= 100 && status <= 102));
    }

    /**
     * HK security types are the codes of isCodeGroupF (HK stocks, warrants, funds, bonds and
     * derivatives).
     */
    public static boolean isHkStkType(int stkType) {
        return isCodeGroupF(stkType);
    }

    /**
     * HK security types (isCodeGroupF) get delayed quotes unless the user has HK live quotes.
     */
    public static boolean isDelayStock(int stkType) {
        return isCodeGroupF(stkType);
    }

    /**
     * Market of an asset id: its suffix, e.g. "00700.HK" gives "HK" (see getSuffix).
     */
    public static String getMarket(String assetId) {
        return getSuffix(assetId);
    }

    /**
     * Code of an asset id without its market suffix: "00700.HK" gives "00700". An id without "."
     * is returned whole.
     */
    public static String getCode(String assetId) {
        // Unlike getStockCode, leading zeros stay and a null id is returned as null rather than
        // throwing.
        if (assetId == null || assetId.lastIndexOf(".") < 0) {
            return assetId;
        }
        return assetId.substring(0, assetId.lastIndexOf("."));
    }

    /** Shenzhen types, 0–27 (see StockType). */
    public static boolean isMarketSZ(int stkType) {
        return isCodeRangeH(stkType);
    }

    /** Shanghai types, 28–55. */
    public static boolean isMarketSH(int stkType) {
        return isCodeRangeG(stkType);
    }

    /**
     * Shenzhen or Shanghai shares: A shares, B shares and other stocks (0–2, 28–30); funds,
     * indices and bonds of those markets are not included.
     */
    public static boolean isStockA(int stkType) {
        return (stkType >= StockType.SZ_A_STOCK && stkType <= StockType.SZ_OTHER_STOCK)
                || isCodeRangeN(stkType);
    }

    /** HK types: 60–110, plus the grey-market sessions 201 and 202. */
    public static boolean isMarketHK(int stkType) {
        return (stkType >= StockType.HK_SHARE_MAIN_BOARD && stkType <= StockType.HK_BOND)
                || stkType == StockType.HK_ANPAN || stkType == StockType.HK_ANPAN_HALF_DAY;
    }

    /** US types: stocks 120, indices 130, OTC 140. */
    public static boolean isMarketUs(int stkType) {
        return isCode120To140(stkType);
    }

    /** US stocks (120 and OTC 140), not indices. */
    public static boolean isStockUs(int stkType) {
        return isCode120Or140(stkType);
    }

    /** HK shares, 60–64. */
    public static boolean isStockHk(int stkType) {
        return stkType >= StockType.HK_SHARE_MAIN_BOARD && stkType <= StockType.HK_OTHER_STOCK;
    }

    /** HK exchange-traded funds, 80. */
    public static boolean isFundHk(int stkType) {
        return stkType == StockType.HK_FUND_ETF;
    }

    /** HK callable bull/bear contracts, 100–102. */
    public static boolean isCBBCHk(int stkType) {
        return isCode100To102(stkType);
    }

    /** HK warrants (90–92) and callable bull/bear contracts (100–102). */
    public static boolean isCBBCWarrantHk(int stkType) {
        return isCodeGroupV(stkType);
    }

    /** HK inline warrants, 105. */
    public static boolean isInside(int stkType) {
        return stkType == StockType.HK_INSIDE_IN;
    }

    /** Index types: Shenzhen 3–7, Shanghai 31–35, HK 70 and 71, US 130. */
    public static boolean isIndex(int stkType) {
        return (stkType >= StockType.SZ_STOCK_INDEX && stkType <= StockType.SZ_OTHER_INDEX)
                || (stkType >= StockType.SH_STOCK_INDEX && stkType <= StockType.SH_OTHER_INDEX)
                || stkType == StockType.HK_INDEX || stkType == StockType.HK_INDEX_HANGSENG
                || stkType == StockType.US_INDEX;
    }

    public static boolean isCodeRangeG(int status) {
        // Both bounds are inclusive; together with isCodeRangeH it covers 0–55 with no overlap.
        return status >= 28 && status <= 55;
    }

    public static boolean isCodeRangeH(int status) {
        return status >= 0 && status <= 27;
    }

    public static boolean isCode120To140(int status) {
        // Exact matches only, not a range, so 125 or 135 give false.
        return status == 120
                || status == 130
                || status == 140;
    }

    /** Codes 110 to 140 in steps of ten, the types whose trade details come per trading period. */
    public static boolean isCode110To140(int status) {
        return status == 110
                || isCode120To140(status);
    }


    public static boolean isCode140(int status) {
        return status == 140;
    }


    // 小于60的所有代码都返回true
    public static boolean isCodeRangeL(int status) {
        // Negative codes also return true, as does every code from 0 to 59.
        return status < 60;
    }


    public static boolean isCodeRangeM(int status) {
        // Matches 60–64 and 80 only; 65–79 are excluded.
        return status == 80
                || (status >= 60 && status <= 64);
    }

    public static boolean isCodeRangeN(int status) {
        return status == 28
                || status == 29
                || status == 30;
    }

    public static boolean isCodeSetO(int status) {
        // Matched as a set, not a range: only 0, 7, 9, 11 and 13.
        return status == 0
                || status == 7
                || status == 13
                || status == 9
                || status == 11;
    }

    public static boolean isCode120Or140(int status) {
        return status == 120
                || status == 140;
    }

    public static boolean isCode90To92(int status) {
        return 91 == status
                || 92 == status
                || 90 == status;
    }

    public static boolean isCode100To102(int status) {
        return status == 100
                || status == 101
                || status == 102;
    }

    public static boolean isCodeGroupU(int status) {
        // The isCodeGroupV set plus 105.
        return status == 105
                || (status >= 90 && status <= 92)
                || (status >= 100 && status <= 102);
    }

    public static boolean isCodeGroupV(int status) {
        return (status >= 90 && status <= 92)
                || (status >= 100 && status <= 102);
    }

    public static boolean isCodeGroupW(int status) {
        // Two inclusive bands, 8–12 and 36–40.
        return (status >= 8 && status <= 12)
                || (status >= 36 && status <= 40);
    }

    public static boolean isCode80Or110(int status) {
        return status == 80 ||
                status == 110;
    }

    public static boolean isCodeGroupY(int status) {
        // The isCodeGroupU set plus 80 and 110.
        return status == 80 ||
                status == 105 ||
                status == 110 ||
                (status >= 90 && status <= 92) ||
                (status >= 100 && status <= 102);
    }

    public static boolean isCode105Alt(int status) {
        // Same test as isCode105.
        return status == 105;
    }

    public enum HotType implements Serializable {
        CONCEPT, //概念
        INDUSTRY, //行业
    }
}
