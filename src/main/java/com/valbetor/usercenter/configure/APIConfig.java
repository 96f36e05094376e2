/*
 * Builds the app's server URLs from one mutable base address. Each service getter appends its own
 * port, and the get...ApiUrl helpers then append an endpoint path, usually one of the constants
 * below. Every getter reads SERVER_ADDRESS again on each call, so reassigning it redirects all
 * URLs built afterwards. getOpenAccountUrl and getUnLockUrl also append query parameters for their
 * pages.
 */
package com.valbetor.usercenter.configure;

import com.valbetor.common.theme.ThemeManager;

public class APIConfig {
    /**
     * Holds the scheme and host with no port or trailing slash; each server getter appends ":port"
     * directly to it.
     */
    public static String SERVER_ADDRESS = "https://api.example";

    /**
     * The common and user servers share port 9000, so getCommonApiUrl and getUserApiUrl give the
     * same URL for the same path.
     */
    public static String getCommonServer() {
        return SERVER_ADDRESS + ":9000";
    }

    public static String getTradeServer() {
        return SERVER_ADDRESS + ":7708";
    }

    private static String getUserServer() {
        return SERVER_ADDRESS + ":9000";
    }

    private static String getWebServer() {
        return SERVER_ADDRESS + ":9003";
    }

    public static String getMedalServer() {
        return SERVER_ADDRESS + ":9012";
    }

    private static String getMarketManagerServer() {
        return SERVER_ADDRESS + ":9007";
    }

    /**
     * 获取行情服务器地址
     */
    public static String getMktServer() {
        return SERVER_ADDRESS + ":9001";
    }

    /**
     * Paths are joined as given, so they need their leading slash; for example,
     * getCommonApiUrl(API_FETCH_CAPTCHA) gives SERVER_ADDRESS + ":9000/user_api/fetch_captcha".
     */
    public static String getCommonApiUrl(String api) {
        return getApiUrl(getCommonServer(), api);
    }

    public static String getTradeApiUrl(String api) {
        return getApiUrl(getTradeServer(), api);
    }

    public static String getUserApiUrl(String api) {
        return getApiUrl(getUserServer(), api);
    }

    public static String getMarketApiUrl(String api) {
        return getApiUrl(getMktServer(),api);
    }

    public static String getWebApiUrl(String api) {
        return getApiUrl(getWebServer(), api);
    }

    /**
     * Plain string concatenation with no separator and no encoding; a null api becomes the text
     * "null".
     */
    private static String getApiUrl(String baseUrl, String api) {
        return baseUrl + api;
    }

    /**
     * Builds the URL by direct concatenation rather than through getApiUrl, with the same result,
     * on port 9007.
     */
    public static String getMarketManagerApiUrl(String api) {return getMarketManagerServer()+api;}

    public static String getMedalApiUrl( String api){
        return getApiUrl(getMedalServer(), api);
    }

    /**
     * The result has this shape: the web-server page, then ?skin=black or ?skin=white, then
     * &_upload= with the current time in milliseconds, then &isnew=y or &isnew=n, and finally
     * "#/".
     */
    public static String getOpenAccountUrl(boolean isHideTip) {
        StringBuilder url = new StringBuilder();
        url.append(getWebApiUrl("/valbetor/open-account/index.html"));
        // A theme value of 2 selects the black skin; any other value gets white.
        if(ThemeManager.getInstance().getTheme() == 2) {
            url.append("?skin=black");
        } else {
            url.append("?skin=white");
        }
        // The millisecond timestamp makes each generated URL differ from the previous one, even
        // when the other inputs are the same.
        url.append("&_upload=").append(System.currentTimeMillis()).append("&isnew=").append(isHideTip ? "y" : "n").append("#/");
        return url.toString();
    }

    /**
     * Appends sessionId, account, certType and returnPage, the last taken from type, without any
     * URL encoding.
     */
    public static String getUnLockUrl(String session, String account, int certType, int type ,String phone){
        StringBuilder sb = new StringBuilder();
        sb.append(getWebApiUrl("/valbetor/others/reset/index.html"));
        sb.append("?sessionId=").append(session);
        sb.append("&account=").append(account);
        sb.append("&certType=").append(certType);
        sb.append("&returnPage=").append(type);
        // phone is appended as-is, with no key or "&" before it, so any parameter name and
        // separator must already be part of the passed string; null adds "null".
        sb.append(phone);
        return sb.toString();
    }


    //註冊
    public static final String API_FETCH_CAPTCHA = "/user_api/fetch_captcha";
    //登出
    public static final String API_USER_LOGOUT = "/user_api/user_logout";
    // 获取用户基本信息
    public static final String API_FETCH_USER_INFO = "/user_api/fetch_user_info";
    // 修改用户基本信息
    public static final String API_SET_NICKNAME = "/user_api/set_nick_name";
    public static final String API_SET_SIGNATURE = "/user_api/set_user_signature";
    public static final String API_SET_GENDER = "/user_api/set_user_gender";
    public static final String API_SET_EMAIL = "/user_api/set_email";

    public static final String API_UPDATE_PHONENUM = "/user_api/update_user_phone_num";
    public static final String API_VALID_BIND_PHONE = "/user_api/valid_bind_phone";

    public static final String API_UPDATE_PWD = "/user_api/update_pwd";

    public static final String API_CHECK_PWD = "/user_api/check_pwd";
    // 修改用户头像
    public static final String API_UPLOAD_USER_ICON = "/user_api/upload_user_icon";

    public static final String API_UPLOAD_IMAGE = "/common_api/upload_image";

    // 清理未阅读金豆红点
    public static final String API_CLEAR_GOLD_BEAN = "/gold_api/unReadGoldRed";

    public static final String API_GET_USER_SWITCH = "/user_api/get_user_switch";

    public static final String API_SET_USER_SWITCH = "/user_api/set_user_switch";
    // 获取新闻收藏列表的内容
    public static final String API_GET_FAVOR_NEWS = "/mktinfo_api/fetch_favor_news";
    // 收藏或取消新闻
    public static final String API_MANAGER_FAVOR_NEWS = "/mktinfo_api/favor_news";

    public static final String API_FIN_QUOTATION_DATE = "/mktmgr_api/find_package_expire_date";

    /**
     * Like the other constants here, this holds only a path; a server prefix must be added before
     * it can be used.
     */
    public static final String URL_CUSTOMER_SERVICE = "/webstatic/helpCenter1/help.html";

    public static final String URL_NEWS_DETAIL = "/webstatic/Infomation/newsdetail.html";
    //个人中心接口
    public static final String API_USER_CENTER_INFO = "/user_api/find_user_info";

    public static final String API_USER_FEEDBACK = "/user_api/user_feedback";

    public static final String API_CONFIG_PAGE_FUNCTION = "/user_api/fetch_config_page_function";

    public static final String WEB_USER_AGREEMENT = "/webstatic/page/user_agreement.html";

    public static final String API_ONLINE_SERVICE = "/webstatic/9f/kf.html";

    public static final String API_USER_FETCH_SYSTEM_MESSAGE = "/user_api/fetch_system_message";

    // 用户账户资金相关接口
    public static final String API_FETCH_ACCOUNT_DATA = "/user_api/fetch_account_data";

    public static final String URL_INTEGRAL_SYSTEM = "/valbetor/integral-system/index.html";

    public static final String URL_AWARD_CENTER = "/valbetor/active-center/index.html";

    /**
     * Equals the literal that getOpenAccountUrl uses, but the two are separate strings, so
     * changing one does not change the other.
     */
    public static final String URL_OPEN_ACCOUNT = "/valbetor/open-account/index.html";
    // 获取未阅读金豆红点
    public static final String API_UNREAD_GOLD_BEAN = "/gold_api/getUnReadGoldRed";

    public static final String API_USER_LEVEL_INFO = "/level_api/getUserLevelInfo";

    public static final String API_CHECK_UPDATE = "/common_api/app_update_check";

    /**
     * Equals the literal in getUnLockUrl, and is likewise a separate string.
     */
    public static final String URL_BENBEN_UNLOCK = "/valbetor/others/reset/index.html";

    public static final String API_NOT_FAMILLIA_EQUIPMENT = "/user_api/notFamiliaEquipment";

    public static final String API_GOLDEN_BEAN = "/valbetor/golden-bean/index.html";

   //E动态口令绑定开关
    public static final String  API_E_TOKEN_BIND_UNBIND = "/user_api/on2Off_bind_token";
    //E动态口令开关
    public static final String  API_E_TOKEN_ON_OFF = "/user_api/control_token";
    //E动态口令校验
    public static final String API_E_TOKEN_VERIFICATION = "/user_api/dynamic_code_auth";

    public static final String API_TRADE = "/api/ef";

    public static final String API_SAVE_DEVICE_POLICY="/user_api/saveDevicePolicy";

    public static final String URL_US_L1_DESC = "/webstatic/marketLevel/level1_us.html";

    public static final String API_IS_MEDIA_SHOW = "/user_api/is_media_show";

    public static final String API_IS_HK_IP = "/user_api/isHongKongMacaoIP";

    
    public static final String API_USER_VIP_INFO = "/userVip/getVipUserInfo";

    //获取是否展示《美股行情声明》的接口
    public static final String API_US_MARKET_STATE_IS_SHOW = "/user_api/is_investor_stmt/";

    //获取《美股行情声明》的接口
    public static final String URL_US_MARKET_STATEMENT = "http://nasdaqtrader.com/content/AdministrationSupport/AgreementsData/subagreemstandalone.pdf";

    /**
     * Unlike most paths here, it ends with a slash, as do the is-show and save paths for the same
     * statement.
     */
    public static final String API_US_MARKET_STATE_REF = "/user_api/find_investor_stmt/";

    //美股行情声明的查看记录上传接口
    public static final String API_US_MARKET_STATE_REF_SAVE = "/user_api/save_investor_stmt/";

    public static final String API_INTERNATIONAL_CONFIG = "/user_api/saveOrUpdateUserInternationalConfig";


    //邀好友
    public static final String URL_RECOMMEND_FRIENDS = "/valbetor/active/2019/official-friends-invite/index.html?channelId=666";

    //股票解禁服务
    public static final String URL_STOCK_SERVICE_URL = "/valbetor/main/index.html#/security-service/";

    public static final String H5_SERVICE_QUOTATION = "/valbetor/others/quotes/index.html";


    // 拉黑用户
    public static final String API_SET_USER_BLOCK = "/user_relationship_api/block_user";

    /**
     * Uses the same /user_relationship_api prefix as API_SET_USER_BLOCK.
     */
    public static final String API_DELETE_USER_BLOCK = "/user_relationship_api/release_user_blocked";

    public static final String API_ACTION_CENTER = "/webstatic/activesCenter/index.html";

    // 消息读取记录
    public static final String API_MSG_READ_RECORD = "/common_api/msg_read_record";

    //获取用户等级接口
    public static final String API_ACTIVATE_LEVEL_INFO = "/activ_api/activateLevel";

     // 获取用户是否提示过交易提示弹窗
     public static final String API_GET_TRADE_NOTICE_STATUS = "/user_api/get_trade_notice_dialog_status";

    //修改用户是否提示过交易提示弹窗
    public static final String API_MODIFY_TRADE_NOTICE_STATUS = "/user_api/modify_trade_notice_dialog_status";
}
