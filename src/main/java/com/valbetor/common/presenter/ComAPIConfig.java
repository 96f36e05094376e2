/*
 * Builds absolute request URLs by joining a host, a port and an API path. The host is
 * BuildConfig.SERVER_ADDRESS; getWebApiUrl appends port 9003, getPtfApiUrl port 9002 and
 * getMedalApiUrl port 9012 before the path, so one path constant can be aimed at different ports.
 * The path constants are relative and already start with a slash, so no separator is added.
 */
package com.valbetor.common.presenter;

import com.valbetor.common.BuildConfig;

public class ComAPIConfig {
    /**
     * Read once at class load from the build constant; nothing in this class reassigns it.
     */
    private static String SERVER_ADDRESS = BuildConfig.SERVER_ADDRESS;

    public static final String API_USER_COMPLAIN = "/dynamic_api/user_complain";
    // 分享配置
    public static final String SHARE_CONFIG = "/shareConfig/getShareConfigList";
    // 分享完成分享任务
    public static final String SHARE_FINISH_TASK = "/group_api/finishTask";

    public static final String URL_SERVICE_CN = "/valbetor/agreement-benben" + "/service-agreement-cn.html";
    public static final String URL_SERVICE_TW = "/valbetor/agreement-benben" + "/service-agreement-tw.html";
    public static final String URL_PRIVACY_CN = "/valbetor/agreement-benben" + "/privacy-cn.html";
    public static final String URL_PRIVACY_TW = "/valbetor/agreement-benben" + "/privacy-tw.html";
    public static final String URL_THIRD_SDK_CN = "/valbetor/agreement-benben" + "/agreement_4.html";
    public static final String URL_THIRD_SDK_TW = "/valbetor/agreement-benben" + "/agreement_4_tw.html";


    private static String getApiUrl(String host, String api) {
        return host + api;
    }

    public static String getPtfApiUrl(String api) {
        return getPtfServer() + api;
    }

    private static String getApiUrl() {
        return SERVER_ADDRESS + ":9003";
    }

    /**
     * Example: getWebApiUrl(API_USER_COMPLAIN) yields SERVER_ADDRESS followed by
     * ":9003/dynamic_api/user_complain".
     */
    public static String getWebApiUrl(String api) {
        return getApiUrl(getApiUrl(), api);
    }

    private static String getPtfServer() {
        return SERVER_ADDRESS + ":9002";
    }

    private static String getMedalServer() {
        return SERVER_ADDRESS + ":9012";
    }

    public static String getMedalApiUrl(String api) {
        return getApiUrl(getMedalServer(), api);
    }
}
