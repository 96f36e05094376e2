/*
 * Holds process-wide state for three markets (HK, US and A-share): loaded flags and cached JSON,
 * plus runnables that persist each cache into the sp_data preferences under its own key.
 * requestMarketList sends a market list query through MarketManager.
 */
package com.valbetor.android.valbetor.main.market.root.util;

import android.content.Context;

import com.valbetor.android.utils.PreferencesUtils;
import com.valbetor.android.valbetor.application.JFApplication;
import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.io.Serializable;

import org.json.JSONObject;

public class MarketUtils {
    /**
     * Static and unsynchronized, so every caller in the process shares them; each saver reads its
     * cache when it runs, not when it is created.
     */
    public static boolean hkLoaded = false;
    public static boolean usLoaded = false;
    public static boolean aShareLoaded = false;
    public static JSONObject hkCache = null;
    public static JSONObject usCache = null;
    public static JSONObject aShareCache = null;

    public enum HotType implements Serializable{
        CONCEPT,
        INDUSTRY
    }

    public static void requestMarketList(Context context, int type, String filter, int pSize, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putParam(params, "condition", filter);
        ReqParamUtils.putParam(params, "flag", type);
        ReqParamUtils.putParam(params, "pageSize", pSize);
        // Uses request code 21 with condition, flag and pageSize as parameters; the listener gets
        // the response directly.
        MarketManager.getInstance().sendRequest(context, 21, params, listener);
    }

    /**
     * The cache must be set before run, since it is read and serialized at that point; each run
     * overwrites the stored string.
     */
    static final class HkCacheSaver implements Runnable {
        @Override
        public void run() {
            PreferencesUtils.putString2(JFApplication.getApplication(),
                    "sp_data", "market_cache_hk",
                    MarketUtils.hkCache.toString());
        }
    }

    static final class UsCacheSaver implements Runnable {
        @Override
        public void run() {
            PreferencesUtils.putString2(JFApplication.getApplication(),
                    "sp_data", "market_cache_us",
                    MarketUtils.usCache.toString());
        }
    }

    static final class AShareCacheSaver implements Runnable {
        @Override
        public void run() {
            PreferencesUtils.putString2(JFApplication.getApplication(),
                    "sp_data", "market_cache_a",
                    MarketUtils.aShareCache.toString());
        }
    }
}
