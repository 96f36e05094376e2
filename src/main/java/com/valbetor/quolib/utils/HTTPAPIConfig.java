/*
 * Holds the addresses the library talks to: a bare host and TCP ports for socket connections,
 * relative paths for web pages and JSON endpoints, and static builders that turn a path into a
 * full URL. A caller picks a path constant and passes it to the builder for the matching backend,
 * which joins SERVER_ADDRESS, a fixed port for that backend and the path. The host and port fields
 * are non-final statics shared by the whole process, and the builders read SERVER_ADDRESS on every
 * call. Any reassignment of it must therefore happen before the URLs that should use the new host
 * are built.
 */
package com.valbetor.quolib.utils;

/**
 * Every member is static, so the class is used only through its name and carries no per-instance
 * state.
 */
public class HTTPAPIConfig {

    /**
     * Bare host name with no scheme, unlike SERVER_ADDRESS, so it fits a raw socket connect paired
     * with SOCKET_PORT rather than an HTTP URL. It is not final and can be reassigned at runtime.
     */
    public static String SOKCET_IP = "api.server.example";


    public static String SERVER_ADDRESS = "https://api.server.example";

    /**
     * Default port for the socket connection made to SOKCET_IP; not final, so it can be changed
     * before connecting.
     */
    public static int SOCKET_PORT = 7000;


    /**
     * Unlike the other paths this is a complete absolute URL, so passing it to one of the builders
     * would put a second host in front of it.
     */
    public static final String TURBO_VIDEO_URL = "https://education.bnppwarrant.com/tc/course";



    /**行情推送服务器配置*/
    public static String QUO_LIVE_SERVER_IP = "api.server.example";
    /**
     * Pairs with QUO_LIVE_SERVER_IP. That field starts out holding the same host as SOKCET_IP, but
     * it is a separate variable, so the two can be pointed at different machines independently.
     */
    public static int QUO_LIVE_SERVER_PORT = 7001;
    /**
     * The per-market ports continue the sequence from 7000 to 7004. A TCP connection targets a
     * single port, so each market reached here needs its own connection to the same host.
     */
    public static int SOCKET_PORT_HK = 7002;
    public static int SOCKET_PORT_US = 7003;
    public static int SOCKET_PORT_ML = 7004;

    /**
     * 网页地址
     */
    public static final String API_HK_LEVEL1 = "/webstatic/marketLevel/level1.html";
    /**
     * These page paths begin with "/" and hold no scheme, host or port, so a caller must put an
     * origin in front of them before loading them.
     */
    public static final String API_HK_LEVEL2 = "/webstatic/marketLevel/level2.html";
    public static final String URL_A_L1_DESC = "/webstatic/marketLevel/level1_cn.html";
    public static final String URL_A_DESC = "/webstatic/marketLevel/introduction_cn.html";
    public static final String URL_US_L1_DESC = "/webstatic/marketLevel/level1_us.html";
    public static final String URL_US_L2_DESC = "/webstatic/marketLevel/level2_us.html";
    public static final String URL_US_DESC = "/webstatic/marketLevel/introduction_us.html";
    public static final String URL_OPEN_ACCOUNT = "/valbetor/open-account/index.html";
    /**
     * Everything after "#" is a fragment read by the page's own script and never sent to the
     * server. Two fragment styles, "#detail-339.html" and "#/help-center/detail/597", both appear
     * here and must be kept exactly as written for the page to route correctly.
     */
    public static final String URL_HK_HELP_CENTER = "/webstatic/helpCenter1/help.html#detail-339.html";
    public static final String URL_DERIVATIVES_HELP = "/valbetor/hot-topic/index.html#/list-news/11";
    public static final String TURBO_HELP_URL = "/webstatic/helpCenter1/help.html#list-4.html";
    public static final String CONDITION_HELP_URL = "/webstatic/helpCenter1/help.html#/help-center/detail/597";
    public static final String DISCLAINMER_URL = "/webstatic/helpCenter1/help.html#detail-432.html";

    public static final String URL_NEWS_DETAIL = "/webstatic/Infomation/newsdetail.html";
    /**
     * The four financial paths end with "/" inside the fragment, so a segment appended by the
     * caller becomes part of the client-side route. For example, appending "00700" yields
     * "/webstatic/f10/#/cashflow/00700".
     */
    public static final String URL_FINANCIAL_CASH_FLOW = "/webstatic/f10/#/cashflow/";
    public static final String URL_FINANCIAL_PROFIT = "/webstatic/f10/#/profit/";
    public static final String URL_FINANCIAL_BALANCE = "/webstatic/f10/#/balance/";
    public static final String URL_FINANCIAL_RATIONS = "/webstatic/f10/#/ratios/";
    /**
     * Follows the same trailing-slash pattern as the financial pages: the caller appends an
     * identifier after "report/".
     */
    public static final String API_F10_DETAIL = "/webstatic/f10/#/report/";
    public static final String URL_HKSHSZ_FRIENDS = "/webstatic/costHolds/costSearch.html";
    public static final String H5_TRAD_A_OPEN_PROTOCOL_1 = "/valbetor/open-account/index.html#/sgt";
    public static final String H5_TRAD_A_OPEN_PROTOCOL_2 = "/valbetor/open-account/index.html#/bxtrade";

    /**
     * 证券服务在拼接了 IP 和 端口后的网页地址
     */
     public static final String H5_SERVICE_BANK_CARD = "/valbetor/security-service/index.html#/my-bank";
    /**
     * Holds the same value as H5_SERVICE_DEPOSIT and URL_DEPOSIT_HK. These are separate constants,
     * so editing one leaves the others unchanged.
     */
    public static final String URL_DEPOSIT = "/valbetor/security-service/index.html#/deposit"; //存入资金
    public static final String H5_SERVICE_DEPOSIT = "/valbetor/security-service/index.html#/deposit";
    public static final String H5_SERVICE_CASHOUT = "/valbetor/security-service/index.html#/withdraw";
    public static final String H5_SERVICE_FUND_APP_NOTES = "/valbetor/security-service/index.html#/history-funds";
    public static final String H5_SERVICE_FUND_NOTES = "/valbetor/security-service/index.html#/capital-flow";
    public static final String H5_SERVICE_STOCK_NOTES = "/valbetor/security-service/index.html#/stock-flow"; //股票流水
    /**
     * The brokerage, transfer-in and transfer-notes routes end with "/" so that an appended
     * segment extends the fragment route.
     */
    public static final String H5_SERVICE_COMMISIION = "/valbetor/main/index.html#/security-service/brokerage/"; //条款佣金
    public static final String H5_SERVICE_TRANSFER_IN = "/valbetor/main/index.html#/security-service/into-stock/";
    public static final String H5_SERVICE_TRANSFER_OUT = "";
    public static final String H5_SERVICE_TRANSFER_NOTES = "/valbetor/main/index.html#/security-service/history-stocks/"; //各种划转纪录
    public static final String H5_SERVICE_ORDERS = "/valbetor/others/security/index.html";
    public static final String H5_SERVICE_QUOTATION = "/valbetor/others/quotes/index.html";
    public static final String H5_SERVICE_USER_INFO = "/valbetor/edit-information/index.html";
    public static final String H5_SERVERS_US_TRADE_TIME = "/webstatic/helpCenter1/help.html#/help-center/detail/381";
    public static final String H5_SERVERS_HK_TRADE_TIME = "/webstatic/helpCenter1/help.html#/help-center/detail/253";
    public static final String H5_SERVERS_HOW_GIT_A_ACCOUNT= "/webstatic/helpCenter1/help.html#/help-center/detail/441";
    public static final String URL_DEPOSIT_HK = "/valbetor/security-service/index.html#/deposit";

    /**
     * 激活
     */
    public static final String API_IPO_USER_VIP_REWARD = "/activ_api/user_vip_reward_list";
    public static final String API_ASSET_ACTION = "/activ_api/optional_share_wait_receive";

    /**
     * 用户接口
     */
    public static final String API_PROFIT_TOTAL = "/user_api/today_stock_profit_total";
    /**
     * Listed with the user endpoints but under the "/common_api" prefix, so the prefix, not the
     * grouping, shows which backend the path belongs to.
     */
    public static final String API_WHITE_LIST_STS = "/common_api/white_list_sts";
    public static final String API_GET_USER_SWITCH = "/user_api/get_user_switch";
    public static final String API_GET_MARGIN_STATUS = "/user_api/get_adjust_status";

    /**
     * 通用接口
     */
    public static final String API_LOAD_GLOBAL_SYS_CONFIG = "/common_api/load_global_sys_config";
    public static final String API_INTERFACE_UPDATE_CHECK = "/common_api/interface_update_check";


    /**
     * 行情接口
     */
    public static final String GET_F10_PROFIT = "/stkF10/financialReportProfit";
    public static final String GET_F10_CASH_FLOW = "/stkF10/financialReportCashFlow";
    public static final String GET_F10_ASSETS_DEBT = "/stkF10/financialReportBalance";
    public static final String GET_F10_RATIOS = "/stkF10/financialReportRatios";

    public static final String GET_US_MAIN_DETAIL_LIST = "/mktinfo_api/fetch_us_main_detail_list";
    public static final String GET_DERIVATIVE_LIST = "/mktinfo_api/fetch_derivative_list";

    public static final String GET_HOT_TOPIC_DATA = "/mktinfo_api/fetch_topics_list";
    public static final String GET_HOT_TOPIC_NEWS = "/mktinfo_api/fetch_news_topics";
    public static final String API_GET_STK_DIV = "/mktinfo_api/get_stk_div";  //近十年派息
    public static final String API_GET_HOLDER_ANALYSIS = "/mktinfo_api/get_holder_analysis"; //持股变化
    public static final String API_GET_TOP10_HOLDER_SEARCH = "/mktinfo_api/get_top10holder_search";//十大股东
    public static final String GET_SAVE_CF_PROTOCOL = "/mktinfo_api/save_cf_protocol"; //输入透支协议


    public static final String API_GET_OPER_ANALYSIS = "/mktinfo_api/get_main_business"; //经营分析
    public static final String API_GET_STK_SAMEINDU = "/mktinfo_api/get_stk_sameindu"; //同行比较
    public static final String GET_ALL_HK_STOCK_LIST = "/mktinfo_api/find_topChange_List"; //港股排行
    public static final String GET_ETF_STOCK_LIST = "/mktinfo_api/find_etf_List"; //ETF列表
    public static final String API_GET_CAPSTRUCTURE = "/mktinfo_api/get_capStructure"; //股权结构
    public static final String API_GET_SHORTSELLING = "/mktinfo_api/shortSelling"; //沽空
    public static final String API_GET_HOLDHKSTOCK = "/mktinfo_api/holdHKStock"; //持股比例
    public static final String API_GET_BROKER_TOP_10_TRADE = "/mktinfo_api/netBuyOrSaleBrokers"; //十大买卖经纪
    public static final String API_GET_HSGT_DETAILS = "/mktinfo_api/get_hsgt_details"; //陆股通每日详情
    public static final String API_GET_BROKER_HOLD_RATIO = "/mktinfo_api/brokersHoldStock"; //经纪商持股
    public static final String API_GET_CAPITAL_FLOW_TREND = "/mktinfo_api/fetch_stk_money_flow_trend";
    public static final String API_FETCH_STK_FINANCE = "/mktinfo_api/fetch_stk_finance"; //经营分析趋势

    public static final String API_GET_IF_ANALYSIS = "/mktinfo_api/analyHkOrShSellOrHkwolun"; //IF持仓变化分析

    public static final String API_UPDATE_BROKER_INFO_LIST = "/mktinfo_api/get_all_brokerInfo"; //经纪商列表
    /**
     * Uses the bare "/api/" prefix, unlike the "/mktinfo_api" neighbours around it.
     */
    public static final String API_GET_TRADE_ORDER_LIST = "/api/get_trade_order_list"; //交易详情

    public static final String H5_LINEMODEL_PAGE = "/valbetor/stock-event/index.html#/event-type";


    /**
     * 市场动态
     */

    public static final String H5_LINEHUNTER_PAY_PAGE = "/valbetor/vip/index.html#/hunter/home";
    /**
     * The "/stock_form" group shares one prefix; H5_LINEHUNTER_PAY_PAGE above it is a page route,
     * not an API path.
     */
    public static final String API_LINEHUNTER_USER_COUNT = "/stock_form/getUserSurplusCount";
    public static final String API_LINEHUNTER_STK_LIST_BY_FORM = "/stock_form/getStockListByFormId";
    public static final String API_LINEHUNTER_FORM_LIST = "/stock_form/getEventSuccessRateList";
    public static final String API_LINEHUNTER_ATTENTION = "/stock_form/saveFollowEventType";
    public static final String API_LINEHUNTER_STK_HIS_FORM = "/stock_form/getStockHistoryFormList";
    public static final String API_LINEHUNTER_MIAN_STK_LIST = "/stock_form/getStockFormList";
    public static final String API_LINEHUNTER_MARKET_FORM = "/stock_form/getStockMarketForm";
    public static final String API_LINEMODEL_LIST = "/stock_form/findStockFormList";
    public static final String API_LINEHUNTER_CALL_DATA_USER = "/stock_form/getCalDataByUser";
    public static final String API_LINEHUNTER_MARTUPLIST = "/stock_form/getMartupListByEvent";

    public static final String API_SUPPORT_POS = "/stock_form/getSupportPos";


    public static final String API_LINEMODEL_LIST_2 = "/stock_form/getEventSuccessList";
    public static final String API_LINEMODEL_DETAIL = "/stock_form/findMarkupLine";
    public static final String API_LINEMODEL_DETAIL_LIST = "/stock_form/getStockListByForm";
    public static final String API_LINEMODEL_DETAIL_DATA = "/stock_form/getEventSuccessDetail";

    public static final String GET_TIMESHARING = "/mktinfo_api/get_timesharing";
    /**
     * Differs from GET_APPEND_TIMESHARING further down, which points at
     * "get_append_us_timesharing". The names are close but the values are not interchangeable.
     */
    public static final String API_GET_APPEND_TIMESHARING = "/mktinfo_api/get_append_timesharing";
    public static final String GET_FIVE_TIMESHARING = "/mktinfo_api/get_five_ts";
    public static final String GET_QUOTATION = "/mktinfo_api/get_quot";
    public static final String GET_HIGH_RISK_TIPS = "/mktinfo_api/getHighRiskTips";
    public static final String GET_HISTORY_QUOT = "/mktinfo_api/get_history_quot";
    /**
     * SUBSCRIBE and UNSUBSCRIBE are a matched pair of paths under the same prefix.
     */
    public static final String SUBSCRIBE = "/mktinfo_api/subscribe";
    public static final String UNSUBSCRIBE = "/mktinfo_api/unsubscribe";

    public static final String GET_WIKI_NEWS = "/mktinfo_api/fetch_wiki_news";
    /**
     * Each indicator path has a counterpart below with "_min" added to the final segment, for
     * example "get_idc_macd" and "get_idc_macd_min", giving eight paths in all.
     */
    public static final String GET_BOLL_QUOT = "/mktinfo_api/get_idc_boll";
    public static final String GET_KDJ_QUOT = "/mktinfo_api/get_idc_kdj";
    public static final String GET_MACD_QUOT = "/mktinfo_api/get_idc_macd";
    public static final String GET_RSI_QUOT = "/mktinfo_api/get_idc_rsi";
    public static final String GET_BOLL_MIN_QUOT = "/mktinfo_api/get_idc_boll_min";
    public static final String GET_KDJ_MIN_QUOT = "/mktinfo_api/get_idc_kdj_min";
    public static final String GET_MACD_MIN_QUOT = "/mktinfo_api/get_idc_macd_min";
    public static final String GET_RSI_MIN_QUOT = "/mktinfo_api/get_idc_rsi_min";

    public static final String GET_FETCH_NEWS_PUSH = "/mktinfo_api/fetch_push_news";
    public static final String GET_FETCH_STOCK_DATA = "/mktinfo_api/getStkData"; //获取股票信息,
    public static final String GET_FETCH_RISK_STOCKS_MORE = "/mktinfo_api/fetch_risk_stocks_more"; //热门风险股列表,
    /**
     * Same value as API_GET_MARKET_NEWS; the two constants are independent copies.
     */
    public static final String API_GET_FINTECH_NEWS = "/mktinfo_api/fetch_news_index";//资讯首页
    public static final String GET_FETCH_NEWS_OPTIONAL = "/mktinfo_api/get_user_option_stock_news";//自选股资讯
    public static final String GET_FIND_ONLY_STOCK_LIST = "/mktinfo_api/find_only_stock_list";
    public static final String GET_FIND_IS_CONFIDENTIAL = "/mktinfo_api/find_is_confidential";//机密文档

    public static final String FETCH_MIN_LINE = "/mktinfo_api/get_history_quot_min";
    public static final String FETCH_STK_INDEX = "/mktinfo_api/fetch_stk_index";
    public static final String FETCH_INDEX_STKS = "/mktinfo_api/fetch_ind_stk_list";
    public static final String FETCH_NEWS_LIST = "/mktinfo_api/fetch_news_list";
    public static final String FETCH_NEWS_DETIAL = "/mktinfo_api/fetch_news_detail";

    public static final String API_CBBC_TRAD_DATE_LIST = "/mktinfo_api/find_trd_day_list";
    public static final String API_CBBC_PRICERANGE_INFO = "/mktinfo_api/cbbc_priceRange_info";
    public static final String API_CBBC_RATIO_INFO = "/mktinfo_api/cbbc_ratio_info";

    public static final String API_SEARCH_STOCKS_CCT = "/mktinfo_api/search_stk_cct";
    public static final String API_FETCH_CCT = "/mktinfo_api/fetch_discover_cct";
    public static final String API_UPDATE_CCT_LIST = "/mktinfo_api/update_cct_list";
    public static final String API_UPDATE_STOCK_LIST = "/mktinfo_api/update_stock_list";

    public static final String API_GET_MARGIN_STOCK_LIST = "/mktinfo_api/margin_stock_list";

    public static final String API_MARKET_GLOBAL_SEARCH = "/mktinfo_api/search_mkt";
    public static final String FETCH_HOT_RECOMMEND = "/mktinfo_api/fetch_hot_recommend";
    public static final String FETCH_CAN_APPLY = "/mktinfo_api/can_apply";
    public static final String FETCH_NOTICE_LIST = "/mktinfo_api/public_report_info";

    /**
     * Identical string to API_GET_FINTECH_NEWS.
     */
    public static final String API_GET_MARKET_NEWS = "/mktinfo_api/fetch_news_index";

    public static final String API_GET_FAVOR_NEWS = "/mktinfo_api/fetch_favor_news";
    public static final String API_MANAGER_FAVOR_NEWS = "/mktinfo_api/favor_news";

    public static final String API_MANAGER_IPO_APPLY = "/mktinfo_api/ipo_apply";
    public static final String URL_IPO_STOCK_DETAIL = "/ipo_api/stock_detail";
    /**
     * Ends with an open "?stock=" query, so the caller appends the stock value directly. A value
     * containing reserved characters such as "&" or "#" must be URL-encoded first, or it would end
     * the parameter early.
     */
    public static final String URL_AI_ANALYSIS_STOCK = "/valbetor/ai-stock-page/index.html?stock=";

    /*
     * 相关投资神器数据接口
     * 市场榜单接口
     */
    public static final String API_GET_TOP_CHANGE_LIST_CHANGEPCT = "/mktinfo_api/get_top_change_list_changePct";
    public static final String API_GET_TOP_CHANGE_LIST_MORE = "/mktinfo_api/get_top_change_list_more";


    public static final String API_FETCH_CASH_FLOW = "/mktinfo_api/fetch_cash_flow";
    public static final String API_FETCH_STK_PROFIT = "/mktinfo_api/fetch_stk_profit";
    public static final String API_FETCH_STK_DEBT = "/mktinfo_api/fetch_stk_debt";
    public static final String API_FETCH_STK_MONEY_FLOW = "/mktinfo_api/fetch_stk_money_flow";
    public static final String API_GET_ACC_RELATION_INFO = "/credit_api/get_account_relation_info";

    public static final String API_OPEN_TYPE = "/open_api/get_open_bank_type";

    //ADR列表
    public static final String API_MKT_ADR_LIST = "/mktinfo_api/adr_top_list";

    public static final String API_GET_MORE_HOT_CCT_LIST = "/mktinfo_api/fetch_lab_list_more";

    public static final String API_GET_HOT_CCT_LIST = "/mktinfo_api/fetch_lab_list_index";

    /**
     * Same path as API_GET_CCT_INDEX; likewise, API_GET_INDEX_CHART_OF_INDUSTRY matches
     * API_GET_INDUSTRY_INDEX.
     */
    public static final String API_GET_INDEX_CHART_OF_LAB = "/mktinfo_api/get_index_of_lab";

    public static final String API_GET_CCT_STKS = "/mktinfo_api/fetch_lab_stks";

    public static final String API_GET_MORE_HOT_INDUSTRY_LIST = "/mktinfo_api/fetch_indu_list_more";

    public static final String API_GET_HOT_INDUSTRY_LIST = "/mktinfo_api/fetch_indu_list_index";

    public static final String API_GET_INDEX_CHART_OF_INDUSTRY = "/mktinfo_api/get_index_of_indu";

    public static final String API_GET_INDUSTRY_STKS = "/mktinfo_api/fetch_indu_stks";

    public static final String API_GET_INDUSTRY_DTL = "/mktinfo_api/fetch_indu_detail";

    public static final String API_GET_JF_FIN_TECH_STOCKS = "/mktinfo_api/fetch_jf_stks";
    public static final String API_GET_JF_FIN_TECH_HITORY = "/mktinfo_api/get_jf_history";
    public static final String API_GET_JF_FIN_TECH_BASE_INFO = "/mktinfo_api/fetch_jf_detail";

    public static final String API_GET_CCT_INDEX = "/mktinfo_api/get_index_of_lab";

    public static final String API_GET_CCT_DTL = "/mktinfo_api/fetch_lab_detail";

    public static final String API_GET_INDUSTRY_INDEX = "/mktinfo_api/get_index_of_indu";
    public static final String API_GET_HOT_STK_LIST = "/mktinfo_api/fetch_stk_heat_list";

    public static final String API_GET_HK_MAIN_BOARD = "/mktinfo_api/fetch_main_board_list_more";
    public static final String API_GET_HK_GEM_BOARD = "/mktinfo_api/fetch_gem_board_list_more";

    public static final String API_GET_ASSET_TRADE_DATA = "/mktinfo_api/get_asset_trade_data";
    /**
     * Another "/api/" path mixed in with the "/mktinfo_api" ones; the prefix decides the backend,
     * not the position in this list.
     */
    public static final String API_SHOW_DERIVATIVES_TIPS = "/api/showDerivativesTips";
    public static final String API_GET_CCT_EVENTS = "/mktinfo_api/fetch_lab_events";

    public static final String API_GET_INDUSTRY_EVENTS = "/mktinfo_api/fetch_indu_events";

    public static final String API_GET_COMP_TRADING = "/mktinfo_api/get_comp_action_trading";
    public static final String API_GET_COMP_MEETING = "/mktinfo_api/get_comp_action_meeting";
    public static final String API_GET_COMP_RESULT = "/mktinfo_api/get_comp_action_result";
    public static final String API_GET_COMP_SUSPEND_RESUME = "/mktinfo_api/get_comp_action_suspend_resume";
    public static final String API_GET_COMP_CHANGE = "/mktinfo_api/get_comp_action_change";
    /**
     * The option-stock paths use the "/ptf_api" prefix and are grouped with the ptf endpoints
     * below.
     */
    public static final String API_GET_OPTION_STOCK = "/ptf_api/get_optionStock";
    public static final String API_HANDLE_OPTION_STOCK = "/ptf_api/handle_optionStock";
    public static final String API_SHOW_STRATEGY = "/api/showStrategyOrder";

    public static final String API_GET_MARKET_INDEX = "/mktinfo_api/fetch_market_index";

    //    HTTP 港股自选
    public static final String API_OPTIONAL_CREATE_GROUP = "/ptf_api/optionstock_group_create";

    public static final String API_OPTIONAL_GROUP_ADD = "/ptf_api/optionstock_group_stock_add";

    // HTTP get optional data
    public static final String API_OPTIONAL_GROUP_ALL = "/ptf_api/optionstock_getall";

    //保存自选股
    public static final String API_OPTIONAL_GROUP_SAVE_ALL = "/ptf_api/optionstock_saveall";

    //批量移动股
    public static final String API_OPTIONAL_GROUP_BATCH_UPDATE = "/ptf_api/optionstock_group_stock_batchupdate";

    //    HTTP 更新自选组
    public static final String API_OPTIONAL_GROUP_UPDATE = "/ptf_api/optionstock_group_update";

    //    HTTP 删除自选股组
    public static final String API_OPTIONAL_GROUP_DEL = "/ptf_api/optionstock_group_delete";

    //    HTTP 删除自选股
    public static final String API_OPTIONAL_GROUP_STK_DEL = "/ptf_api/optionstock_group_stock_delete";

    //    组合自选股查询（A、us、港股）
    public static final String API_GET_PTF_HD_INDEX_2 = "/ptf_api/get_ptf_index_history";

    /**
     * "get_day_index_of_bch" and "get_rt_index_of_bch" are the daily and real-time forms of the
     * same benchmark series.
     */
    public static final String API_GET_DAY_OF_BENCHMACK = "/mktinfo_api/get_day_index_of_bch";
    public static final String API_GET_FIVE_BETS = "/mktinfo_api/get_five_bets";
    public static final String API_GET_REALTIME_OF_BENCHMACK = "/mktinfo_api/get_rt_index_of_bch";

    public static final String API_FETCH_ORDER_OPTION_STCOKS = "/mktinfo_api/fetch_order_option_stocks";
    public static final String GET_STOCK_REMIND_BY_ASSET = "/mktinfo_api/fetch_stk_price_reminder";
    public static final String UPDATE_STOCK_REMIND = "/mktinfo_api/update_stk_price_reminder";
    public static final String DELETE_STOCK_REMIND = "/mktinfo_api/delete_stk_price_reminder";

    /**
     * The only path under the "/mktmgr_api" prefix.
     */
    public static final String API_QUOTE_LOGIN = "/mktmgr_api/quote_login";

    public static final String API_GET_FETCH_USER_QRCODE = "/user_api/fetch_user_qrcode";
    public static final String API_GET_AH_LIST = "/mktinfo_api/get_ah_top_change_list";

    public static final String API_AI_SHOW = "/mktinfo_api/get_self_defined_status"; //AI状态查询
    public static final String API_AI_RECOMMEND = "/mktinfo_api/fetch_ai_recommend"; //AI推荐

    /**
     * Targets the US-specific append endpoint and is distinct from API_GET_APPEND_TIMESHARING.
     */
    public static final String GET_APPEND_TIMESHARING = "/mktinfo_api/get_append_us_timesharing";   /**美股MAX图接口*/


    public static String getApiUrl(String suffix) {
        return getMarketServer() + suffix;
    }

    private static String getMarketServer() {
        // Reads SERVER_ADDRESS at call time, so a runtime change of host applies to the next URL
        // built.
        return SERVER_ADDRESS + ":9001";
    }

    //    common
    public static String getCommonApiUrl(String suffix) {
        return getCommonServer() + suffix;
    }

    private static String getCommonServer() {
        // Shares its port with getUserServer. Changing one port alone would split the two backends
        // onto different origins.
        return SERVER_ADDRESS + ":9000";
    }

    //    lineMode
    public static String getLineApiUrl(String suffix) {
        return getLineModelServer() + suffix;
    }

    public static String getLineModelServer() {
        return SERVER_ADDRESS + ":9019";
    }

    //    activ
    public static String getSnactivUrl(String suffix) {
        return getSnactivUrl() + suffix;
    }

    private static String getSnactivUrl() {
        return SERVER_ADDRESS + ":9012";
    }

    /**
     * Joins the origin with port 9011 and the suffix; the public getOpenUserInfo exposes that
     * origin on its own.
     */
    public static String getOpenInfo(String suffix) {
        return getOpenUserInfo() + suffix;
    }

    public static String getOpenUserInfo() {
        return SERVER_ADDRESS + ":9011";
    }

    public static String getTradeApiUrl(String suffix) {
        return getTradeServer() + suffix;
    }

    public static String getTradeServer() {
        return SERVER_ADDRESS + ":7708";
    }

    //    用户信息等接口，
    public static String getUserApiUrl(String suffix) {
        return getUserServer() + suffix;
    }

    private static String getUserServer() {
        return SERVER_ADDRESS + ":9000";
    }

    //    自选股等接口
    public static String getPtfApiUrl(String suffix) {
        return getPtfServer() + suffix;
    }

    private static String getPtfServer() {
        return SERVER_ADDRESS + ":9002";
    }

    //    动态接口
    public static String getWebApiUrl(String suffix) {
        return getApiUrl() + suffix;
    }

    private static String getApiUrl() {
        return SERVER_ADDRESS + ":9003";
    }

    /**
     * Port 9007; API_QUOTE_LOGIN is the path under this file's "/mktmgr_api" prefix.
     */
    public static String getMarketManagerApiUrl(String suffix) {
        return getMarketManagerServer() + suffix;
    }

    private static String getMarketManagerServer() {
        return SERVER_ADDRESS + ":9007";
    }
}
