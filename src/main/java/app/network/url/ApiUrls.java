/*
 * Builds absolute request and page URLs by joining a host, a port and a relative path. Most port
 * getters read the mutable static baseUrl, while the 9003 family reads its host from UserSession
 * at call time. Each build method is its getter plus plain concatenation with no slash or encoding
 * added, and the open-account and reset-password builders add query strings to the 9003 address.
 */
package app.network.url;

import android.text.TextUtils;

import app.theme.ThemeManager;
import app.user.UserSession;

/**
 * 接口 Url
 */
public abstract class ApiUrls {
    /**
     * Public and not final, and every port getter except getPort9003Url reads it on each call, so
     * a reassignment affects the next URL built.
     */
    public static String baseUrl= "https://api.broker.example";

    /**
     * Plain join: a base ending in :9000 plus "/path" gives that base followed by /path. A null
     * argument becomes the text "null", and no slash is inserted.
     */
    public static String concat(String source, String target) {
        return source + target;
    }
    /**
     * 主服务地址
     * 9000端口
     */
    public static String getMainServerUrl() {
        return baseUrl + ":9000";
    }

    public static String buildMainServerUrl(String relativeRrl) {
        return concat(getMainServerUrl(), relativeRrl);
    }

    /**
     * 9001端口
     */
    public static String getPort9001Url() {
        return baseUrl + ":9001";
    }

    public static String buildPort9001Url(String port9001Url) {
        return concat(getPort9001Url(), port9001Url);
    }

    /**
     * 9007端口
     *
     * @return port 9007
     */
    public static String getPort9007Url() {
        return baseUrl + ":9007";
    }

    public static String buildPort9007Url(String todayMoney) {
        return concat(getPort9007Url(), todayMoney);
    }

    /**
     * @return port 9012
     */
    public static String getPort9012Url() {
        return baseUrl + ":9012";
    }

    public static String buildPort9012Url(String port9012Url) {
        return concat(getPort9012Url(), port9012Url);
    }


    public static String buildOpenAccountUrl(boolean within_week, String customerType) {
        StringBuilder sb = new StringBuilder();
        // Test sessions get the oversea page path and others the standard one, and both are served
        // from the 9003 host.
        if (UserSession.isTestEnv()) {
            sb.append(buildPort9003Url("/valbetor/open-account-oversea/index.html"));
        } else {
            sb.append(buildPort9003Url("/valbetor/open-account/index.html"));
        }
        // Theme 2 selects the black skin, and any other value falls back to white. This parameter
        // opens the query with ?, so the later ones use &.
        if (ThemeManager.getInstance().getTheme() == 2) {
            sb.append("?skin=black");
        } else {
            sb.append("?skin=white");
        }
        // The current millisecond value makes repeated calls produce different URLs.
        sb.append("&_upload=").append(System.currentTimeMillis());

        // sourcePage is left out when customerType is null or empty.
        if (!TextUtils.isEmpty(customerType)) {
            sb.append("&sourcePage=").append(customerType);
        }

        sb.append("&isnew=").append(within_week ? "y" : "n");
        // With customerType empty the result ends like
        // index.html?skin=white&_upload=<millis>&isnew=y#/, with the hash route placed after the
        // query.
        sb.append("#/");

        return sb.toString();
    }

    /**
     * @return port 9011
     */
    public static String getPort9011Url() {
        return baseUrl + ":9011";
    }

    public static String buildPort9011Url(String port9011Url) {
        return concat(getPort9011Url(), port9011Url);
    }


    /**
     * @return port 7708
     */
    public static String getNewsPort7708Url() {
        return baseUrl + ":7708";
    }

    public static String buildPort7708Url(String port7708Url) {
        return concat(getNewsPort7708Url(), port7708Url);
    }



    /**
     * No value is URL-encoded, and mobiletype is appended exactly as given, so any & or name it
     * needs must already be in it. For example certType 1 and returnPage 2 give
     * ...&certType=1&returnPage=2 followed directly by mobiletype.
     */
    public static String buildResetPasswordUrl(String sessionId,String account,int certType,int returnPage,String mobiletype) {
        return buildPort9003Url("/valbetor/others/reset/index.html") +
                "?sessionId=" + sessionId +
                "&account="+account+
                "&certType="+certType+
                "&returnPage="+returnPage+
                mobiletype;
    }

    /**
     * 9000端口
     */
    public static String getMainServerAltUrl() {
        return baseUrl + ":9000";
    }

    public static String buildMainServerAltUrl(String relattiveUrl) {
        return concat(getMainServerAltUrl(), relattiveUrl);
    }

    /**
     * baseurl:9003
     */
    public static String getPort9003Url() {
        // Unlike the other ports, the host comes from UserSession.getBaseUrl on each call and not
        // from baseUrl.
        return UserSession.getBaseUrl() + ":9003";
    }

    public static String buildPort9003Url(String relativeUrl) {
        return concat(getPort9003Url(), relativeUrl);
    }

    /** H5 pages: the 9003 server. */
    public static String getH5Url(String relativeUrl) {
        return buildPort9003Url(relativeUrl);
    }

    /** user_api calls: the main (9000) server. */
    public static String getUserUrl(String relativeUrl) {
        return buildMainServerUrl(relativeUrl);
    }

    /** gold_api calls (gold beans, red envelopes): the 9012 server. */
    public static String getGoldUrl(String relativeUrl) {
        return buildPort9012Url(relativeUrl);
    }

    public static String getOpenAccountUrl(boolean within_week, String customerType) {
        // Each call builds a fresh URL with a new _upload value.
        return buildOpenAccountUrl(within_week, customerType);
    }
}
