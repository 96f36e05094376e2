package com.valbetor.android.valbetor.main.market.root.util;

import android.content.Context;

import com.valbetor.android.valbetor.main.market.root.business.MarketManager;
import com.valbetor.android.valbetor.utils.network.ReqParamUtils;
import com.valbetor.android.valbetor.utils.network.VolleyResponseListener;

import java.io.Serializable;

import org.json.JSONObject;

public class MarketUtils {
    /**
     * Per-market loaded flags and cached JSON, shared across the process through static fields.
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

    /**
     * filter is sent as condition, type as flag and pSize as pageSize. The result comes back
     * through listener.
     */
    public static void requestMarketList(Context context, int type, String filter, int pSize, VolleyResponseListener listener) {
        JSONObject params = new JSONObject();
        ReqParamUtils.putParam(params, "condition", filter);
        ReqParamUtils.putParam(params, "flag", type);
        ReqParamUtils.putParam(params, "pageSize", pSize);
        MarketManager.getInstance().sendRequest(context, 21, params, listener);
    }
}
