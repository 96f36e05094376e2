/*
 * Assembles absolute URLs by appending a path to a host made of a base URL plus a port suffix.
 * Every port host except the web one (port 9003) is computed from the mutable static baseUrl at
 * call time, so reassigning it redirects all later calls. The web host instead reads
 * UserSession.getBaseUrl(). On top of these hosts, the class builds web-page URLs with query
 * strings for the open-account and reset pages. No slash, separator or URL encoding is added
 * anywhere, so paths must start with "/" and query values go in raw.
 */
package app.api;

import android.text.TextUtils;

import app.user.UserSession;
import app.theme.ThemeManager;

public abstract class UrlBuilder {
    /**
     * This field is public and non-final. The getters read it on every call, so a change takes
     * effect for every later URL except the web-host ones.
     */
    public static String baseUrl = "https://api.tradeapp.example";

    /**
     * This is plain string joining with no slash handling: host "h:9000" with path "api" gives
     * "h:9000api".
     */
    public static String concat(String host, String path) {
        host = host + path;
        return host;
    }

    public static String buildBaseHost9000Url(String path) {
        return concat(getBaseHost9000(), path);
    }

    /**
     * Returns the same string as getServiceHost9000.
     */
    public static String getBaseHost9000() {
        return baseUrl + ":9000";
    }

    public static String buildHost9001Url(String path) {
        return concat(getHost9001(), path);
    }

    public static String buildHost9012Url(String path) {
        return concat(getHost9012(), path);
    }

    public static String getHost9012() {
        return baseUrl + ":9012";
    }

    public static String getHost9001() {
        return baseUrl + ":9001";
    }

    public static String buildOpenAccountUrl(boolean open, String sourcePage) {
        StringBuilder builder = new StringBuilder();
        // The test environment gets the overseas open-account page, and any other environment gets
        // the normal one; both are built on the web host.
        if (UserSession.isTestEnv()) {
            builder.append(buildWebUrl("/webapp/open-account-oversea/index.html"));
        } else {
            builder.append(buildWebUrl("/webapp/open-account/index.html"));
        }

        // Theme 2 selects skin=black, and every other theme value selects skin=white.
        if (ThemeManager.getInstance().getTheme() == 2) {
            builder.append("?skin=black");
        } else {
            builder.append("?skin=white");
        }

        builder.append("&_upload=");
        // The current time in millis makes each URL distinct from call to call.
        builder.append(System.currentTimeMillis());
        // sourcePage is appended unencoded. For example, open=true, sourcePage "home" and theme 1
        // outside the test environment give
        // ".../open-account/index.html?skin=white&_upload=<millis>&sourcePage=home&isnew=y#/".
        if (!TextUtils.isEmpty(sourcePage)) {
            builder.append("&sourcePage=");
            builder.append(sourcePage);
        }

        builder.append("&isnew=");
        builder.append(open ? "y" : "n");
        // The query string ends before "#/", so the fragment is always "#/".
        builder.append("").append("#/");
        return builder.toString();
    }

    /**
     * This joins the strings directly instead of through concat, and the result is the same.
     */
    public static String buildHost9011Path(String path) {
        return getHost9011() + path;
    }

    public static String getHost9011() {
        return baseUrl + ":9011";
    }

    public static String buildHost9002Url(String path) {
        return concat(getHost9002(), path);
    }

    public static String getHost9002() {
        return baseUrl + ":9002";
    }

    public static String buildHost9018Url(String path) {
        return concat(getHost9018(), path);
    }

    public static String getHost9018() {
        return baseUrl + ":9018";
    }

    public static String buildHost7708Url(String path) {
        return concat(getHost7708(), path);
    }

    public static String getHost7708() {
        return baseUrl + ":7708";
    }

    /**
     * All values are inserted unencoded. suffix is appended as is, so to add parameters it must
     * start with "&", as in "&x=1".
     */
    public static String buildResetUrlWithSession(String sessionId, String account, int certType, int returnPage, String suffix) {
        return buildWebUrl("/webapp/others/reset/index.html") + "?sessionId=" + sessionId + "&account=" + account + "&certType=" + certType + "&returnPage=" + returnPage + suffix;
    }

    public static String buildResetUrlForRegion(String sessionId, String account, int certType, int returnPage, String suffix, boolean global) {
        StringBuilder builder = new StringBuilder();
        // With global set to true, the page comes from a fixed host instead of buildWebUrl, and
        // the query string is the same as in buildResetUrlWithSession.
        if (global) {
            builder.append("https://app.global-tradeapp.example:9003/webapp/others/reset/index.html");
        } else {
            builder.append(buildWebUrl("/webapp/others/reset/index.html"));
        }

        builder.append("?sessionId=").append(sessionId).append("&account=").append(account).append("&certType=")
                .append(certType).append("&returnPage=").append(returnPage).append(suffix);
        return builder.toString();
    }

    /**
     * 重置密码/解锁账户等页面，账户为登录时输入的证件号
     */
    public static String buildPageUrl(String sessionId, int certType, String certCode, int returnPage, String suffix) {
        return buildResetUrlWithSession(sessionId, certCode, certType, returnPage, suffix);
    }

    /**
     * 同 buildPageUrl，另带 needsCheck 标志（放在页面路由之前）
     */
    public static String buildPageUrlWithFlag(String sessionId, int certType, int certCode, int returnPage, String suffix, boolean needsCheck) {
        // Here certCode is an int and is turned into the account string, for example
        // "&needsCheck=false" followed by the caller's suffix.
        return buildResetUrlWithSession(sessionId, String.valueOf(certCode), certType, returnPage,
                "&needsCheck=" + needsCheck + suffix);
    }

    public static String buildServiceHost9000Path(String path) {
        return concat(getServiceHost9000(), path);
    }

    public static String getServiceHost9000() {
        return baseUrl + ":9000";
    }

    /**
     * buildUrl and buildFullUrl both only delegate to this method.
     */
    public static String buildWebUrl(String path) {
        return concat(getWebHost9003(), path);
    }

    public static String buildUrl(String path) {
        return buildWebUrl(path);
    }

    public static String buildFullUrl(String path) {
        return buildWebUrl(path);
    }

    public static String buildBaseUrlPath(String path) {
        return concat(getBaseUrl(), path);
    }

    /**
     * This is the only host taken from UserSession instead of baseUrl.
     */
    public static String getWebHost9003() {
        return UserSession.getBaseUrl() + ":9003";
    }

    public static String getBaseUrl() {
        return baseUrl;
    }
}
