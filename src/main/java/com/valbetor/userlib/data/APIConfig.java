/*
 * Builds the addresses the app calls. Each server getter joins the mutable SERVER_ADDRESS to a
 * fixed port suffix. Each get...ApiUrl method pairs one of those bases with a relative path
 * constant declared further down. getApiUrl joins the two as plain strings. SERVER_ADDRESS is read
 * on every call, so reassigning it at runtime redirects every URL built after that. getUnLockUrl
 * and getOpenAccountUrl also append query strings for pages served from the web port.
 */
package com.valbetor.userlib.data;

import com.valbetor.common.theme.ThemeManager;
import com.valbetor.common.utils.JFUtils;
import com.valbetor.userlib.BuildConfig;

/**
 * All members are static, so it is used through the class name as a holder of path constants and
 * URL builders, with no instance.
 */
public class APIConfig {

    /**
     * Debug builds take the base from JFUtils.getServers(). Release builds use the fixed literal,
     * which has no port and no trailing slash, so the getters can append ':port' directly. The
     * field is not final, which lets later code swap the host for every builder.
     */
    public static String SERVER_ADDRESS = BuildConfig.DEBUG ? JFUtils.getServers() : "https://sns.vendor.example";

    public static final String PART_3 = "TRADE";

    /**
     * Each port suffix includes its leading colon so it concatenates straight onto SERVER_ADDRESS;
     * for example, getMktServer() yields SERVER_ADDRESS + ':9001'.
     */
    private static final String PORT_USER_SERVER = ":9000";//用户服务器
    private static final String PORT_MKT_SERVER = ":9001";//行情服务器
    private static final String PORT_PTF_SERVER = ":9002";//组合服务器
    private static final String PORT_WEB_SERVER = ":9003";//H5服务器
    private static final String PORT_IM_SERVER = ":9004";//IM服务器
    private static final String PORT_MEDEL_SERVER = ":9012";//勋章

    private static final String PORT_SIMULATION_SERVER = ":9018";//模拟盘

    /**
     * The trade port is written inline rather than taken from a constant; getTradeApiUrl builds
     * its URLs on top of this value.
     */
    public static String getTradeServer() {
        return SERVER_ADDRESS + ":7708";
    }

    private static String getWebServer() {
        return SERVER_ADDRESS + PORT_WEB_SERVER;
    }

    /**
     * Returns the bare address with no port, so getWebApiUrl2 reaches the address's default port
     * while getWebApiUrl reaches ':9003'.
     */
    private static String getWebServer2() {
        return SERVER_ADDRESS;
    }

    private static String getUserServer() {
        return SERVER_ADDRESS + PORT_USER_SERVER;
    }

    public static String getPtfServer() {
        return SERVER_ADDRESS + PORT_PTF_SERVER;
    }

    /**
     * Uses the same user-server port as getUserServer, so common_api paths and user_api paths go
     * to the same host and port; unlike getUserServer, this one is public.
     */
    public static String getCommonServer() {
        return SERVER_ADDRESS + PORT_USER_SERVER;
    }

    public static String getMktServer() {
        return SERVER_ADDRESS + PORT_MKT_SERVER;
    }

    public static String getImServer() {
        return SERVER_ADDRESS + PORT_IM_SERVER;
    }

    public static String getMedalServer() {
        return SERVER_ADDRESS + PORT_MEDEL_SERVER;
    }

    public static String getSimuServer() {
        return SERVER_ADDRESS + PORT_SIMULATION_SERVER;
    }

    /**
     * Example: getWebApiUrl(URL_OPEN_ACCOUNT) gives SERVER_ADDRESS + ':9003' +
     * '/valbetor/open-account/index.html'.
     */
    public static String getWebApiUrl(String path) {
        return getApiUrl(getWebServer(), path);
    }

    public static String getWebApiUrl2(String path) {
        return getApiUrl(getWebServer2(), path);
    }

    public static String getUserApiUrl(String path) {
        return getApiUrl(getUserServer(), path);
    }

    public static String getTradeApiUrl(String path) {
        return getApiUrl(getTradeServer(), path);
    }

    /**
     * Values are concatenated without URL encoding, so callers must pass text that is already
     * valid inside a query string. extraPara is appended verbatim and must be empty or begin with
     * '&'; a null extraPara appends the literal text 'null'.
     */
    public static String getUnLockUrl(String sessionId, String account, int certType, int returnPage, String extraPara) {
        return getWebApiUrl(URL_BENBEN_UNLOCK) + "?sessionId=" + sessionId + "&account=" + account
                + "&certType=" + certType + "&returnPage=" + returnPage + extraPara;//extraPara以&开头
    }

    /**
     * skin is 'black' only when ThemeManager reports theme 2 and 'white' for every other theme.
     * _upload carries the current millisecond time, so the query changes from call to call. The
     * trailing '#/' selects the page's root route. Example: isNew=true on theme 1 gives
     * ...index.html?skin=white&_upload=<ms>&isnew=y#/.
     */
    public static String getOpenAccountUrl(boolean isNew) {
        // 主题 2 为黑色皮肤
        return getWebApiUrl(URL_OPEN_ACCOUNT) + "?skin=" + (
                ThemeManager.getInstance().getTheme() == 2 ? "black" : "white")
                + "&_upload=" + System.currentTimeMillis() + "&isnew=" + (isNew ? "y" : "n") + "#/";
    }


    public static String getPtfApiUrl(String path) {
        return getApiUrl(getPtfServer(), path);
    }

    public static String getCommonApiUrl(String path) {
        return getApiUrl(getCommonServer(), path);
    }

    public static String getMarketApiUrl(String path) {
        return getApiUrl(getMktServer(), path);
    }

    public static String getImApiUrl(String path) {
        return getApiUrl(getImServer(), path);
    }

    public static String getMedalApiUrl(String path) {
        return getApiUrl(getMedalServer(), path);
    }

    /**
     * 模拟交易
     */
    public static String getSimuApiUrl(String path) {
        return getApiUrl(getSimuServer(), path);
    }

    /**
     * Plain concatenation with no separator handling, so path must start with '/'; a null path
     * appends the literal text 'null' to the base.
     */
    private static String getApiUrl(String initUrl, String path) {
        return initUrl + path;
    }


    //通过手机号或身份证号和模式查找是否已注册
    public static final String API_VALID_PHONE = "/user_api/valid_phone";
    //app注册后，保存用户信息
    public static final String API_VALID_REGISTER = "/user_api/valid_register";

    /**
     * The user_api paths below are relative and are joined through getUserApiUrl or
     * getCommonApiUrl, which share the ':9000' port.
     */
    public static final String API_USER_LOGIN = "/user_api/user_login";

    public static final String API_BACK_PWD = "/user_api/user_back_pwd";

    public static final String API_FETCH_CAPTCHA = "/user_api/fetch_captcha";

    public static final String API_BIND_BIOLOGICAL_FEATURE = "/user_api/bind_biological_feature";

    public static final String API_UNBIND_BIOLOGICAL_FEATURE = "/user_api/unbind_biological_feature";

    //常用设备查找
    public static final String API_NOT_FAMILLIA_EQUIPMENT = "/user_api/notFamiliaEquipment";
    //常用设备，非常用设备验证
    public static final String API_DUAL_VERIFICATION = "/user_api/verify_wt_forward";
    //获取设备类型
    public static final String API_GET_CLIENT_BCAN = "/user_api/getClientBcan";
    //动态码验证
    public static final String API_E_TOKEN_VERIFICATION = "/user_api/dynamic_code_auth";

    /**
     * These relative paths carry no host of their own; which server they reach depends entirely on
     * the builder the caller picks.
     */
    public static final String API_SAVE_DEVICE_POLICY = "/user_api/saveDevicePolicy";
    public static final String API_USER_REGISTER = "/user_api/user_register";

    public static final String API_CHECK_PHONE_IS_LOCK = "/user_api/checkoutPhoneLock";

    public static final String API_USER_CHECK_HAS_PWD = "/user_api/check_pwd";

    public static final String API_SET_PWD = "/user_api/set_login_pwd";

    public static final String API_FETCH_USER_INFO = "/user_api/fetch_user_info";

    public static final String API_USER_FETCH_SYSTEM_MESSAGE = "/user_api/fetch_system_message";

    public static final String API_FETCH_USER_INFO_BY_IM_ID = "/user_api/fetch_sluser_info";//获取IM中的用户资料

    //加载全局系统配置
    public static final String API_LOAD_GLOBAL_SYS_CONFIG = "/common_api/load_global_sys_config";

    /**
     * common_api paths such as API_LOAD_GLOBAL_SYS_CONFIG reach the same port as user_api paths
     * when built with getCommonApiUrl.
     */
    public static final String API_SET_USER_SWITCH = "/user_api/set_user_switch";

    public static final String API_HANDSEL_STOCK_SHOW = "/activ_api/handsel_stock_show";


    //获取用户会员信息
    public static final String API_GET_VIP_INFO = "/userVip/get_user_vip_info";
    //获取行情股票报告
    public static final String GET_QUOTATION = "/mktinfo_api/get_quot";

    //判断是否是保密产品
    public static final String GET_FIND_IS_CONFIDENTIAL = "/mktinfo_api/find_is_confidential";
    /***********************************************账户服务区*******************************************************/
    //获取购买力
    public static final String API_GET_FUND_BUY_POWER = "/user_api/get_fund_buy_power";
    //查找消息
    public static final String API_GET_UNREAD_MESSAGE = "/common_api/get_unread_message";
    //查找是否有个人专业信息
    public static final String API_GET_FETCH_USERINFO_EXT = "/user_api/fetch_userinfo_ext";
    //查找客户二维码
    public static final String API_GET_FETCH_USER_QRCODE = "/user_api/fetch_user_qrcode";

    /**
     * Path segments keep their server-side spelling and casing exactly, since they are sent as
     * written.
     */
    public static final String API_GET_LINEHUNTER_INFO = "/userFormHunter/get_user_form_hunter_info";

    public static final String API_CHECK_TRDLOCK = "/user_api/checkoutTrdLock";

    //开独立港交所账户
    public static final String API_OPEN_ZHT = "/user_api/apply_open_zht";
    //开仔港交所美股户
    public static final String API_OPEN_US_ACCOUNT = "/user_api/open_account_us";
    //查询美股开户状态
    public static final String API_OPEN_US_ACCOUNT_STATUS = "/user_api/open_account_us_status";

    //获取是否是专门账户
    public static final String API_FINANCING_ACCOUNT = "/user_api/get_financing_account";
    //*********************************************IM*************************************************************/
    //增加成员
    public static final String API_IM_GROUP_ADD_MEMBERS = "/im_api/imgroup_add_members";
    //创建群组
    public static final String API_IM_CREATE_GROUP = "/im_api/create_imgroup";
    //群信息设置，用于群主或管理员
    public static final String API_IM_GROUP_SETTING = "/im_api/imgroup_setting";
    //群订单
    public static final String API_IM_GROUP_ORDER = "/im_api/imgroup_order";
    //免打扰设置
    public static final String API_IM_NO_DISTURB_SETTING = "/im_api/nodisturbing_setting";
    //群成员删除，用于群主或管理员
    public static final String API_IM_GROUP_DELETE_MEMBERS = "/im_api/imgroup_delete_members";
    //退出群
    public static final String API_IM_QUIT_GROUP = "/im_api/quit_imgroup";
    //删除群
    public static final String API_IM_DISSOLVE_GROUP = "/im_api/delete_imgroup";
    //获取群详细信息
    public static final String API_IM_FETCH_GROUP_INFO = "/im_api/fetch_imgroup_info";
    //获取群列表
    public static final String API_IM_FETCH_GROUP_LIST = "/im_api/fetch_imgroup_list";
    //获取公告列表
    public static final String API_IM_FETCH_ANNOUNCEMENT = "/im_api/fetch_announcement";
    //获取计费群
    public static final String API_IM_FETCH_ADVISER_GROUP_LIST = "/im_api/fetch_adviser_group_list";
    //获取策略名称和价格
    public static final String API_IM_FETCH_CHARGE_SETTING = "/im_api/fetch_charge_setting";
    //订单支付状态监听
    public static final String API_IM_GROUP_ORDER_STATUS = "/im_api/fetch_order_status";
    //获取群成员列表
    public static final String API_IM_FETCH_GROUP_MEMBERS = "/im_api/fetch_imgroup_members";
    //加入聊天群组
    public static final String API_IM_JOIN_GROUP = "/im_api/join_imgroup";
    //申请加入群，用于群管理「不包括直接邀请和通过申请」
    public static final String API_IM_APPLY_JOIN_GROUP = "/im_api/apply_to_imgroup";
    //群成员邀请，用于群主或管理员
    public static final String API_IM_GROUP_ADD_USERS = "/im_api/imgroup_add_users";
    //查找群申请
    public static final String API_IM_FETCH_GROUP_REQUEST = "/im_api/fetch_imgroup_request";
    //批准群申请，用于群主或管理员
    public static final String API_IM_RESPONSE_GROUP_REQUEST = "/im_api/response_join_imgroup";
    //打赏
    public static final String API_IM_REWARD_REQUEST = "/im_api/reward_request";

    /***********************************************行情*******************************************************/
    public static final String API_FIND_BOARD_INFO = "/common_api/find_board_info";
    /**
     * Board paths use the common_api prefix, so they fit getCommonApiUrl.
     */
    public static final String API_CLOSE_BOARD = "/common_api/close_board";

    /***********************************************自选*******************************************************/
    public static final String API_SELECT_POLICY_LIST = "/mktinfo_api/fetch_select_policy_list";

    /**
     * The mktinfo_api paths fit getMarketApiUrl, whose base ends in ':9001'.
     */
    public static final String API_SELECT_POLICY_DETAIL = "/mktinfo_api/fetch_select_policy_detail";

    public static final String API_TODAY_PROFIT_TOTAL = "/user_api/today_stock_profit_total";


    public static final String API_TODAY_STOCK_PROFIT_A = "/user_api/today_stock_profit_cn/";
    public static final String API_TODAY_STOCK_PROFIT_US = "/user_api/today_stock_profit_us";
    public static final String API_TODAY_STOCK_PROFIT_HK = "/user_api/today_stock_profit_hk";
    /**
     * 判断是否有美股权限
     */
    public static final String API_IS_EXIST_US_STK = "/ptf_api/find_isExist_usStock";
    /**
     * 风险测评内容
     */
    public static final String API_SHOW_DERIVATIVES_TIPS = "/api/showDerivativesTips";

    /**
     * A short trade path, joined to the ':7708' base when passed through getTradeApiUrl.
     */
    public static final String API_TRADE = "/api/ef"; //交易链接

    /**
     * Ends with 'remindType=', so the caller appends the remind-type value directly to complete
     * the query.
     */
    public static final String API_TRADE_DUAL_VERIFICATION = "/webstatic/attest/attest.html?remindType="; //双向验证，从哪里来就打开哪里


    /**
     * The part after '#' is a client-side route handled by the page; the server receives only the
     * path before it.
     */
    public static final String HELP_ANPAN_DETAIL = "/webstatic/helpCenter1/help.html#detail-450.html"; // 暗盘知识页面

    public static final String BROKEN_STOCK_DETAIL_URL = "/webstatic/helpCenter1/help.html#detail-264.html"; //碎股交易

    public static final String API_GET_TODAY_INCOME_BALANCE = "/user_api/get_today_income_balance";

    public static final String API_SAVE_UPDATE_SELECT_POLICY = "/mktinfo_api/save_update_select_policy";

    public static final String API_DEL_SELECT_POLICY = "/mktinfo_api/del_select_policy";

    public static final String API_SELECT_POLICY = "/mktinfo_api/fetch_select_policy";
    //保存用户交易意向的接口
    public static final String GET_SAVE_CF_PROTOCOL = "/mktinfo_api/save_cf_protocol";
    //是否展示高风险提示接口
    public static final String GET_HIGH_RISK_TIPS = "/mktinfo_api/getHighRiskTips";

    //web端链接
    public static final String URL_STOCK_SERVICE_URL = "/valbetor/main/index.html#/security-service/";
    /**
     * Ends in '/', so a caller can append a further route segment without adding its own
     * separator.
     */
    public static final String URL_STOCK_TRANSFER_URL = "/valbetor/main/index.html#/security-service/into-stock/";
    /**
     * getOpenAccountUrl adds '?skin=...' after this path, so it must stay free of a query string.
     */
    public static final String URL_OPEN_ACCOUNT = "/valbetor/open-account/index.html";
    /**
     * getUnLockUrl adds '?sessionId=...' after this path, so it must stay free of a query string.
     */
    public static final String URL_BENBEN_UNLOCK = "/valbetor/others/reset/index.html";
    public static final String URL_FINGERPRINT = "/valbetor/protocol-file/index.html#/fingerprint-recognition";
    public static final String URL_MY_COMMISION_URL = "/valbetor/main/index.html#/security-service/brokerage/";//佣金服务费查询
    public static final String URL_MY_CHECK_URL = "/valbetor/others/security/index.html";//对账单
    public static final String URL_CAPITAL_FLOW = "/valbetor/security-service/index.html#/capital-flow";//去资金流水页面
    /**
     * A plain page path with no query, so callers may add their own '?' parameters.
     */
    public static final String URL_NEWS_DETAIL = "/webstatic/Infomation/newsdetail.html";//新闻详情
    //H5 edit web edit credit页面
    public static final String H5_EDIT_CREDIT = "/valbetor/edit-information/index.html#/credit";

    /**
     * Like the other H5 pages, it is meant to be joined with a web-port base.
     */
    public static final String H5_UPDATE_MARGIN = "/valbetor/update-account/index.html";

    public static final String URL_HOT_TOPIC_SHARE_INDEX = "/valbetor/hot-topic/index.html";
    public static final String URL_HOT_TOPIC_SHARE_ID = "/valbetor/hot-topic/index.html#/list-news/";

    public static final String URL_GOLD_BEAN_TRADE = "/gold_api/getGoldRedEnvelope";


    public static final String IPO_TRANSIT_URL = "/valbetor/others/ipo/index.html#/ipo/transit";
    /**
     * Already contains a query (backApp=1) before the hash route, so callers must not add a second
     * '?' before the '#'.
     */
    public static final String IPO_STRATEGY_PAGE = "/valbetor/others/ipo/index.html?backApp=1#/ipo/strategy";  //新股主页
    /**
     * Ends in '?', so callers append the route's query parameters directly after it.
     */
    public static final String URL_IPO_STRATEGY_DETAIL = "/valbetor/others/ipo/index.html#/ipo/strategy_detail?";   //认购策略实现

    /**
     * Already an absolute address, so it is used as it stands. Passing it through getApiUrl would
     * put SERVER_ADDRESS in front of a full URL.
     */
    public static final String URL_VIP_FIRST = "https://pay.vendor.example/valbetor/vip/index.html#/";
    public static final String URL_VIP_RENEWAL = "https://pay.vendor.example/valbetor/vip/index.html?firstSts=1#/";

    /**
     * Combines the firstSts=1 flag of URL_VIP_RENEWAL with the source query of URL_VIP_FIRST_INFO,
     * before the '#/introduction' route.
     */
    public static final String URL_VIP_FIRST_INFO_1 = "https://pay.vendor.example/valbetor/vip/index.html?firstSts=1&source=yindaoye#/introduction";

    public static final String URL_VIP_FIRST_INFO = "https://pay.vendor.example/valbetor/vip/index.html?source=yindaoye#/introduction";
    /**
     * Absolute like the other VIP entries, and routes to '#/vip-center' rather than
     * '#/introduction'.
     */
    public static final String URL_VIP_RENEWAL_INFO = "https://pay.vendor.example/valbetor/vip/index.html?source=huiyuanzhongxin#/vip-center";//会员续费

    public static final String WEB_USER_AGREEMENT = "/webstatic/page/user_agreement.html";
    //打新通知的URL
    public static final String URL_SUBSCRIBE_MSG_CLICK = "/valbetor/others/ipo/index.html#/ipo/atm/home";


    /**
     * The strategy paths have no dedicated server getter here, so the caller chooses the base they
     * are joined to.
     */
    public static final String API_CONDITION_LIST = "/strategy/entrust_list";     //条件单列表
    public static final String API_CONDITION_CANCEL = "/strategy/cancel_order";   //取消条件单
    public static final String API_CONDITION_AUTH = "/strategy/strategy_auth"; //条件单权限
    public static final String API_CREATE_ORDER = "/strategy/create_order";

    public static final String API_GET_END_DATE_CONDITION = "/strategy/get_deadlineDate"; //获取最大截止日期


    /**
     * Two update-check paths on different prefixes, common_api and user_api; each must be joined
     * with the matching base.
     */
    public static final String API_CHECK_UPDATE = "/common_api/app_update_check";//检查更新
    public static final String API_CHECK_UPDATE_2 = "/user_api/checkIsNewVersion";

    public static final String API_REORDER = "/api/reorder";

    public static final String API_ONLINE_SERVICE = "/webstatic/9f/kf.html";

    //CHAT模块


    public static final String CHAR_ROOMM_LIST = "/im_api/get_chatroom_list";
    /**
     * The chat paths use the im_api prefix, matching getImApiUrl and its ':9004' base.
     */
    public static final String CHAR_GROUP_MSG_LIST = "/im_api/fetch_chat_msg";

    //模拟交易
    public static final String API_SIMULATION_ACCOUNT_LIST = "/accountApi/getAccountList";//模拟账号列表
    /**
     * Although grouped with the simulation entries, this uses the mktinfo_api prefix, so the
     * caller decides whether it goes to the market base or the simulation base.
     */
    public static final String API_SIMULATION_QUOT_LIST = "/mktinfo_api/fetch_base_quot_list";//查询股票详情
    public static final String API_SIMULATION_CREATE_ACCOUNT = "/accountApi/createAccount";//创建模拟账户
    /**
     * Already carries '?isTradePage=1', so any extra parameters must be joined with '&'.
     */
    public static final String API_SIMULATION_TRADE_PAGE = "/valbetor/mock/trade/index.html?isTradePage=1";//模拟交易页面
    public static final String API_SIMULATION_BATCH_BUY = "/tradeApi/batch_buy";//下单后批量购买股票，第一根k线图调接口
    public static final String API_WEB_BUY_QUOTES = "/valbetor/others/quotes/index.html";//模拟报价页面
    /**
     * A mktinfo_api path like GET_QUOTATION, joined through one of the builders above.
     */
    public static final String GET_FETCH_IPOREC_INFO = "/mktinfo_api/fetch_iporec_info";

}
