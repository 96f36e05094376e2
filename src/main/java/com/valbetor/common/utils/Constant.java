/*
 * Gathers the app's shared int and String constants in one class with no behaviour: message,
 * notification and transmission type codes, response codes, event and method identifiers, bit
 * flags for switches, sort and quote-direction values, key strings and display defaults. Every
 * field is a static final constant expression. Java therefore copies each value into the classes
 * that use it, so changing a value means recompiling every user.
 */
package com.valbetor.common.utils;

/**
 * Constant
 */

public class Constant {

/****************************************************************************************************************************************************/

    //OS device types
    public static final int OS_ANDROID = 0;
    //push Platform
    public static final int PLATFORM_GETUI = 0;
    //api_version
    public static final String API_VERSION = "1.0";
    //source
    public static final String SRC = "android";

/****************************************************************************************************************************************************/

    //币种 人民币
    public static final String EMONEY_TYPE_CNY = "0";
    //币种 港币
    public static final String EMONEY_TYPE_HKD = "2";
    //币种 美元
    public static final String EMONEY_TYPE_USD = "1";
    //币种 日元
    public static final String EMONEY_TYPE_JPY = "9";

    /**
     * Its value is the same as its name, as with ADD_STOCK, MY_ASSET and AI_ADVISE.
     */
    public static final String YITAIBB_CHANNEL = "YITAIBB_CHANNEL";

/*****************************************************************************************************************************************************/
    //未读消息类型
    //未读消息---圈子模块
    public static final int UNREAD_MSG_CIRCLE = 2001;
    //未读消息---模拟组合
    public static final int UNREAD_MSG_PTF = 12002;
    //未读消息---评论
    public static final int UNREAD_MSG_COMMENT = 12003;
    //未读消息---喜欢
    public static final int UNREAD_MSG_LIKE = 12005;
    //未读消息---关注
    public static final int UNREAD_MSG_ATTENTION = 12006;
    //未读消息---客服
    public static final int UNREAD_MSG_SERVICE = 12007;
    //未读消息---IM群聊
    public static final int UNREAD_MSG_IM_GROUP = 12008;
    //未读消息---条件单股价提醒
    public static final int UNREAD_MSG_STK_PRICE_REMINDER = 12012;
    public static final int UNREAD_MSG_STK_PUSH = 12013;
    //未读消息---模拟组合-投顾推荐计划买入股票
    public static final int UNREAD_MSG_NSSTK_REMINDER = 12014;
    /**
     * The UNREAD_MSG values here run from 12012 to 12023. 12016 is CHANNEL_PRIZE_DLG_MSG further
     * down, and 12009 to 12011 belong to TRANSMISSION constants, so a new unread code should not
     * reuse any of these.
     */
    public static final int UNREAD_MSG_TRADE_REMINDER = 12015;
    public static final int UNREAD_MSG_SUBSCRIBE_REMIND = 12018;
    public static final int UNREAD_MSG_IPO_DARK = 12019;
    public static final int UNREAD_MSG_IPO_WINNER = 12020;
    public static final int UNREAD_MSG_IPO_QUOTA = 12021;
    public static final int UNREAD_MSG_VIP_END = 12022;
    public static final int UNREAD_MSG_LINEHUNTER = 12023;

    //网页形式的专用类型msgType
    public static final int UNREAD_MSG_STEP_WEB = 10000;

    public static final int MSG_TYPE_NOTIF_APP = 0;




/*****************************************************************************************************************************************************/

   //排序方式
    public final static int ORDER_BY_MARKET = 0;
    /**
     * ORDER_BY_MARKET and ORDER_BY_PROFIT_LOSS (0, 1) and ORDER_EVEN, ORDER_DOWN and ORDER_UP (2,
     * 3, 4) do not overlap, so one switch can handle all five.
     */
    public final static int ORDER_BY_PROFIT_LOSS = 1;
    //股票的涨跌情况
    public final static int ORDER_EVEN = 2;
    public final static int ORDER_DOWN = 3;
    public final static int ORDER_UP = 4;

/*****************************************************************************************************************************************************/
    //行情定时判断涨跌情况
    public final static int QUTATION_UP = 0;
    /**
     * The order differs from the ORDER constants: QUTATION_UP is 0 and QUTATION_DOWN is 1, while
     * ORDER_UP is 4 and ORDER_DOWN is 3, so values from one set cannot stand in for the other.
     */
    public final static int QUTATION_DOWN = 1;
    public final static int QUTATION_EVEN = 2;

/*****************************************************************************************************************************************************/
    //APP端对修改缓存的key
    public final static String ADD_STOCK = "ADD_STOCK";

/*****************************************************************************************************************************************************/
    //没有服务器时使用，发布时请关闭后再次发布！
    public final static int LOCAL_DEFULT_TYPE = 0;


/*****************************************************************************************************************************************************/
    // notification msg content type
    // IPTF model
    public final static int NOTIFICATION_PTF_MODULE = 1001;
    // ICIRCLE model
    public final static int NOTIFICATION_NEW_FRIENDS_MODULE = 1002;
    /**
     * The NOTIFICATION codes run from 1001 to 1015 with no gaps. 1001 is also
     * TRANSMISSION_GENERAL_FOR_DISPLAY and CODE_FEED_DETAIL_PRESENT, and 1004 and 1006 are also
     * CODE_FORCE_UPDATE and CODE_SESSTION_INVALUE. A switch that mixes these groups would not
     * compile, because it would have duplicate case labels.
     */
    public final static int NOTIFICATION_FOLLOW_MSG = 1003;
    // system_msg
    public final static int NOTIFICATION_SYSTEM_MSG = 1004;
    // SOptPtfActivity
    public final static int NOTIFICATION_OPT_PTF = 1005;
    // UserMainpageActivity
    public final static int NOTIFICATION_OPT_USER_MAINPAGE = 1006;
    // UserCardActivity
    public final static int NOTIFICATION_OPT_USER_CARD = 1007;
    // SOptWebActivity
    public final static int NOTIFICATION_OPT_WEB_ACTIVITY = 1008;
    // PostDetailActivity
    public final static int NOTIFICATION_OPT_CIRCLE_DTL = 1009;
    // ContactSkerActivity
    public final static int NOTIFICATION_OPT_CUSTOM_SERVICE = 1010;
    // IM SINGLE CHAT
    public final static int NOTIFICATION_IM = 1011;
    //ASK ANSWER NOTIFICATION
    public final static int NOTIFICATION_ASK_ANSWER = 1012;
    public final static int NOTIFICATION_JUMP_URL_MODULE = 1013;
    public final static int NOTIFICATION_COUPON = 1014;
    public final static int NOTIFICATION_FINANCIAL_AMOUNT = 1015;

    /**
     * These two sit in the 120xx range of the UNREAD_MSG codes, not next to their NOTIFICATION
     * counterparts at 1014 and 1015.
     */
    public final static int TRANSMISSION_COUPON = 12010;
    public final static int TRANSMISSION_FINANCIAL_AMOUNT = 12011;
/*****************************************************************************************************************************************************/
//    Msg transmission
    //    ISQUARE model
    public final static int TRANSMISSION_MARKET_NEWS = 10001;
    /**
     * The ISQUARE transmissions use 10001 to 10003. 10000 is UNREAD_MSG_STEP_WEB and 10004 is
     * ADVISER_MSG_COMMENT, so the run 10000 to 10004 is already taken.
     */
    public final static int TRANSMISSION_ASK_ANSWER_SQUARE = 10002;
    public final static int TRANSMISSION_ASK_ANSWER_ADVISER = 10003;
    //    IPTF model
    public final static int TRANSMISSION_PTF_MODULE = 2001;
    /**
     * TRANSMISSION_PTF_MODULE, just above, is 2001, the same value as UNREAD_MSG_CIRCLE, so a bare
     * 2001 can only be read correctly once it is known which family it came from.
     */
    public final static int TRANSMISSION_CIRCLE_DETAIL = 2002;
    //    ICIRCLE model
    public final static int TRANSMISSION_NEW_FRIENDS_MODULE = 2004;
    public final static int TRANSMISSION_IM_GROUP_MODULE = 1055;
    //    MSG model
    public final static int TRANSMISSION_FOLLOW_MSG = 4010;
    public final static int TRANSMISSION_SYSTEM_MSG = 5010;
    //    IFAST model
    public final static int TRANSMISSION_STK_MSG = 6001;
    /**
     * TRANSMISSION_GENERAL (1000) and TRANSMISSION_GENERAL_FOR_DISPLAY (1001) fall in the
     * NOTIFICATION range, and 1001 equals NOTIFICATION_PTF_MODULE.
     */
    public final static int TRANSMISSION_GENERAL_FOR_DISPLAY = 1001;
    public final static int TRANSMISSION_GENERAL = 1000;
    //    SOptWebActivity
    public final static int TRANSMISSION_WEB_ACTIVITY = 7001;
    //    UserMainpageActivity
    public final static int TRANSMISSION_USER_MAINPAGE = 8001;
    //    UserCardActivity
    public final static int TRANSMISSION_USER_CARD = 8002;
    //    ContactServiceActivity
    public final static int TRANSMISSION_CUSTOM_SERVICE = 9001;
    //    SOptPtfActivity
    public final static int TRANSMISSION_PTF_DETAIL = 3001;
    //   CircleContentDetailActivity
    public final static int TRANSMISSION_VIEW_POINT = 11001;

    /**
     * 2007 continues a 200x series with MARKET_MULTI_DEVICE_LOGIN (2008), OPEN_ACCOUNT_SUCCESS
     * (2009) and NOTIFICATION_QUOT_L2 (2010), declared further down. None of these four values
     * repeats another among them.
     */
    public final static int TRANSMISSION_MULTI_DEVICE_LOGIN = 2007;
    public final static int TRANSMISSION_MY_ADVISER_LIST_CHANGED = 12009;


    /*****************************************************************************************************************************************************/
    public static final String RECEIVE_PUSH_MESSAGE = "receive_push_message";

    /****************************************************************************************************************************************************/

    public static final int MAX_STK_NUM_IN_PTF = 20;


    /**
     * Several response codes repeat values from other groups: 1001, 1004 and 1006 appear among the
     * NOTIFICATION codes, and 11001 is both CODE_FINANCIAL_NO_QUOTA and TRANSMISSION_VIEW_POINT.
     */
    public static final int CODE_FEED_DETAIL_PRESENT = 1001;

    public static final int CODE_FORCE_UPDATE = 1004;

    public static final int CODE_SESSTION_INVALUE = 1006;

    public static final int CODE_GUEST_FORBIDDEN = 1111;

    public static final int CODE_NOT_ALLOW_TO_VIEW_PTF = 2022;
    public static final int CODE_VIEWPOINT_NOT_EXIT = 10016;
    public static final int CODE_FINANCIAL_NO_QUOTA = 11001;
    public static final int CODE_FINANCIAL_ACCOUNT_EMPTY = 11003;
    /**
     * Despite the shared CODE_FINANCIAL prefix, 1300 and 1301 sit far below the 11001 and 11003 of
     * the other financial codes.
     */
    public static final int CODE_FINANCIAL_INPUT_PWD_ERROR_LIMIT = 1300;
    public static final int CODE_FINANCIAL_INPUT_PWD_ERROR = 1301;
    public static final int CODE_MUTI_BRK_BIND = 2104;
    public static final int CODE_NOT_TRANSING_TIME = 2105;
    /**
     * This is a String, unlike the int codes around it, so it must be compared with equals, not
     * ==.
     */
    public static final String ERROR_SHOW_MSG = "EM000001";
    public static final int CODE_FOR_TOAST = 888;
    public static final int CODE_CREATE_PTF_FIRST = 1050;
    public static final int NEED_REGISTER_PHONE = 1022;

    public static final String IS_INTENT = "is_intent";
    public static final String IS_IPO_DARK = "is_ipo_dark";

    public static final String WEB_URL = "web_url";


    public static final int US_STATEMENT_SHOW_FORM_SETTING = 10;


    /****************************************************************************************************************************************************/
    public static final String MY_ASSET = "MY_ASSET";
    public static final String AI_ADVISE = "AI_ADVISE";

    /****************************************************************************************************************************************************/
    /**
     * User Login info
     */
    public static final String USER_INFO = "user_info";
    public static final String FUND_ACCOUNT_INFO = "fund_account_info";
    public static final String FUND_ACCOUNT_TYPE = "fund_account_type";


    /****************************************************************************************************************************************************/

    public static final int EVENT_REQUEST_SUCCESS = 0;
    /**
     * The EVENT values (0, 3 and 16 to 21) and the CONDITION and METHOD values (294, 297 and 304
     * to 307) share one int space with no repeats among them.
     */
    public static final int EVENT_SWITCH_COLOR_SETTING = 3;

    public static final int CONDITION_DONE = 297;
    public static final int METHOD_POP_ALL_ACTIVITY = 294;

    public static final int METHOD_CHECK_SIMULATE = 305;
    public static final int METHOD_CHECK_OPTION = 306;
    public static final int METHOD_CHECK_MARKET = 307;
    public static final int CONDITION_REFRESH = 304;

    public static final int EVENT_TRADE_DATA_CHANGED = 16;
    public static final int EVENT_TRADE_LOGIN_SUCCESS = 17;
    public static final int EVENT_TRADE_EXIT_LOGIN = 18;

    public static final int EVENT_OPEN_TRADE = 21;
    public static final int EVENT_OPEN_NEWS = 19;
    public static final int EVENT_CLOSE_GUIDE = 20;

/***************************************规则*************************************************************/

    public static final String ALL = "A";
    public static final String YES = "Y";
    public static final String NO = "N";

    public static final String SP_FINGERPRINT_IV = "_fingerprint_iv";
    /**
     * Double.MIN_VALUE is the smallest positive double, about 4.9E-324, so this default is greater
     * than zero.
     */
    public static final double DEFAULT_MAX_BUY_MONEY = Double.MIN_VALUE;
    /**
     * Long.MIN_VALUE is the most negative long, -9223372036854775808, so these two defaults are
     * below zero, unlike DEFAULT_MAX_BUY_MONEY.
     */
    public static final long DEFAULT_MAX_BUY_STOCKS = Long.MIN_VALUE;
    public static final long DEFAULT_MAX_SELL_STOCKS = Long.MIN_VALUE;
    /**
     * 1.0E6D is 1,000,000.0.
     */
    public static final double DEFAULT_SIMU_CASH = 1.0E6D;
    /**
     * DEFAULT_DISPLAY and DEFAULT_NUMBER hold the same text "--", so comparing with equals cannot
     * tell which of the two produced a value.
     */
    public static final String DEFAULT_DISPLAY = "--";
    public static final double DEFAULT_DOUBLE = -999999.99;
    public static final double DEFAULT_DOUBLE_ZERO = 0d;
    public static final String DEFAULT_NUMBER = "--";
    public static final String DEFAULT_STRING = "";

    public static final String IS_DISPLAY_TODAY_PROFIT = "is_display_today_profit";
    public static final String UNKNOW = "unknow";
    public static final String APPLICATION_ID_GOOGLE_PLAY = "com.valbetor.android.valbetor.customized";
    public static final int ADVISER_MSG_COMMENT = 10004;
    /**
     * ADVISER_MSG_COMMENT (10004) follows the ISQUARE run from 10001 to 10003, and
     * CHANNEL_PRIZE_DLG_MSG (12016) fills a gap in the UNREAD_MSG run.
     */
    public static final int  CHANNEL_PRIZE_DLG_MSG = 12016;
    public static final int DEVICE_PHONE = 1;
    public static final String KEY_PAGE_CONFIG_OPTIONAL = "key_page_config_optional";
    /**
     * Each SWITCH value is a distinct power of two, so several can be combined with | and tested
     * with &. Example: SWITCH_ALLOW_TO_BE_SEARCHED | SWITCH_TRADE_NOTIFY is 2 | 32 = 34, and (34 &
     * 32) != 0 while (34 & 4) == 0.
     */
    public static final int SWITCH_ALLOW_TO_BE_RECOMMENTED = 1;
    public static final int SWITCH_ALLOW_TO_BE_SEARCHED = 2;
    public static final int SWITCH_ALLOW_TO_PUSH_MARKET_NEWS = 4;
    public static final int SWITCH_VERIFY_IN_ADD_CONTACK = 8;
    public static final int SWITCH_TRADE_NOTIFY = 32;
    public static final int SWITCH_PERSONALIZED_PUSH = 512;
    public static final int SWITCH_DEVICE_INFO = 1024;
    /**
     * USE_KB and FONT values are small numbers starting at 0. FONT_BIG is 1 and FONT_SMALL is 2,
     * so comparing them as numbers does not rank them by size.
     */
    public static final int USE_KB_CUSTOM = 0;
    public static final int USE_KB_SYSTEM = 1;
    public static final int USER_IS_BLOCK = 40012;
    public static final int FONT_NORMAL = 0;
    public static final int FONT_BIG = 1;
    public static final int FONT_SMALL = 2;

    /**
     * ON is 0 and OFF is 1, so reading the value as a 0/1 boolean gives the opposite meaning.
     */
    public static final int MARKET_DISPLAY_SETTING_ON = 0;
    public static final int MARKET_DISPLAY_SETTING_OFF = 1;

    /**
     * 0x0100 is 256. Together with 0x0040 (64), 0x0080 (128) and 0x0010 (16) below and the decimal
     * flags above, the SWITCH values fill each bit from 1 to 1024 once, so a new flag needs 2048
     * or higher.
     */
    public static final int SWITCH_PROTOCOL = 0x0100;

    public static final String PART_2 = "SZKK";

    // 是否是暗盘订阅成功弹窗
    public static final int SWITCH_IPO_SHOW_DIALOG = 0x0040;
    public static final int SWITCH_ADD_TO_RECENT_OPTIONAL = 0x0080;

    public static final int SWITCH_OPTIONAL_STK_SORT = 0x0010;


    /**
     * 开户相关宏定义
     */
    public static final int OPEN_ACCOUNT_SUCCEED = 13000;
    /**
     * OPEN_ACCOUNT_SUCCEED (13000) and OPEN_ACCOUNT_SUCCESS (2009) have different values despite
     * their similar names, so one cannot be used in place of the other.
     */
    public static final int OPEN_ACCOUNT_SUCCESS = 2009;

    public static final int MARKET_MULTI_DEVICE_LOGIN = 2008;
    public static final int NOTIFICATION_QUOT_L2 = 2010;
}
