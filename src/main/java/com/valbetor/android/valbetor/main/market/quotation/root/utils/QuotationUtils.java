/*
 * Static helpers for the quotation screens: chart grid offsets, a market-group match on string
 * ids, integer type-code membership tests, subscribe and unsubscribe requests to the market-info
 * service, and trend-to-color lookups. The membership tests are plain switches, and the named
 * predicates further down only combine them, so changing one set changes every predicate built on
 * it. Each request builds the same body from one asset id, the socket channel id and a function
 * id, then hands it to HttpUtils. Both color lookups read the stock_color_setting preference,
 * where 1 swaps the up and down colors.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valbetor.android.valbetor.R;
import com.valbetor.android.valbetor.application.APIConfig;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.user.util.EMarketType;
import com.valbetor.android.valbetor.theme.ThemeItems;
import com.valbetor.android.valbetor.theme.ThemeManager;
import com.valbetor.android.valbetor.utils.network.ADFSocketUtil;
import com.valbetor.android.valbetor.utils.network.HttpUtils;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;
import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.utils.UIUtil;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuotationUtils {

    /**
     * Returns min raised by a third of one grid step, the step being the range split into gridNum
     * - 1 gaps; e.g. min 10, max 20, gridNum 5 gives step 2.5 and 10 + 0.833 = 10.833. Math.abs
     * keeps the step positive if the bounds are swapped, but the base is always the first
     * argument. gridNum must be at least 2: with 1 the float division by zero yields Infinity, or
     * NaN when min equals max.
     */
    public static float getUpperGridValue(float min, float max, int gridNum) {
        return min + Math.abs(min - max) / (gridNum - 1) / 3.0F;
    }

    /**
     * Mirror of getUpperGridValue measured down from max: min 10, max 20, gridNum 5 gives 20 -
     * 0.833 = 19.167, with the same gridNum of at least 2.
     */
    public static float getLowerGridValue(float min, float max, int gridNum) {
        return max - Math.abs(min - max) / (gridNum - 1) / 3.0F;
    }

    /**
     * Matches by group rather than exact id: SZ and SH count as one group, so select SH matches
     * marketId SZ. TextUtils.equals tolerates null, and any select outside the four types, null
     * included, returns false.
     */
    public static boolean isSameMarket(String select, String marketId) {
        if (TextUtils.equals(EMarketType.HK.toString(), select)) {
            return TextUtils.equals(EMarketType.HK.toString(), marketId);
        } else if (TextUtils.equals(EMarketType.US.toString(), select)) {
            return TextUtils.equals(EMarketType.US.toString(), marketId);
        } else if (TextUtils.equals(EMarketType.SZ.toString(), select) || TextUtils.equals(EMarketType.SH.toString(), select)) {
            return TextUtils.equals(EMarketType.SZ.toString(), marketId) || TextUtils.equals(EMarketType.SH.toString(), marketId);
        }
        return false;
    }

    /**
     * Each isType method is a switch with fall-through cases that returns true only for the listed
     * codes and false for every other int. Set A holds 3 to 7 and the odd codes 31, 33 and 35.
     */
    public static boolean isTypeSetA(int type) {
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 31:
            case 33:
            case 35:
                return true;
        }
        return false;
    }

    /**
     * Set B is 70 and 71; of the two only 70 also appears in set Q.
     */
    public static boolean isTypeSetB(int type) {
        switch (type) {
            case 70:
            case 71:
                return true;

        }
        return false;
    }

    public static boolean isType130(int type) {
        switch (type) {
            case 130:
                return true;
        }
        return false;
    }

    /**
     * Union of set A, set B and 130, written out rather than built from those methods, so the
     * three lists are kept in step by hand.
     */
    public static boolean isTypeSetABC(int type) {
        switch (type) {
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 31:
            case 33:
            case 35:
            case 70:
            case 71:
            case 130:
                return true;
        }
        return false;
    }

    /**
     * Set E is 8 to 12 and 36 to 40: its low half lies inside set P and its high half inside set
     * O.
     */
    public static boolean isTypeSetE(int type) {
        switch (type) {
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

    public static boolean isTypeSetF(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 28:
            case 29:
            case 30:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 80:
            case 120:
                return true;
        }
        return false;
    }

    /**
     * Set G, 28 to 30, is the part of set H that lies inside set O rather than set P.
     */
    public static boolean isTypeSetG(int type) {
        switch (type) {
            case 28:
            case 29:
            case 30:
                return true;
        }
        return false;
    }

    /**
     * Set H is 0 to 2 plus set G; isShStockType depends on this split across sets P and O.
     */
    public static boolean isTypeSetH(int type) {
        switch (type) {
            case 0:
            case 1:
            case 2:
            case 28:
            case 29:
            case 30:
                return true;
        }
        return false;
    }

    public static boolean isTypeSetI(int type) {
        switch (type) {
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
                return true;

        }
        return false;
    }

    /**
     * Set J is exactly the union of sets K and L.
     */
    public static boolean isTypeSetJ(int type) {
        switch (type) {
            case 80:
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
            case 110:
                return true;
        }
        return false;
    }

    public static boolean isTypeSetK(int type) {
        switch (type) {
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

    /**
     * Set L is 80 and 110; isHkStock joins it with set I.
     */
    public static boolean isTypeSetL(int type) {
        switch (type) {
            case 80:
            case 110:
                return true;
        }
        return false;
    }

    public static boolean isType120(int type) {
        switch (type) {
            case 120:
                return true;
        }
        return false;
    }

    /**
     * Set N is 120 and 130, so it contains the single codes tested by isType120 and isType130.
     */
    public static boolean isTypeSetN(int type) {
        switch (type) {
            case 120:
            case 130:
                return true;
        }
        return false;
    }

    /**
     * Set O is every code from 28 to 55 inclusive, 28 codes, adjacent to set P with no overlap.
     */
    public static boolean isTypeSetO(int type) {
        switch (type) {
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

    /**
     * Set P is every code from 0 to 27 inclusive.
     */
    public static boolean isTypeSetP(int type) {
        switch (type) {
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
     * Set Q is set I, set J and 70; 71 from set B is left out.
     */
    public static boolean isTypeSetQ(int type) {
        switch (type) {
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 70:
            case 80:
            case 90:
            case 91:
            case 92:
            case 100:
            case 101:
            case 102:
            case 110:
                return true;
        }
        return false;
    }

    /**
     * isType201 and isType202 each match a single code, and no other set here contains 201 or 202.
     */
    public static boolean isType201(int type) {
        switch (type) {
            case 201:
                return true;
        }
        return false;
    }

    public static boolean isType202(int type) {
        switch (type) {
            case 202:
                return true;
        }
        return false;
    }

    /**
     * HK market types: HK stocks (sets I and L), warrants and CBBCs (set K) and the HK index 70.
     */
    public static boolean isHkMarket(int type) {
        // isMarketType, isFullDayMarket and usesNoonBreakAxis call the same set test, so all four
        // always agree.
        return isTypeSetQ(type);
    }

    /**
     * Same set as isHkMarket; the big chart names it this way.
     */
    public static boolean isHkType(int type) {
        return isTypeSetQ(type);
    }

    /**
     * US market types: US stocks (120) and US indices (130).
     */
    public static boolean isUsMarket(int type) {
        // hidesKLineIndicators, usesHalfPastNoonAxis and isHalfDayMarket also reduce to set N, so
        // all four always agree.
        return isTypeSetN(type);
    }

    /**
     * US types show no KDJ, MACD, RSI or BOLL tabs on the big chart.
     */
    public static boolean hidesKLineIndicators(int type) {
        return isTypeSetN(type);
    }

    /**
     * HK stocks: the types that the HK handicap and HK information pages take (sets I and L).
     */
    public static boolean isHkStock(int type) {
        // True for 60 to 64, 80 and 110; supportsOddLot and supportsMinuteChart delegate here.
        return isTypeSetI(type) || isTypeSetL(type);
    }

    public static boolean isPrimaryStkType(int type) {
        return isTypeSetI(type);
    }

    /**
     * Set L only, 80 and 110.
     */
    public static boolean isSecondaryStkType(int type) {
        return isTypeSetL(type);
    }

    /**
     * HK warrants and CBBCs (set K), shown by the warrant handicap and the turbo information page.
     */
    public static boolean isHkWarrant(int type) {
        return isTypeSetK(type);
    }

    /**
     * Same set K test as isHkWarrant and supportsIntradayKLine.
     */
    public static boolean isDerivative(int type) {
        return isTypeSetK(type);
    }

    /**
     * The HK index type: 70 is the one index type that isTypeSetQ counts as HK.
     */
    public static boolean isHkIndex(int type) {
        // Direct comparison rather than a set test; 70 is the only code of set B inside set Q.
        return type == 70;
    }

    /**
     * Only 120; 130, the other member of set N, is excluded.
     */
    public static boolean isUsStock(int type) {
        return isType120(type);
    }

    /**
     * A-share stocks (set H), the types the A-share handicap takes.
     */
    public static boolean isAShareType(int type) {
        return isTypeSetH(type);
    }

    /**
     * A-share stocks have a tick-by-tick trade list at all times; HK and US assets use the live
     * flags instead.
     */
    public static boolean isTradeListEnabled(int type) {
        return isTypeSetH(type);
    }

    /**
     * A-share stocks of the first exchange block (types 0 to 27, isTypeSetP); the rest of set H
     * (28 to 30) belongs to the second block.
     */
    public static boolean isShStockType(int type) {
        // The intersection of sets H and P is exactly 0, 1 and 2.
        return isTypeSetH(type) && isTypeSetP(type);
    }

    /**
     * Index types: sets A and B and 130.
     */
    public static boolean isIndexType(int type) {
        // Includes 130, which isUsMarket also accepts, so a code can be both an index type and a
        // US market type.
        return isTypeSetABC(type);
    }

    public static boolean isMarketType(int type) {
        return isTypeSetQ(type);
    }

    /**
     * HK stocks can be traded in odd lots.
     */
    public static boolean supportsOddLot(int type) {
        return isHkStock(type);
    }

    /**
     * HK stocks get the 1, 5, 15, 30 and 60 minute tabs.
     */
    public static boolean supportsMinuteChart(int type) {
        return isHkStock(type);
    }

    /**
     * HK warrants and CBBCs get the minute tabs as well.
     */
    public static boolean supportsIntradayKLine(int type) {
        return isHkWarrant(type);
    }

    /**
     * Time axis with the 12:00/13:00 break and the 16:00 close: HK market types.
     */
    public static boolean usesNoonBreakAxis(int type) {
        return isTypeSetQ(type);
    }

    /**
     * Half-hour time axis from 9:30 through 12:30 to 16:00: US market types.
     */
    public static boolean usesHalfPastNoonAxis(int type) {
        return isTypeSetN(type);
    }

    /**
     * HK full session, 9:30 to 12:00 and 13:00 to 16:00.
     */
    public static boolean isFullDayMarket(int type) {
        return isTypeSetQ(type);
    }

    /**
     * Half-hour axis with 12:00 in the middle and no 16:00 at column 11: US market types.
     */
    public static boolean isHalfDayMarket(int type) {
        return isTypeSetN(type);
    }

    /**
     * Precision 201: the HK evening session (statuses "11" and "12", full day), 16:15 to 18:30.
     */
    public static boolean isEveningSessionMarket(int type) {
        return isType201(type);
    }

    /**
     * Precision 202: the same session on a half day, 14:15 to 16:30.
     */
    public static boolean isAfternoonSessionMarket(int type) {
        return isType202(type);
    }

    /**
     * Subscribes one asset for one function id and passes the raw response, or the error code and
     * message, to callBack, which may be null. Unlike subscribeQuietly it has no empty-product
     * guard. The context is cast to Activity for the showing record, so a non-Activity context
     * throws ClassCastException.
     */
    public static void subscribeWithCallback(String product, String funcId, Context activity,
                                             final CallBack callBack) {
        JSONObject params = new JSONObject();
        JSONArray assetIdArr = new JSONArray();
        assetIdArr.put(product);
        ReqParamUtils.putArray(params, "assetIds", assetIdArr);
        // The channel id is read at call time from the ADFSocketUtil singleton for this context.
        ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(activity).getChannelId());
        ReqParamUtils.putString(params, "funIds", funcId);
        JFApplication.getApplication().addSelfUpIdToParam(params);
        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(params);
        // The showing record is saved before the request is sent and whatever its outcome.
        ADFSocketUtil.getInstance(activity).saveQuotationShowingRecord(funcId, assetIdArr, (Activity) activity);
        HttpUtils.request(activity,
                APIConfig.buildMarketUrl("/mktinfo_api/subscribe"),
                jsonObject,
                new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject jsonObject) {
                        if (callBack != null) {
                            callBack.onError(errorCode, errorMsg);
                        }
                    }
                });
        // Runs as soon as HttpUtils.request returns, without waiting for the listener.
        JFApplication.getApplication().checkSocketConnetion();
    }

    /**
     * Unsubscribes without reporting errors: a null or empty product does nothing, and a success
     * posts the String "0" on the default EventBus for String subscribers. Unlike the subscribe
     * calls it saves no showing record and does not call checkSocketConnetion.
     */
    public static void unsubscribeQuietly(Context context, String product, String funcId) {
        if (TextUtils.isEmpty(product)) {
            return;
        }
        JSONObject params = new JSONObject();
        JSONArray assetIdArr = new JSONArray();
        assetIdArr.put(product);
        ReqParamUtils.putArray(params, "assetIds", assetIdArr);
        ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putString(params, "funIds", funcId);
        // type P is sent only by the two unsubscribe calls, never by subscribe.
        ReqParamUtils.putString(params, "type", "P");
        JFApplication.getApplication().addSelfUpIdToParam(params);
        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe"),
                jsonObject,
                new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        EventBus.getDefault().post("0");
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject jsonObject) {

                    }

                });
    }

    /**
     * Same request and showing record as subscribeWithCallback, but a null or empty product
     * returns early and both outcomes are ignored; the Activity cast applies here too.
     */
    public static void subscribeQuietly(Context context, String product, String funcId) {
        if (TextUtils.isEmpty(product)) {
            return;
        }
        JSONObject params = new JSONObject();
        JSONArray assetIdArr = new JSONArray();
        assetIdArr.put(product);
        ReqParamUtils.putArray(params, "assetIds", assetIdArr);
        ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(context).getChannelId());
        ReqParamUtils.putString(params, "funIds", funcId);
        JFApplication.getApplication().addSelfUpIdToParam(params);
        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(params);
        ADFSocketUtil.getInstance(context).saveQuotationShowingRecord(funcId, assetIdArr, (Activity) context);
        HttpUtils.request(context,
                APIConfig.buildMarketUrl("/mktinfo_api/subscribe"),
                jsonObject,
                new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {

                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject jsonObject) {

                    }
                });
        JFApplication.getApplication().checkSocketConnetion();
    }

    /**
     * Sends the same body as unsubscribeQuietly, type P included, but without its empty-product
     * guard; results go to callBack, which may be null, no EventBus event is posted, and
     * checkSocketConnetion runs afterwards.
     */
    public static void unsubscribeWithCallback(String product, String funcId, Context activity,
                                               final CallBack callBack) {
        JSONObject params = new JSONObject();
        JSONArray assetIdArr = new JSONArray();
        assetIdArr.put(product);
        ReqParamUtils.putArray(params, "assetIds", assetIdArr);
        ReqParamUtils.putString(params, "chnId", ADFSocketUtil.getInstance(activity).getChannelId());
        ReqParamUtils.putString(params, "funIds", funcId);
        ReqParamUtils.putString(params, "type", "P");
        JFApplication.getApplication().addSelfUpIdToParam(params);
        JSONObject jsonObject = ReqParamUtils.buildRequestWithDefaultId(params);
        HttpUtils.request(activity,
                APIConfig.buildMarketUrl("/mktinfo_api/unsubscribe"),
                jsonObject,
                new VolleyResponseListener() {

                    @Override
                    public void onSuccess(JSONObject response) {
                        if (callBack != null) {
                            callBack.onSuccess(response);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMsg, JSONObject jsonObject) {
                        if (callBack != null) {
                            callBack.onError(errorCode, errorMsg);
                        }
                    }
                });
        JFApplication.getApplication().checkSocketConnetion();
    }

    /**
     * Maps trend 0 to the up color, 1 to the down color and any other value, 2 included, to gray,
     * all from the current theme. With stock_color_setting at its default 0, up is the theme red
     * and down the theme green; e.g. setting 1 with trend 0 gives the theme green.
     */
    public static int getPriceColor(int trend, Context context) {
        ThemeManager themeManager = ThemeManager.getInstance();
        int sp = PreferencesUtils.getInt2(context, "sp_data", "stock_color_setting", 0);
        int red = themeManager.getThemeColor(context, ThemeItems.OPTIONAL_GRID_RED_COLOR);
        int green = themeManager.getThemeColor(context, ThemeItems.OPTIONAL_GRID_GREEN_COLOR);
        int gray = themeManager.getThemeColor(context, ThemeItems.OPTIONAL_GRID_GRAY_COLOR);
        int upColor = red;
        int downColor = green;

        // setting 1 swaps the up and down colors
        if (sp == 1) {
            upColor = themeManager.getThemeColor(context, ThemeItems.OPTIONAL_GRID_GREEN_COLOR);
            downColor = themeManager.getThemeColor(context, ThemeItems.OPTIONAL_GRID_RED_COLOR);
        }
        int textColor;
        switch (trend) {
            case 0:
                textColor = upColor;
                break;
            case 1:
                textColor = downColor;
                break;
            case 2:
            default:
                textColor = gray;
                break;
        }
        return textColor;
    }

    /**
     * Same trend mapping and preference as getPriceColor, but up and down come from the fixed
     * jf_up_color and jf_down_color resources rather than the theme, and the neutral color is the
     * theme's COMMON_TEXT_9966_COLOR; setting 1 swaps the two resources.
     */
    public static int getPriceTextColor(int trend, Context context) {
        int sp = PreferencesUtils.getInt2(context, "sp_data", "stock_color_setting", 0);
        int upColor = UIUtil.getColor(R.color.jf_up_color);
        int downColor = UIUtil.getColor(R.color.jf_down_color);
        int gray = ThemeManager.getInstance().getThemeColor(context, ThemeItems.COMMON_TEXT_9966_COLOR);
        if (sp == 1) {
            upColor = UIUtil.getColor(R.color.jf_down_color);
            downColor = UIUtil.getColor(R.color.jf_up_color);
        }
        int textColor;
        switch (trend) {
            case 0:
                textColor = upColor;
                break;
            case 1:
                textColor = downColor;
                break;
            case 2:
            default:
                textColor = gray;
                break;
        }
        return textColor;
    }

    /**
     * onSuccess receives the raw response JSONObject typed as Object; onError gets only the code
     * and message, since the callers above drop the failure JSONObject.
     */
    public interface CallBack {
        void onSuccess(Object t);

        void onError(int errorCode, String errorMsg);
    }

}
