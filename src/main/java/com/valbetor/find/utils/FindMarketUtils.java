package com.valbetor.find.utils;

import android.text.TextUtils;

/**
 * Splits an asset id such as "00700.HK" into what order requests send: the stock code before the
 * last dot and the exchange type of the market after it.
 */
public class FindMarketUtils {

    /**
     * "00700.HK" gives "00700"; an id without a dot is returned as is, null gives "".
     */
    public static String getStkCode(String assetId) {
        if (assetId == null) {
            return "";
        }
        int dot = assetId.lastIndexOf('.');
        return dot > 0 ? assetId.substring(0, dot) : assetId;
    }

    /**
     * The exchange type of the asset's market: "1" Shanghai, "2" Shenzhen, "K" Hong Kong, and ""
     * for any other market or an id without a market.
     */
    public static String getExchType(String assetId) {
        if (TextUtils.isEmpty(assetId)) {
            return "";
        }
        int dot = assetId.lastIndexOf('.');
        String market = dot >= 0 ? assetId.substring(dot + 1) : "";
        switch (market) {
            case "SH":
                return "1";
            case "SZ":
                return "2";
            case "HK":
                return "K";
            default:
                return "";
        }
    }
}
