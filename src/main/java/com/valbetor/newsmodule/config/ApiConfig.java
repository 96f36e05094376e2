/*
 * Holds the server base address, the news endpoint paths and the builders that join them into full
 * URLs. Each server getter appends a fixed port to SERVER_ADDRESS, and each get...ApiUrl method
 * puts a path after one of those servers. SERVER_ADDRESS is a public mutable static, so changing
 * it affects every URL built later and also what the environment checks return.
 */
package com.valbetor.newsmodule.config;

public class ApiConfig {
    /**
     * Base scheme and host. Every server getter adds a port to it, and isProductEnv looks at its
     * contents.
     */
    public static String SERVER_ADDRESS = "https://api.test-host.example";

    /**
     * 获取用户二维码
     */
    public static final String API_GET_FETCH_USER_QRCODE = "/user_api/fetch_user_qrcode";//获取用户二维码
    /**
     * fetch 广告链接
     */
    public static final String API_GET_AD_LINK = "/common_api/find_ad_link";

    /**
     * fetch_news_detail 新闻详情
     */
    public static final String API_NEWS_DETAIL = "/mktinfo_api/fetch_news_detail";

    /**
     * API_VIDEO_RELATION 视频对应相关新闻
     */
    public static final String API_VIDEO_RELATION = "/video_api/video_list";

    /**
     * API_VIDEO_GROUNPS 视频相关分组列表
     */
    public static final String API_VIDEO_GROUNPS = "/video_api/video_groups";

    /**
     * These path constants have no host; pass them to one of the URL builders below.
     */
    public static final String GET_FETCH_NEWS_INDEXS = "/mktinfo_api/fetch_news_indexs"; //获取多篇新闻内容

    public static final String GET_FETCH_NEWS_INDEX = "/mktinfo_api/fetch_news_index"; // 获得单篇新闻

    public static final String GET_FETCH_NEWS_PUSH = "/mktinfo_api/fetch_push_news"; // 取精要新闻

    public static final String GET_FETCH_NEWS_OPTIONAL = "/mktinfo_api/get_user_option_stock_news"; // 自选股新闻推送

    public static final String GET_HOT_TOPIC_NEWS = "/mktinfo_api/fetch_news_topics"; // 热点专题新闻

    public static final String GET_HOT_TOPIC_DATA = "/mktinfo_api/fetch_topics_list"; // 热点专题

    public static final String GET_HOT_TOPIC_DATA_2 = "/mktinfo_api/fetch_topics_index"; // 热点专题

    /**
     * fetch_topics_lists 精选新闻线索
     */
    public static final String GET_HOT_TOPICS_LISTS = "/mktinfo_api/fetch_topics_lists";
    /**
     * /Infomation/newsdetail html
     */
    public static final String URL_NEWS_DETAIL = "/webstatic/Infomation/newsdetail.html";

    /**
     * True only when the base address contains the production host fragment; any other address
     * counts as the test environment.
     */
    public static boolean isProductEnv() {
        return SERVER_ADDRESS.contains("api.prod-host.example");
    }

    public static boolean isTestEnv() {
        return !isProductEnv();
    }

    /**
     * getWebApiUrl(URL_NEWS_DETAIL), for example, gives SERVER_ADDRESS + ":9003" +
     * "/webstatic/Infomation/newsdetail.html".
     */
    public static String getWebApiUrl(String action) {
        return getApiUrl(ApiConfig.getWebServer(), action);
    }

    /**
     * Joins the user server (port 9000, the same as the common server) with the given path
     * directly rather than through getApiUrl.
     */
    public static String getUserApiUrl(String fetchUserQrcode) {
        return getUserServer() + fetchUserQrcode;
    }

    public static String getVideoApiUrl(String action) {
        return getApiUrl(ApiConfig.getVideoServer(), action);
    }

    public static String getMarketApiUrl(String action) {
        return getApiUrl(ApiConfig.getQuotationServer(), action);
    }

    public static String getCommonApiUrl(String action) {
        return getApiUrl(ApiConfig.getCommonServer(), action);
    }

    /**
     * Plain concatenation with no separator added, so every action path must start with "/".
     */
    public static String getApiUrl(String server, String action) {
        return server + action;
    }

    public static String getCommonServer() {
        return SERVER_ADDRESS + ":9000";
    }

    public static String getQuotationServer() {
        return SERVER_ADDRESS + ":9001";
    }

    private static String getUserServer() {
        return SERVER_ADDRESS + ":9000";
    }

    public static String getVideoServer() {
        return SERVER_ADDRESS + ":9013";
    }

    public static String getWebServer() {
        return SERVER_ADDRESS + ":9003";
    }
}
