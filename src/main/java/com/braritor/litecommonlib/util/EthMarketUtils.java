/*
 * Static helpers for dotted security codes such as "00700.HK" and for numeric category ids. The
 * code helpers split on the last dot or on every dot, and several of them catch any exception and
 * return "" instead of throwing. The category predicates are plain membership tests over sets that
 * overlap (5, 11, 12, 31, 70, 80, 130 and 150 each pass more than one), so a caller that checks
 * several in turn gets whichever match its own order reaches first. getPriceColor is the only
 * method that reads stored state, the colour preference.
 */
package com.braritor.litecommonlib.util;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.braritor.litecommonlib.R;

import app.ui.SpHelper;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

/**
 * Abstract with only static members, so it works as a namespace and cannot be instantiated
 * directly.
 */
public abstract class EthMarketUtils {


    /**
     * 去点后缀
     */
    public static String trimExchangeSuffix(String code) {
        String name = null;
        try {
            // With no dot, lastIndexOf is -1 and substring(0, -1) throws, so "AAPL" comes back as
            // ""; "600000.SH" gives "600000" and "a.b.SH" gives "a.b".
            name = code.substring(0, code.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
            name = "";
        }
        return name;
    }

    public static String getMarketTag(String code) {
        String market = null;
        // Only the last dot-separated segment decides the tag: "00700.HK" gives "K", and so does
        // an undotted "AAPL", whose whole text is the last segment. The split runs before the try,
        // so a null code throws rather than returning "".
        String[] strlist = code.split("\\.");
        try {
            market = strlist[strlist.length - 1].equals("US") ? "P" : strlist[strlist.length - 1].equals("SH") ? "t" : strlist[strlist.length - 1].equals("SZ") ? "v" : "K";
        } catch (Exception e) {
            e.printStackTrace();
            market = "";
        }
        return market;
    }

    /**
     * The exchange type a trade request takes for the asset id: the market tag ("P" US, "t" SH,
     * "v" SZ, "K" otherwise).
     */
    public static String getExchangeType(String assetId) {
        return getMarketTag(assetId);
    }

    /**
     * The stock code a trade request takes: the asset id without its exchange suffix, as written
     * (HK codes keep their leading zeros).
     */
    public static String getTradeStockCode(String assetId) {
        return trimExchangeSuffix(assetId);
    }

    public static String getExchangeSuffix(String code) {
        String name = null;
        try {
            // With no dot, lastIndexOf is -1 and substring(0) returns the whole code, so "AAPL"
            // yields "AAPL"; only a null code reaches the catch.
            name = code.substring(code.lastIndexOf(".") + 1);
        } catch (Exception e) {
            e.printStackTrace();
            name = "";

        }
        return name;
    }

    public static int getPriceColor(Context context, double change) {
        int colorId = R.color.app_price_up_txt;
        // A setting of 0, which is also the default passed in, maps rises to the up colour; any
        // other stored value swaps the up and down colours.
        int priceColor = SpHelper.getIntOrDefault(context, "sp_data", "stock_color_setting", 0);
        if (priceColor == 0) {
            // Zero and -999999.99 both get the neutral colour; with setting 0, change 1.5 gives
            // app_price_up_txt and -1.5 gives app_price_down_txt.
            colorId = change > 0 ? R.color.app_price_up_txt : change == 0 || -999999.99 == change ? R.color.app_price_other_txt : R.color.app_price_down_txt;

        } else {
            colorId = change > 0 ? R.color.app_price_down_txt : change == 0 || -999999.99 == change ? R.color.app_price_other_txt : R.color.app_price_up_txt;
        }

        return ContextCompat.getColor(context, colorId);
    }

    public static String getFirstCodePart(String code) {
        // Null or empty input returns "--", while a non-empty code with no tokens, such as "..",
        // returns "-"; otherwise the text before the first dot, so "00700.HK" gives "00700".
        String firstPart = "-";
        if (TextUtils.isEmpty(code))
            return "--";
        try {
            StringTokenizer tokenizer = new StringTokenizer(code, ".");
            if (tokenizer.hasMoreElements()) {
                firstPart = tokenizer.nextToken();
            }
        } catch (Exception e) {

        }
        return firstPart;
    }

    public static String getStockCode(String code) {
        String stockcode = null;
        String[] strlist = code.split("\\.");
        try {
            // Codes with three or more segments just lose the last one, so "a.b.HK" gives "a.b".
            if (strlist.length > 2) {
                stockcode = code.substring(0, code.lastIndexOf("."));
            } else {
                // US, SZ and SH keep the first segment as written, while any other suffix goes
                // through Integer.valueOf, which drops leading zeros: "00700.HK" gives "700". An
                // undotted code fails on strlist[1] and a non-numeric first segment fails to
                // parse; both are caught and give "".
                stockcode = strlist[1].equals("US") ? strlist[0] : strlist[1].equals("SZ") ? strlist[0] : strlist[1].equals("SH") ? strlist[0] : Integer.valueOf(strlist[0]) + "";
            }

        } catch (Exception e) {
            e.printStackTrace();
            stockcode = "";
        }
        return stockcode;
    }

    public static boolean isCallAuctionTime() {
        // Formats the current local time as HHmm and reads it as a number, so 09:15 becomes 915.
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        int parseInt = Integer.parseInt(sdf.format(new Date()));
        // Both windows exclude their ends: 09:01 to 09:21 and 16:01 to 16:07 return true, while
        // 09:00 and 09:22 do not.
        return (parseInt > 900 && parseInt < 922) || (parseInt > 1600 && parseInt < 1608);
    }

    public static boolean isIndexCategory(int category) {
        // Each of these index categories also passes isOptionCategory.
        switch (category) {
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
            case 105:
                return true;
        }

        return false;
    }

    public static boolean isBondCategory(int category) {
        // 5 also passes isFundCategory and isStockCategory, and 11 and 12 also pass
        // isWarrantCategory and isStockCategory.
        switch (category) {
            case 5:
            case 11:
            case 12:
                return true;
        }
        return false;
    }

    public static boolean isWarrantCategory(int category) {
        // 8 to 12 also fall in isStockCategory, and 36 to 40 in isFuturesOptionCategory.
        switch (category) {
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
                return true;
        }
        return false;
    }

    public static boolean isFutureCategory(int category) {
        // Both values also pass isOptionCategory.
        switch (category) {
            case 80:
            case 110:
                return true;
        }
        return false;
    }

    public static boolean isHkCategory(int category) {
        // 150 is also in isMoneyMarketCategory, so it passes isUsMarket too.
        return category == 150;
    }

    public static boolean isFundCategory(int category) {
        // The cases are not in numeric order; 31, 33 and 35 overlap isFuturesOptionCategory, 70
        // overlaps isOptionCategory and 130 overlaps isMoneyMarketCategory.
        switch (category) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 31:
            case 33:
            case 35:
            case 130:
            case 70:
            case 71:
                return true;
        }
        return false;
    }

    public static boolean isOptionCategory(int category) {
        // Covers 60 to 64, 70, and every value of isIndexCategory and isFutureCategory.
        switch (category) {
            case 70:
            case 80:
            case 105:
            case 110:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
                return true;
        }
        return false;
    }

    public static boolean isFuturesOptionCategory(int category) {
        // A contiguous range, 28 to 55 inclusive.
        switch (category) {
            case 28:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
                return true;
        }
        return false;
    }

    public static boolean isStockCategory(int category) {
        // A contiguous range, 0 to 27 inclusive.
        switch (category) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 26:
            case 27:
                return true;
        }
        return false;
    }

    /**
     * US market types, 120 to 150: the same set as isMoneyMarketCategory.
     */
    public static boolean isUsMarket(int type) {
        return isMoneyMarketCategory(type);
    }

    /**
     * A-share (Shanghai and Shenzhen) market types, 0 to 55: isStockCategory and
     * isFuturesOptionCategory together.
     */
    public static boolean isCnMarket(int type) {
        return isStockCategory(type) || isFuturesOptionCategory(type);
    }

    public static boolean isMoneyMarketCategory(int category) {
        return category == 120 ||
                category == 130 ||
                category == 140 ||
                category == 150;
    }

    /**
     * 140 also passes isConvertibleCategory and isMoneyMarketCategory.
     */
    public static boolean isRepoCategory(int category) {
        if (category == 140)
            return true;
        return false;
    }

    public static boolean isTradableCategory(int category) {
        // Each listed value is already below 60, so the result is true for any category under 60,
        // negatives included, and false from 60 up.
        if (category == 0 ||
                category == 1 ||
                category == 2 ||
                category == 28 ||
                category == 29 ||
                category == 30 ||
                category < 60) {
            return true;
        } else {
            return false;
        }
    }

    public enum HotType implements Serializable {
        CONCEPT, INDUSTRY
    }

    public static boolean isConvertibleCategory(int category) {
        // Both values are in isMoneyMarketCategory, and 140 is also the repo category.
        if (category == 120 || category == 140) {
            return true;
        } else {
            return false;
        }
    }
}
