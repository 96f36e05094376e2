/*
 * Splits asset ids of the form code.SUFFIX, and any failure inside a method's try block leaves its
 * result as "". For "00700.HK" the methods give code "00700", normalized "700" (Integer.valueOf
 * drops the zeros), market type "K" and suffix "HK". For "AAPL.US" they give "AAPL" and "P". An id
 * with three parts, such as "BRK.B.US", normalizes to "BRK.B".
 */
package com.valbetor.android.valbetor.main.market.quotation.root.utils;

/**
 * 后缀所有大写，如.US
 */

public class AssetIdHelper {
    public static String removeExchangeSuffix(String assetId){
        String assetCode = "";
        try {
            assetCode = assetId.substring(0, assetId.lastIndexOf("."));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return assetCode;
    }

    public static String normalizeCode(String assetCode) {
        String[] temps = assetCode.split("\\.");

        String code = "";
        try {
            if(temps.length > 2) {
                code = assetCode.substring(0, assetCode.lastIndexOf("."));
            } else {
                // With two parts or fewer, text with no dot fails on temps[1] and gives "". A
                // non-US code that is not an integer also gives "".
                if(temps[1].equals("US")) {
                    code = temps[0];
                } else {
                    code = String.valueOf(Integer.valueOf(temps[0]));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return code;
    }

    public static String getMarketType(String assetCode) {
        String[] temps = assetCode.split("\\.");

        String marketType = "";
        try {
            marketType = temps[temps.length -1].equals("US") ? "P" : "K";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return marketType;
    }

    public static String getExchangeSuffix(String assetCode) {
        String suffix = "";
        try {
            suffix = assetCode.substring(assetCode.lastIndexOf(".")+1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return suffix;
    }
}
