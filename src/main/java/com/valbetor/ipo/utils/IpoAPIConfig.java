/*
 * Builds full request URLs by joining SERVER_ADDRESS, a fixed port chosen per service, and one of
 * the endpoint path constants. Callers pick a public getter by service and pass a path constant.
 * The host fields are public, static and non-final, so changing SERVER_ADDRESS at runtime changes
 * every URL built after that.
 */
package com.valbetor.ipo.utils;

public class IpoAPIConfig {

    /**
     * None of the getters in this class read the host and port fields here; only SERVER_ADDRESS is
     * used.
     */
    public static String QUO_LIVE_SERVER_IP = "sns.broker.example";
    public static int QUO_LIVE_SERVER_PORT = 7001;
    /**
     * This value must not end with a slash or a port, because every getter appends ":" and a port
     * straight after it.
     */
    public static String SERVER_ADDRESS = "https://sns.broker.example";
    public static int SOCKET_PORT = 7000;
    public static String SOKCET_IP = "sns.broker.example";

    /**
     * This no-argument getApiUrl uses port 9003 and is reached only through getWebApiUrl. The
     * public getApiUrl(String) uses the market server.
     */
    private static String getApiUrl() {
        return SERVER_ADDRESS + ":9003";
    }

    private static String getSnactivUrl() {
        return SERVER_ADDRESS + ":9012";
    }

    public static String getTradeServer() {
        return SERVER_ADDRESS + ":7708";
    }

    /**
     * Shares port 9000 with getUserServer, so common and user URLs for the same path come out
     * identical.
     */
    private static String getCommonServer() {
        return SERVER_ADDRESS + ":9000";
    }

    private static String getUserServer() {
        return SERVER_ADDRESS + ":9000";
    }

    private static String getPtfServer() {
        return SERVER_ADDRESS + ":9002";
    }

    private static String getMarketServer() {
        return SERVER_ADDRESS + ":9001";
    }

    private static String getMarketManagerServer() {
        return SERVER_ADDRESS + ":9007";
    }


    // *****************************************  新股接口  *************************************
    /**
     * 获取新股列表接口
     */
    public static final String API_GET_TO_APPLY = "/ipo_api/to_apply";

    /**
     * 获取可申购的股票列表接口
     */
    public static final String API_GET_CAN_PURCHASE = "/ipo_api/can_apply";

    /**
     * 获取已上市的股票列表接口
     */
    public static final String API_GET_ALREADY_LISTED = "/ipo_api/already_listing";

    /**
     * 获取等待上市的股票列表接口
     */
    public static final String API_GET_WAIT_LISTING = "/ipo_api/wait_listing";

    /**
     * 获取申购状态接口
     */
    public static final String API_GET_VALID_APPLY = "/ipo_api/valid_account_apply";

    /**
     * 申购接口
     */
    public static final String API_GET_APPLY_SUB = "/ipo_api/apply_sub";

    /**
     * 申购取消接口
     */
    public static final String API_GET_APPLY_CANCEL = "/ipo_api/apply_cancel";

    /**
     * 获取申购单信息接口
     */
    public static final String API_GET_APPLY_NOTE = "/ipo_api/apply_info";

    /**
     * 获取新股融资信息
     */
    public static final String API_GET_MARGIN_INFO = "/ipo_api/margin_info";

    /**
     * 查询是否有暗盘交易接口
     */
    public static final String API_GET_DARK_IS_TODAY = "/mktinfo_api/is_phillip_market_stock";

    /**
     * 获取股票详情接口
     */
    public static final String API_GET_STK_PROFILE = "/ipo_api/stock_detail";

    /**
     * 获取累计认购比率
     */
    public static final String API_GET_FIND_RATE_STOCK = "/ipo_api/find_rate_stock";

    /**
     * 获取保荐人推荐过的项目
     */
    public static final String API_GET_REC_PJ = "/ipo_api/sponsors_his_projects";
    /**
     * 获取相同行业推荐过的项目
     */
    public static final String API_IPO_INDUSTRY_HIS = "/ipo_api/industry_his_projects";

    /**
     * 新股研报
     */
    public static final String API_IPO_RESEARCH = "/valbetor/hot-topic/index.html#/list-news/8";
    /**
     * IPO分享推广二维码页面
     */
    public static final String API_IPO_SHARE_QRCODE = "/valbetor/active/2019/listed-company/index.html";
    /**
     * 获取配售结果
     */
    public static final String API_GET_PLACING = "/ipo_api/find_placing_result";
    /**
     * 获取股东信息
     */
    public static final String API_GET_STK_PARTNER = "/ipo_api/stock_holder";
    /**
     * 新股申购页面
     */
    public static final String API_IPO_CAN_APPLY = "/valbetor/others/ipo/index.html#/ipo/cal/can_apply";
    /**
     *  "新股帮助---现金还会冻结吗?"
     */
    public static final String API_IPO_APPLY_QUESTION_CASH = "/webstatic/helpCenter1/help.html#detail-425.html";
    /**
     * "新股帮助---如何计算融资利息?"
     */
    public static final String API_IPO_APPLY_QUESTION_FINANCING = "/webstatic/helpCenter1/help.html#detail-426.html";

    /**
     *  新股帮助
     */
    public static final String API_IPO_APPLY_QUESTION______ = "/webstatic/helpCenter1/help.html#detail-504.html";

    /**
     * 获取已提交申购的股票列表
     */
    public static final String API_GET_SUBMITTED_LIST = "/ipo_api/find_application_listing";

    /**
     * API 获取广告
     */
    public static final String API_GET_AD_LINK = "/ad_api/findAdLinks";

    /**
     * Overload of the private getSnactivUrl with the same name; it appends the given path to the
     * port 9012 base.
     */
    public static String getSnactivUrl(String url){
        return getSnactivUrl() + url;
    }

    /**
     * Despite its name, this prefixes the market server on port 9001, not the private getApiUrl()
     * on port 9003. For example, API_GET_DARK_IS_TODAY resolves to SERVER_ADDRESS + ":9001" + its
     * path.
     */
    public static String getApiUrl(String url){
        return getMarketServer() + url;
    }
    /**
     * Trade URLs use port 7708, the only base that is also exposed on its own through the public
     * getTradeServer.
     */
    public static String getTradeApiUrl(String url){
        return getTradeServer() + url;
    }
    public static String getCommonApiUrl(String url){
        return getCommonServer() + url;
    }
    public static String getUserApiUrl(String url){
        return getUserServer() + url;
    }

    public static String getPtfApiUrl(String url){
        return getPtfServer() + url;
    }

    /**
     * This is the only public route to the port 9003 base. IpoManager sends the stock profile and
     * valid-apply requests through it.
     */
    public static String getWebApiUrl(String url){
        return getApiUrl() + url;
    }
    /**
     * Uses port 9007, which no other getter shares.
     */
    public static String getMarketManagerApiUrl(String url){
        return getMarketManagerServer() + url;
    }
}
