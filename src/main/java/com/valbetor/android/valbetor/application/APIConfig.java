package com.valbetor.android.valbetor.application;

import android.text.TextUtils;

import com.valbetor.android.valbetor.utils.JFUtils;

/**
 * Desc : API全局配置
 *
 */

public class APIConfig {

    /**
     * baseUrl carries the scheme and no port or trailing slash, because the getters append ":port"
     * directly; a value ending in "/" would give ".../:9000".
     */
    public static String baseUrl = "https://sns.stockhub.example";
    public static String secureBaseUrl = "https://sns.stockhub.example";

    public static String baseHost = "sns.stockhub.example";
    public static int basePort = 7000;

    public static String snsHost = "sns.stockhub.example";
    public static int snsPort = 7001;

    // 演示环境下可单独配置的服务器地址
    public static String quoteHost; //行情
    /**
     * These overrides, and quoteHost above, are bare host names with no scheme or port, read only
     * in demo mode; null or empty falls back to baseUrl.
     */
    public static String gameHost;  //大赛
    public static String tradeHost; //交易
    public static String tradeBackupHost; //交易备份
    public static String marketHost; //市场
    public static String fundHost; //资金
    public static String accountHost; //账户
    public static String circleHost; //圈子
    public static String paymentHost; //支付
    public static String adminHost; //后台配置

    /**
     * Plain concatenation with no separator or null check: joinUrl("a", "/b") gives "a/b",
     * joinUrl("a", "b") gives "ab", and a null argument becomes the text "null", so paths should
     * start with "/".
     */
    public static String joinUrl(String pre, String append) {
        return pre + append;
    }

    public static String getApiUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(paymentHost)
                ? "http://" + paymentHost + ":" + "7708"
                : joinUrl(baseUrl, ":7708");
        return url;
    }

    public static String getPushUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(adminHost)
                ? "http://" + adminHost + ":" + "7708"
                : joinUrl(baseUrl, ":8888");
        return url;
    }

    public static String getQuoteUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(quoteHost)
                ? "http://" + quoteHost + ":" + "9000"
                : joinUrl(baseUrl, ":9000");
        return url;
    }

    public static String getNewsUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(tradeBackupHost)
                ? "http://" + tradeBackupHost + ":" + "9003"
                : joinUrl(baseUrl, ":9003");
        return url;
    }

    public static String buildApiUrl(String api) {
        return joinUrl(getQuoteUrl(), api);
    }

    public static String buildPushUrl(String api) {
        return joinUrl(getApiUrl(), api);
    }

    public static String buildQuoteUrl(String api) {
        return joinUrl(getPushUrl(), api);
    }

    /**
     * Gives the same result as getQuoteUrl() in every case, using quoteHost and port 9000.
     */
    public static String getQuoteServerUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(quoteHost)
                ? "http://" + quoteHost + ":" + "9000"
                : joinUrl(baseUrl, ":9000");
        return url;
    }

    /**
     * Shares quoteHost with the quote getters but uses port 9012; the scheme is http in demo mode
     * and baseUrl's otherwise, never a ws scheme.
     */
    public static String getWebSocketUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(quoteHost)
                ? "http://" + quoteHost + ":" + "9012"
                : joinUrl(baseUrl, ":9012");
        return url;
    }

    public static String getGameUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(gameHost)
                ? "http://" + gameHost + ":" + "9002"
                : joinUrl(baseUrl, ":9002");
        return url;
    }

    public static String getTradeUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(tradeHost)
                ? "http://" + tradeHost + ":" + "9001"
                : joinUrl(baseUrl, ":9001");
        return url;
    }

    public static String getFundUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(fundHost)
                ? "http://" + fundHost + ":" + "9005"
                : joinUrl(baseUrl, ":9005");
        return url;
    }

    public static String getTradeBackupUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(tradeHost)
                ? "http://" + tradeHost + ":" + "9001"
                : joinUrl(baseUrl, ":9001");
        return url;
    }

    public static String getMarketUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(marketHost)
                ? "http://" + marketHost + ":" + "9004"
                : joinUrl(baseUrl, ":9004");
        return url;
    }

    public static String getAccountUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(accountHost)
                ? "http://" + accountHost + ":" + "9006"
                : joinUrl(baseUrl, ":9006");
        return url;
    }

    public static String getPaymentUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(tradeHost)
                ? "http://" + tradeHost + ":" + "9007"
                : joinUrl(baseUrl, ":9007");
        return url;
    }

    public static String getCircleUrl() {
        String url = JFUtils.isDemo() && !TextUtils.isEmpty(circleHost)
                ? "http://" + circleHost + ":" + "9009"
                : joinUrl(baseUrl, ":9009");
        return url;
    }

    /**
     * Ignores demo mode and host overrides: always baseUrl followed by ":9007", whereas
     * getPaymentUrl() can switch hosts.
     */
    public static String getPaymentBaseUrl() {
        String url = joinUrl(baseUrl, ":9007");

        return url;
    }

    /**
     * Both branches give baseUrl followed by ":9101", so demo mode does not change this URL and
     * adminHost is not read here.
     */
    public static String getAdminUrl() {
        String url = JFUtils.isDemo()
                ? joinUrl(baseUrl, ":9101")
                : joinUrl(baseUrl, ":9101");
        return url;
    }

    /**
     * Always baseUrl followed by ":9003", unlike getNewsUrl(), which can use a demo host.
     */
    public static String getBaseNewsUrl() {
        String url = joinUrl(baseUrl, ":9003");

        return url;
    }

    public static String buildQuoteServerUrl(String api) {
        return joinUrl(getGameUrl(), api);
    }

    public static String buildWebSocketUrl(String api) {
        return joinUrl(getTradeUrl(), api);
    }

    public static String buildGameUrl(String api) {
        return joinUrl(getPaymentUrl(), api);
    }

    public static String buildTradeUrl(String api) {
        return joinUrl(getQuoteServerUrl(), api);
    }

    public static String buildFundUrl(String api) {
        return joinUrl(getWebSocketUrl(), api);
    }

    public static String buildTradeBackupUrl(String api) {
        return joinUrl(getFundUrl(), api);
    }

    public static String buildMarketUrl(String api) {
        return joinUrl(getTradeBackupUrl(), api);
    }

    public static String buildAccountUrl(String api) {
        return joinUrl(getMarketUrl(), api);
    }

    public static String buildPaymentUrl(String api) {
        return joinUrl(getAccountUrl(), api);
    }

    public static String buildCircleUrl(String api) {
        return joinUrl(getCircleUrl(), api);
    }

    public static String buildPaymentBaseUrl(String api) {
        return joinUrl(getPaymentBaseUrl(), api);
    }

    public static String buildAdminUrl(String api) {
        return joinUrl(getAdminUrl(), api);
    }

    public static String buildBaseNewsUrl(String api) {
        return joinUrl(getBaseNewsUrl(), api);
    }

    /**
     * Returns a fixed link that neither baseUrl nor demo mode affects; getRewardUrl() below does
     * the same with another fixed link.
     */
    public static String getGameHomeUrl() {
        return "http://g.stockhub.example/game/#/home";
    }

    public static String getRewardUrl() {
        return "http://pay.paysite.example/portal/others/invest/pay/reward.html";
    }

    /**
     * Starts from the news server's reset page and appends sessionId, account, certType and
     * returnPage as query parameters; values go in as-is without URL encoding, and the ints are
     * written in decimal.
     */
    public static String buildResetPasswordUrl(String sessionId, String account, int certType, int returnPage, String returnUrl) {
        String result = "";

        String url = APIConfig.buildNewsUrl ("/portal/others/reset/index.html");

        result = url
                + "?sessionId="
                + sessionId
                + "&account="
                + account
                + "&certType="
                + certType
                + "&returnPage="
                + returnPage
                + returnUrl;
        return result;
    }

    public static String buildNewsUrl(String api) {
        return joinUrl(getNewsUrl(), api);
    }


    /**
     * The calls below join a path to a server under the names the screens use: the API and market
     * servers as getApiUrl() and getMarketUrl() give them, and web pages on the same host as
     * buildNewsUrl.
     */
    public static String getApiUrl(String api) {
        // Overloads the no-argument getApiUrl(); getUrl below returns the same string for the same
        // path.
        return joinUrl(getApiUrl(), api);
    }

    public static String getMarketUrl(String api) {
        return joinUrl(getMarketUrl(), api);
    }

    /** A path on the API server (port 7708), as getApiUrl(String). */
    public static String getUrl(String api) {
        return joinUrl(getApiUrl(), api);
    }

    /** A path on the market info server (port 9001, where /mktinfo_api lives). */
    public static String buildUrl(String api) {
        return joinUrl(getTradeUrl(), api);
    }

    /**
     * getWebUrl, getFullUrl, getRewardUrl(String) and buildStockCircleUrl all return exactly
     * buildNewsUrl(page); the one-argument getRewardUrl does not use the fixed link of the
     * no-argument version.
     */
    public static String getWebUrl(String page) {
        return buildNewsUrl(page);
    }

    public static String getFullUrl(String page) {
        return buildNewsUrl(page);
    }

    public static String getRewardUrl(String page) {
        return buildNewsUrl(page);
    }

    public static String buildStockCircleUrl(String page) {
        return buildNewsUrl(page);
    }
}
