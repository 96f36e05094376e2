package com.valbetor.android.valbetor.utils;

import com.valbetor.userlib.data.APIConfig;

/**
 * Full request urls for the main app's servers, built by the shared APIConfig of the user
 * library.
 */
public class APPAPIConfig {

    public static String getWebApiUrl(String path) {
        return APIConfig.getWebApiUrl(path);
    }

    public static String getUserApiUrl(String path) {
        return APIConfig.getUserApiUrl(path);
    }

    public static String getCommonAPI(String path) {
        return APIConfig.getCommonApiUrl(path);
    }

    public static String getMarketAPI(String path) {
        return APIConfig.getMarketApiUrl(path);
    }

    /**
     * The chat robot's talk api is served by the IM server.
     */
    public static String getTalkApiUrl(String path) {
        return APIConfig.getImApiUrl(path);
    }
}
