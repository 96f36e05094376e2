/*
 * Builds service URLs by concatenating a host, a fixed port and then a path. Most ports use the
 * static baseHost, while port 9003 uses UserSession.getBaseUrl(). Paths are expected to start with
 * a slash: buildPort9001Url("/mktinfo_api/subscribe") gives baseHost +
 * ":9001/mktinfo_api/subscribe".
 */
package app.quote.support;

import app.user.UserSession;

public abstract class UrlBuilder {

    /**
     * This is public and non-final, so assigning it changes every URL built afterwards except the
     * 9003 ones.
     */
    public static String baseHost = "https://api.quotes.example";

    public static int socketPortA = 7002;
    public static int socketPortB = 7003;
    public static int socketPortC = 7004;


    public static String getPort9000Url() {
        return baseHost + ":9000";
    }

    /**
     * 9000 port
     */
    public static String buildPort9000Url(String path) {
        return getPort9000Url() + path;
    }

    public static String getPort9001Url() {
        return baseHost + ":9001";
    }

    public static String buildPort9001Url(String path) {
        return getPort9001Url() + path;
    }

    public static String getPort9002Url() {
        return baseHost + ":9002";
    }

    public static String buildPort9002Url(String path) {
        return getPort9002Url() + path;
    }

    public static String getPort7708Url() {
        return baseHost + ":7708";
    }

    public static String buildPort7708Url(String path) {
        return getPort7708Url() + path;
    }

    public static String getPort9003Url() {
        return UserSession.getBaseUrl() + ":9003";
    }

    /**
     * 9003 port
     */
    public static String buildPort9003Url(String path) {
        return getPort9003Url() + path;
    }

    public static String buildPort9012Url(String path) {

        return getPort9012Url() + path;
    }

    public static String getPort9012Url() {
        return baseHost + ":9012";
    }
}
