/*
 * Collects string constants used as navigation keys. Most are paths of the form
 * /group/ActivityName, where the first segment groups screens by module: app, user, tra, quo,
 * find, news, userCenter, strategy, action, oa and ipo. Two user constants are plain keys without
 * a leading slash rather than paths. If two constants shared one string, nothing in them would
 * tell the two destinations apart.
 */
package com.valbetor.common.router;

public class RouteConfig {

    public static final String APP_ACTIVITY_ROUTE = "/app/MainActivity";
    public static final String APP_MESSAGE_ACTIVITY_ROUTE = "/app/MessageActivity";

    //用户
    public static final String USER_MAIN_ROUTER = "/user/UserMainActivity";
    /**
     * No leading slash or group, so this is a plain key, not a screen path.
     */
    public static final String USER_LOGIN_REGISTER_SUCCESS_ROUTER = "login_register_success_router";
    public static final String USER_ACCOUNT_MANAGER_ROUTER = "/user/AccountManagerActivity";//账户管理
    public static final String USER_LOGIN = "/user/LoginActivity";
    public static final String USER_REGISTER = "/user/RegisterActivity";
    public static final String USER_AREA_ROUTER = "/user/AreaCodeActivity";
    /**
     * Also a plain key rather than a path; its value repeats the constant's name.
     */
    public static final String USER_IS_ADD_ACCOUNT = "USER_IS_ADD_ACCOUNT";//是否添加账户


    //交易
    public static final String TRA_MAIN_ROUTE = "/tra/TradeMainActivity";
    public static final String TRA_ACTIVITY_ROUTE = "/tra/TradeActivity";
    /**
     * Every trade path begins with /tra/ followed by the activity class name.
     */
    public static final String TRA_GIFT_STK_ROUTE = "/tra/GiftStkShareActivity";
    public static final String TRA_ACCOUNT_DETAIL_ROUTE = "/tra/TradeAccountDetailActivity";


    //quotation
    public static final String QUO_MAIN_ACTIVITY_ROUTE = "/quo/QuoMainActivity";
    /**
     * Quotation routes all use the quo group; the constant names end in ROUTE or PAGE but the
     * values follow the same path form.
     */
    public static final String QUO_SEARCH_STOCK_ACTIVITY_ROUTE = "/quo/StockSearchActivity";
    public static final String QUO_STOCK_DETAIL_ACTIVITY_ROUTE = "/quo/StockDetailActivity";
    public static final String QUO_FINTECH_DETAIL_ACTIVITY_ROUTE = "/quo/JFFinTechDetailActivity";
    public static final String QUO_QUOTION_LIST_PAGE = "/quo/StockUpDownListActivity";
    public static final String QUO_TRAD_INFO_PAGE = "/quo/TradInfoActivity";
    public static final String QUO_QUOTION_INFO_PAGE = "/quo/QuoInfoActivity";


    //find
    public static final String FIND_MAIN_ACTIVITY_ROUTE = "/find/FindMainActivity";
    /**
     * Find group paths; some of these constants end in ROUTE and others in ROUTER, but the values
     * keep one form.
     */
    public static final String FIND_FEED_ACTIVITY_ROUTE = "/find/FeedActivity";
    public static final String FIND_CHAT_ACTIVITY_ROUTE = "/find/ChatActivity";
    public static final String FIND_CHAT_GROUP_ACTIVITY_ROUTE = "/find/ChatGroupActivity";
    public static final String FIND_CHAT_OOM_ACTIVITY_ROUTE = "/find/ChatRoomActivity";
    public static final String FIND_USER_INFO_ACTIVITY_ROUTE = "/find/UserInfoActivity";
    public static final String FIND_SELECT_FRIEND_ACTIVITY_ROUTE = "/find/SelectFriendActivity";
    public static final String FIND_NEW_FEED_ACTIVITY_ROUTE = "/find/NewFeedActivity";
    public static final String FIND_ADVISER_ROUTE = "/find/AdviserActivity";
    /**
     * Same activity name as APP_MESSAGE_ACTIVITY_ROUTE; the find group keeps the two paths
     * distinct.
     */
    public static final String FIND_MESSAGE_ACTIVITY_ROUTER = "/find/MessageActivity";//消息列表
    public static final String FIND_ADD_FRIENDS_ROUTER = "/find/AddFriendsActivity";//添加好友
    public static final String FIND_MESSAGE_MSGINFO_ROUTER = "/find/MsgInfoActivity";//系统消息

    //newsSelector
    public static final String NEWS_MAIN_ROUTER = "/news/NewsActivity";//精选

    //userCenter
    public static final String USER_CENTER_MAIN_ROUTER = "/userCenter/UserCenterActivity";
    /**
     * User center constants use the group spelled userCenter, distinct from the user group of the
     * login screens.
     */
    public static final String USER_CENTER_FAVOR_NEWS_ROUTER = "/userCenter/FavorNewsActivity";
    public static final String USER_CENTER_FEED_BACK_ROUTER = "/userCenter/UserFeedbackActivity";//意见反馈
    public static final String USER_CENTER_PERSONAL_INFO_ROUTER = "/userCenter/PersonalInfoActivity";//个人信息
    public static final String USER_CENTER_SET_NICKNAME_ROUTER = "/userCenter/SetNickNameActivity";//设置昵称
    public static final String USER_SETTING_PERSONALITY = "/userCenter/SettingPersonalityActivity";//设置个性签名
    public static final String USER_CENTER_CHANGE_PHONE = "/userCenter/ChangePhoneActivity";
    public static final String USER_CENTER_IMAGE_BROWSER = "/userCenter/ImageBrowserActivity";
    public static final String USER_CENTER_IMAGE_SELECTOR = "/userCenter/ImageSelectorActivity";
    public static final String USER_CENTER_JF_TOKEN = "/userCenter/JfETokenActivity";
    public static final String USER_CENTER_MODIFY_TRADE = "/userCenter/ModifyTradePwdActivity";


    // stockSelector
    public static final String STRATEGY_STOCK_SELECTOR_ROUTE = "/strategy/StockSelectorActivity";
    /**
     * Strategy routes use the strategy group even though the section is labelled stockSelector.
     */
    public static final String STRATEGY_STOCK_NEW_STRATEGY_ROUTE = "/strategy/StrategyNewActivity";
    public static final String STRATEGY_DETAIL_ACTIVITY_ROUTE = "/strategy/StrategyDetailActivity";


    // 行动
    public static final String ACTION_MAIN_ROUTER = "/action/ActionMainActivity";
    /**
     * Despite the OA prefix this path belongs to the action group, while OA_MAIN_ROUTER below uses
     * the oa group.
     */
    public static final String OA_ACTION_MAIN_ROUTER = "/action/ActionActivity";

    //oa
    public static final String OA_MAIN_ROUTER = "/oa/JFWebViewActivity";

    //ipo
    public static final String IPO_INFO_STK_DETAIL = "/ipo/IpoInfoActivity";
    public static final String IPO_INFO_CENTER = "/ipo/IpoInfoCenterActivity";

}
