/*
 * Builds request URLs by appending a port and then a module path to a host. Ports 9012 and 9002
 * use the mutable static baseUrl, while 9003 takes its host from UserSession on every call, so a
 * session change shows up at once.
 */
package app.net;

import app.user.UserSession;

/**
 * app.net 包——网络请求地址管理
 * Description  : 网络请求地址管理
 */

public abstract class ApiUrls {
    public static String baseUrl="https://api.service.example";

    public static String getUrl9012() {
        return baseUrl + ":9012";
    }

    public static String getUrl9003() {
        return UserSession.getBaseUrl() + ":9003";
    }

    public static String getUrl9002() {
        return baseUrl + ":9002";
    }

    /**
     * Plain concatenation: no slash is added or removed, so buildApiUrl("/x") gives baseUrl +
     * ":9012/x".
     */
    public static String joinUrl(String base,String module){
        return base+module;
    }

    public static String buildApiUrl(String module) {
        return joinUrl(getUrl9012(),module);
    }

    public static String buildUrl9003(String module) {
        return getUrl9003() + module;
    }

    public static String buildUrl9002(String module) {
        return getUrl9002() + module;
    }
}
