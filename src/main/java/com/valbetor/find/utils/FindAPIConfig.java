/*
 * Builds absolute endpoint addresses for the find module from one mutable host string and a table
 * of path constants. Each private helper appends a fixed port to SERVER_ADDRESS, and each public
 * getXxxApiUrl method pairs one helper with a path the caller supplies. The caller decides which
 * server a path goes to, because nothing in the constants binds a path to a port. Most constants
 * are relative paths or page routes meant for those helpers. A few hold complete URLs and must be
 * used as they are, since passing them through a helper would put a second host in front.
 */
package com.valbetor.find.utils;

public class FindAPIConfig {
	/**
	 * Not final: the helpers read it on every call, so assigning a new host changes all URLs built
	 * afterwards, but not constants such as SERVER_ONLINE_SERVICE that already spell out their
	 * host.
	 */
	public static String SERVER_ADDRESS = "https://server.example";

	/**
	 * Web page host on port 9003; it is reached only through getWebApiUrl, which FindUtils uses
	 * for the news and account-opening pages.
	 */
	private static String getApiUrl() {
		{
			return SERVER_ADDRESS + ":9003";
		}
	}
	/**
	 * Complete address fixed at compile time; it names the same path as API_ONLINE_SERVICE on the
	 * web port but does not follow later changes to SERVER_ADDRESS.
	 */
	public static final String SERVER_ONLINE_SERVICE = "https://server.example:9003/webstatic/9f/kf.html";

	/**
	 * Port 9001; only getQuoApiUrl reaches it.
	 */
	private static String getMarketServer() {
		{
			return SERVER_ADDRESS + ":9001";
		}
	}

	/**
	 * Port 9000, the same host and port as getCommonServer, so user paths and common paths
	 * currently reach one endpoint.
	 */
	private static String getUserServer() {
		{
			return SERVER_ADDRESS + ":9000";
		}
	}

	/**
	 * Port 9002, reached through getPtfApiUrl.
	 */
	private static String getPtfServer() {
		{
			return SERVER_ADDRESS + ":9002";
		}
	}

	private static String getCommonServer() {
		{
			return SERVER_ADDRESS + ":9000";
		}
	}

	/**
	 * Port 9005, reached through getNewAdviserApiUrl.
	 */
	private static String getNewAdviseServer() {
		{
			return SERVER_ADDRESS + ":9005";
		}
	}

	/**
	 * Plain concatenation with no separator handling, so the path must start with '/'; for example
	 * getCommonApiUrl(API_MSG_READ_RECORD) gives SERVER_ADDRESS +
	 * ":9000/common_api/msg_read_record". A null path is not checked and appends the text "null".
	 */
	public static String getCommonApiUrl(String url) {
		return getCommonServer() + url;
	}

	public static String getUserApiUrl(String url) {
		return getUserServer() + url;
	}

	public static String getPtfApiUrl(String url) {
		return getPtfServer() + url;
	}

	/**
	 * Sends paths to the market server on port 9001.
	 */
	public static String getQuoApiUrl(String url) {
		return getMarketServer() + url;
	}

	public static String getNewAdviserApiUrl(String url) {
		return getNewAdviseServer() + url;
	}

	/**
	 * Used for page routes such as URL_OPEN_ACCOUNT; constants holding a full URL must not go
	 * through it, or the result would contain two hosts.
	 */
	public static String getWebApiUrl(String url) {
		return getApiUrl() + url;
	}

	/**
	 * Adviser paths; the prefix does not select a server, so callers must choose the matching
	 * getXxxApiUrl helper themselves.
	 */
	public static final String API_FETCH_ADVISER_SQUARE_INDEX = "/adviser/square_index";
	public static final String API_FETCH_ADVISER_NOTE_LIST = "/adviser/fetch_adviser_note_list";
	public static final String API_FETCH_VIEWPOINT_LIST = "/adviser/fetch_viewpoint_list";
	public static final String API_SAVE_ADVISER_VIEWPOINT = "/adviser/save_adviser_viewpoint";
	public static final String API_FETCH_VIEWPOINT_COMMENTS = "/adviser/fetch_viewpoint_comments";
	public static final String API_SAVE_VIEWPOINT_INTERACTION = "/adviser/save_viewpoint_interaction";
	public static final String API_DELETE_VIEWPOINT_INTERACTION = "/adviser/delete_viewpoint_interaction";
	public static final String API_FETCH_ATTENTION_VIEWPOINT_LIST = "/adviser/fetch_my_viewpoint_list";
	public static final String API_ADVISER_BUILD_FANS = "/adviser/build_fans_relations";
	public static final String API_FETCH_VIEWPOINT_DETAIL = "/adviser/fetch_viewpoint_detail";
	public static final String API_DEL_FANS = "/adviser/del_fans";
	public static final String API_FETCH_VIEWPOINT_LIKES = "/adviser/fetch_viewpoint_likes";

	public static final String API_FETCH_FRIENDS = "/user_api/fetch_friends";
	public static final String API_GET_NEW_FANS = "/user_relationship_api/get_latest_name_list";

	public static final String API_FETCH_USER_INFO = "/user_api/fetch_user_info";
	public static final String API_DEL_FRIEND = "/user_api/del_friend";
	public static final String API_SEARCH_FRIEND = "/user_api/search_users";
	public static final String API_UPLOAD_CONTACTS = "/user_api/upload_contacts";
	public static final String API_SEARCH_FRIEND_BY_PHONE = "/user_api/search_user";
	public static final String API_SEND_ADD_REQUEST = "/user_api/send_add_request";
	public static final String API_FETCH_NEW_FRIENDS = "/user_api/fetch_new_friends";
	public static final String API_FETCH_USERS_RECOMMEND = "/user_api/get_users_recommend";
	public static final String API_GET_USER_HOME_ICONS = "/user_api/fetch_discover_icon";

	public static final String API_CAN_RECOMMEND = "/user_api/is_friend_recommend";
	public static final String API_GET_USER_DYNAMIC = "/dynamic_api/get_user_dynamic";
	public static final String API_DYNAMIC_COMMENT_LIST = "/dynamic_api/get_comment_detail";
	public static final String API_UPLOAD_IMAGE = "/dynamic_api/upload_iamge";
	public static final String API_USER_SET_REMARK = "/user_api/set_friend_cmnt";
	public static final String API_UPDATE_PTF_INFO = "/ptf_api/update_ptf_info";
	public static final String API_REPORT_USER = "/dynamic_api/report_user";
	public static final String API_GET_REPORT_TYPE_LIST = "/dynamic_api/get_report_type";
	public static final String API_IS_SUBSRIBE_STOCK = "/ipo_api/is_subsribe_stock";
	public static final String API_MSG_READ_RECORD = "/common_api/msg_read_record";

	public static final String API_NEW_STOCK_BUY_COW_MAN = "/user_api/ipo_genius_show";
	/**
	 * Ends with '?', so callers append the query string directly without adding a separator.
	 */
	public static final String API_IPO_BEST_BUY_URL = "/valbetor/others/ipo/index.html?";
	public static final String API_IS_MEDIA_SHOW = "/user_api/is_media_show";

	public static final String API_CREATE_SIMU_PTF = "/ptf_api/create_simu_ptf";
	public static final String API_DELETE_PTF = "/ptf_api/delete_ptf";
	public static final String API_CREATE_PTF_FROM_BROKER_BALANCE = "/ptf_api/crt_ptf_frm_brk";
	public static final String API_SIMU_HIS_ORD_LIST = "/ptf_api/get_simu_his_order_list";
	public static final String API_FETCH_PTF = "/ptf_api/fetch_ptf";
	public static final String FETCH_HOT_RECOMMEND = "/mktinfo_api/fetch_hot_recommend";
	public static final String API_GET_SIMU_BAL_DTL = "/ptf_api/fetch_simu_ptf_balance_detail";
	public static final String API_SELECT_POLICY_LIST = "/mktinfo_api/fetch_select_policy_list";
	public static final String API_SIMU_PTF_ORD = "/ptf_api/simu_order";
	public static final String GET_QUOTATION = "/mktinfo_api/get_quot";
	public static final String API_GET_USER_BLOCK_VISIBLE = "/user_relationship_api/get_user_list_blocked";
	public static final String API_GET_USER_ISBLOCK = "/user_relationship_api/isBlackUser";
	public static final String API_GET_USER_NAME_LIST = "/user_relationship_api/get_name_list";

	public static final String API_WRITE_NOTE = "/ptf_api/write_note";
	public static final String API_GET_PTF_INFO = "/ptf_api/get_ptf_info";
	public static final String API_GET_SAVE_DRAFT = "/ptf_api/save_draft";
	public static final String API_GET_DRAFT_LIST = "/ptf_api/get_draft_list";
	public static final String API_DELETE_DRAFT = "/ptf_api/del_draft";
	public static final String API_FIND_HOTSHOT_NOTE = "/ptf_api/find_hotshot_note";
	public static final String API_GET_PTF_NOTE = "/ptf_api/get_ptf_note";
	public static final String API_GET_NOTE_COMMENTLIST = "/ptf_api/get_comments_all";
	public static final String API_DELETE_NOTE = "/ptf_api/delete_note";
	public static final String API_POST_COMMENT = "/ptf_api/post_comment";
	public static final String API_GET_NOTE_DETAIL = "/ptf_api/get_note_info";
	public static final String API_GET_PTF_FOLLOWER = "/ptf_api/get_ptf_follower";

	//公告
	public static final String API_GET_NOTICE = "/common_api/get_notice";
	public static final String API_GENIUS_SIGNAL = "/mktinfo_api/fetch_genius_signal";
	public static final String API_IPO_BEST_URL = "/mktinfo_api/fetch_iporate_stock";

	/**
	 * The part after '#' is a client-side route inside one page; a query, as in IPO_STRATEGY_PAGE,
	 * has to stay before the '#' because the fragment is not sent to the server.
	 */
	public static final String API_IPO_NIU_USER = "/valbetor/others/ipo/index.html#/ipo/signal";
	public static final String API_IPO_USER = "/valbetor/others/ipo/index.html#/ipo/atm/home";
	public static final String API_IPO_GOOD = "/valbetor/others/ipo/index.html#/ipo/optimization";
	public static final String API_IPO_STRATEGY = "/valbetor/others/ipo/index.html#/ipo/strategy";
	public static final String API_IPO_SQUARE = "/valbetor/others/ipo/index.html#/ipo/square";
	/**
	 * Same page as the hash-route constants above but without a route, so callers add their own
	 * fragment or query.
	 */
	public static final String API_IPO_SQUARE_DETAILS = "/valbetor/others/ipo/index.html";
	public static final String API_IPO_CAN_APPLY = "/valbetor/others/ipo/index.html#/ipo/cal/can_apply";
	public static final String API_STOCK_FANCY = "/user_api/fetch_guess_stock_isup";
	public static final String API_STOCK_FANCY_SAVE = "/user_api/save_guess_stock_isup";

	//根据后台返回数据，查看该页面是否展示
	public static final String API_PAGE_CONFIG = "/user_api/fetch_config_page_function";

	/**
	 * Relative form of SERVER_ONLINE_SERVICE, for use with getWebApiUrl.
	 */
	public static final String API_ONLINE_SERVICE = "/webstatic/9f/kf.html";

	/**
	 * Format template with two placeholders filled in order, userId first and sId second, before
	 * the path is joined to a server.
	 */
	public static final String API_ADD_WX_FRIEND_URL = "/webstatic/register/card.html?userId=%1s&sId=%2s";
	//金豆猫
	public static final String API_GOLDEN_BEAN = "/valbetor/golden-bean/index.html";

	//获取所有消息组最后一条数据
	public static final String API_GET_MSG_GROUP = "/common_api/get_message_group";
	public static final String API_GET_MSG_DETAIL = "/common_api/get_message_detail";
	public static final String API_READ_MESSAGE = "/common_api/set_message_read";

	// 获取广告位配置信息
	public static final String API_GET_AD_LINK = "/common_api/find_ad_link";

	// 开户 （一键）
	public static final String URL_OPEN_ACCOUNT = "/valbetor/open-account/index.html";

	// 新闻 发现
	public static final String URL_NEWS_DISCOVER = "/webstatic/Infomation/index.html";
	//客服中心
	public static final String URL_CUSTOMER_SERVICE = "/webstatic/helpCenter1/help.html";
	//推广大使
	public static final String URL_RECOMMEND_FRIENDS = "/valbetor/active/2019/official-friends-invite/index.html?channelId=666";
	// 是否A股开户
	public static final String URL_A_OPEN_LIST = "/user_api/findAshareCompany";
	// A股开户
	public static final String URL_A_OPEN = "https://appkh.lczq.com/m/openAccount/views/account/index.html?branch_no=104&sign_channel=9";
	// IPO打新策略:详情
	public static final String IPO_STRATEGY_PAGE = "/valbetor/others/ipo/index.html?backApp=1#/ipo/strategy";
	// IPO打新策略列表
	public static final String IPO_SINGAL_PAGE = "/valbetor/others/ipo/index.html?backApp=1#/ipo/strategy_list";
	// IPO打新信号：详情
	public static final String IPO_SINGAL_DETAIL_PAGE = "/valbetor/others/ipo/index.html?backApp=1";
	// 明细
	public static final String URL_STRATEGY_LIST = "/valbetor/others/ipo/index.html#/ipo/strategy_list";
	/**
	 * Hash route into the income page; anything appended to it lands inside the fragment, not in
	 * the query.
	 */
	public static final String URL_INCOME_LIST = "/valbetor/others/invest/income/index.html#/income_list";

	/**
	 * Page path with no query or route; callers may add parameters with FindUrlUtil, which inserts
	 * the first '?'.
	 */
	public static final String URL_INTEGRAL_SYSTEM = "/valbetor/integral-system/index.html";

	//活动中心
	public static final String URL_AWARD_CENTER = "/valbetor/active-center/index.html";
	//活动中心
	public static final String API_ACTION_CENTER = "/webstatic/activesCenter/index.html";
	//个股圈分享
	public static final String URL_STOCK_CIRCLE_SHARE = "/valbetor/others/stockcircle/index.html?noteId=";
	/**
	 * Ends with '/' after the hash, so callers append a further route segment.
	 */
	public static final String URL_STOCK_SERVICE_URL = "/valbetor/main/index.html#/security-service/";

	//打赏正式
	public static final String URL_REWARD_VP_RELEASE = "https://reward.example/valbetor/others/invest/pay/reward.html";
	//打赏测试
	public static final String URL_REWARD_VP_DEBUG = "http://reward-staging.example/valbetor/others/invest/pay/reward.html";

	/**
	 * Returns the release reward address as its own literal rather than reading
	 * URL_REWARD_VP_RELEASE, so editing that constant or URL_REWARD_VP_DEBUG does not change this
	 * result.
	 */
	public static String getRewardUrl() {
		return "https://reward.example/valbetor/others/invest/pay/reward.html";
	}
}
