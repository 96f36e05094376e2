/*
 * Names each themeable UI slot by binding it to one theme attribute id from R.attr. The constant
 * holds only that id. The actual color or drawable is resolved later, for example by
 * ThemeManager.getThemeColor reading the attribute from whichever white or black style is
 * selected. Because resolution happens at lookup time, switching the theme changes every resolved
 * value without touching these constants. Attribute ids are not unique across constants:
 * OPTIONAL_l2_SWITCH and OPTIONAL_GET_l2_BTN share one, as do EMPTY_VIEW_TXT_COLOR and
 * QUOTATION_EVEN, so mapping an id back to a constant is not one-to-one.
 */
package com.valbetor.android.valbetor.theme;

import com.valbetor.android.valbetor.R;

// 多主题管理-设置资源id
public enum ThemeItems {
    // 公共界面背景色
    COMMON_PAGE_BG_COLOR(R.attr.common_bg),
    // 公共文本色
    COMMON_TEXT_COLOR(R.attr.common_stock_title_color),
    // 公共文本(透明度66%)色
    COMMON_TEXT_9966_COLOR(R.attr.common_text_9966_color),
    // 公共文本(透明度99)色
    COMMON_TEXT_ff99_COLOR(R.attr.common_text_ff99_color),
    /**
     * Bound to its own attribute, so each style sets this value separately from the ff99 entry
     * above.
     */
    COMMON_TEXT_ff66_COLOR(R.attr.common_text_ff66_color),
    /**
     * Also a separate attribute; the selected style decides its value, not this constant.
     */
    COMMON_TEXT_REDFF_COLOR(R.attr.common_text_redff_color),
    // 公共分割线
    COMMON_LINE_COLOR(R.attr.common_line_color),
    /**
     * A second, independent line attribute; each style can give it a value different from
     * COMMON_LINE_COLOR.
     */
    COMMON_LINE_COLOR2(R.attr.common_line_color2),

    // 公共背景色, 相当于白天黑夜模式常用的白色和黑色
    COMMON_BLACK_WHITE_BG_COLOR(R.attr.common_black_white_bg_color),
    // 公共背景色, 相当于 白天模式: #f0f0f0, 黑夜模式: #232323
    COMMON_GRAY_WHITE_BG_COLOR(R.attr.common_gray_white_bg_color),
    // 公共红色
    COMMON_RED_ITEM_COLOR(R.attr.common_red_item_color),
    // 公共绿色
    COMMON_GREEN_ITEM_COLOR(R.attr.common_green_item_color),
    /**
     * COMMON_TITLE_COLOR_2 and COMMON_TITLE_COLOR_3 further down bind attributes of their own, so
     * changing this one leaves them as they are.
     */
    COMMON_TITLE_COLOR(R.attr.common_title_color),
    //公用的tab导航栏文字颜色
    COMMON_TAB_TEXT_CHECKED_COLOR(R.attr.common_tab_text_color_selector),
    /**
     * Whether an attribute resolves to a color or to a drawable depends on what the styles store
     * in it. ThemeManager reads plain colors with getThemeColor, and referenced resources with
     * getThemeDrawable or getThemeColorStateList.
     */
    COMMON_TAB_BOTTOM_LINE_COLOR(R.attr.common_tab_bottom_line_drawable),
    /**
     * Separate from COMMON_TEXT_COLOR above, which binds common_stock_title_color rather than
     * common_text_color.
     */
    COMMON_TEXT_COLOR_WHITE_BLACK(R.attr.common_text_color), // 普通的Text颜色, 白天黑夜模式刚好相反, 白天用黑色的, 黑夜用白色的

    // 各种空页面提示文本颜色
    EMPTY_VIEW_TXT_COLOR(R.attr.empty_view_txt_color),

    // RadioGroup通用普通背景色, 选中与normal都是白天黑夜模式区别较大的颜色
    COMMON_RADIOGROUP_BG_COLOR(R.attr.radiogroup_bg_color),

    /**
     * Distinct from POP_BG_COLOR below, which binds pop_bg_color instead of common_pop_bg_color.
     */
    COMMON_POP_BG_COLOR(R.attr.common_pop_bg_color),

    // 弹框背景色
    POP_BG_COLOR(R.attr.pop_bg_color),
    /**
     * A second popup background attribute, defined in each style independently of POP_BG_COLOR.
     */
    POP_BG_COLOR2(R.attr.pop_bg_color2),
    // 弹框item背景色
    POP_ITEM_COLOR(R.attr.pop_item_color),
    /**
     * Resolved from the current style in the same way as the popup colors above, through its own
     * attribute.
     */
    POP_LINE_COLOR(R.attr.pop_line_color),

    // 主页 新闻导航栏颜色
    COMMON_HEADER_NEWS_COLOR(R.attr.common_header_news_color),

    // 新闻tab bar背景色
    TAB_BAR_BG(R.attr.tag_bar_bg),
    // 新闻tab 选中文字颜色
    TAB_SELECTED_TXT_COLOR(R.attr.tag_selected_txt_color),
    // 新闻tab 未选中文字颜色
    TAB_NORMALLY_TXT_COLOR(R.attr.tag_normally_txt_color),
    // 新闻tab 选中指示条颜色
    TAB_INDICATOR_COLOR(R.attr.tag_indicator_color),
    // 普通tab text_color
    TAB_TEXT_COLOR(R.attr.tab_text_color),


    // 行情面板的绿白色
    MARKET_GREEN_WHITE_COLOR(R.attr.market_green_white_color),
    /**
     * Counterpart of the green entry above, bound to a separate attribute.
     */
    MARKET_RED_WHITE_COLOR(R.attr.market_red_white_color),
    // 港股通的红色
    HKSHSZ_RED1(R.attr.hkshsz_red_color1),
    /**
     * This constant and the three around it each bind their own numbered attribute; the styles
     * alone give them values.
     */
    HKSHSZ_RED2(R.attr.hkshsz_red_color2),
    HKSHSZ_YELLOW1(R.attr.hkshsz_yellow_color1),
    HKSHSZ_YELLOW2(R.attr.hkshsz_yellow_color2),

    //OSF_BS最深
    OSF_BS_BUY_BG(R.attr.osf_bs_buy_bg),
    /**
     * Sell-side counterpart of OSF_BS_BUY_BG, bound to a separate attribute.
     */
    OSF_BS_SELL_BG(R.attr.osf_bs_sell_bg),
    /**
     * Selected-state slot; it and OSF_BS_BG_SELECT_SELL below resolve independently of each other.
     */
    OSF_BS_BG_SELECT(R.attr.osf_bs_bg_select),
    OSF_BS_BG_SELECT_SELL(R.attr.osf_bs_bg_select_sell),
    //OSF_BS次深
    OSF_BS_BUY_BG1(R.attr.osf_bs_buy_bg1),
    /**
     * Sell-side counterpart of OSF_BS_BUY_BG1.
     */
    OSF_BS_SELL_BG1(R.attr.osf_bs_sell_bg1),
    //OSF_BS买和卖色块
    OSF_BS_BUY_NORMAL_BG_COLOR(R.attr.osf_bs_buy_normal_bg),
    /**
     * Sell-side counterpart of OSF_BS_BUY_NORMAL_BG_COLOR; both resolve through whichever style is
     * current.
     */
    OSF_BS_SELL_NORMAL_BG_COLOR(R.attr.osf_bs_sell_normal_bg),

    // 自选添加自选股背景色
    OPTIONAL_ADD_STOCK_COLOR(R.attr.optional_add_stock_color),
    // 自选底部文字颜色
    OPTIONAL_BOTTOM_TEXT_COLOR(R.attr.optional_bottom_text_color),
    // 自选底部编辑按钮和背景色
    OPTIONAL_BOTTOM_TEXT_BG_COLOR(R.attr.optional_bottom_text_bg_color),

    /**------------自选类型高亮设置----------*/
    // 买卖框
    OPTIONAL_l2_AREA(R.attr.optional_12_area_color),
    // l2获取入口
    OPTIONAL_l2_SWITCH(R.attr.optional_12_switch_color),
    // 立即查看入口
    OPTIONAL_GET_l2_BTN(R.attr.optional_12_switch_color),
    //自选股涨跌幅方块
    OPTIONAL_GRID_GREEN_COLOR(R.attr.optional_grid_green_color),
    /**
     * With the green entry above and the gray one below, this forms three grid slots, each bound
     * to a separate attribute.
     */
    OPTIONAL_GRID_RED_COLOR(R.attr.optional_grid_red_color),
    OPTIONAL_GRID_GRAY_COLOR(R.attr.optional_grid_gray_color),
    /** --------------------F系列-----------------**/
    // 主页底部tab背景色
    FINTECH_TAB_BG(R.attr.fintech_tab_bg),
    // 顶部tab背景色
    FINTECH_PIN_HEAD(R.attr.fintech_pin_head_bg),
    // 列表头文字颜色
    FINTECH_STK_LIST_HEAD_TEXT(R.attr.fintech_stk_list_head_text),
    // 图表tab背景色
    FINTECH_CHART_TAB_BG(R.attr.fintech_chart_tab_bg),
    // 图表tab被选中的文字颜色
    FINTECH_TAB_SELECTED_TEXT_COLOR(R.attr.fintech_tab_selected_text_color),
    // 表格tab 没有被选中的文字颜色
    FINTECH_TAB_NORMAL_TEXT_COLOR(R.attr.fintech_tab_normal_text_color),
    // 图表各种线条颜色
    FINTECH_CHART_LINE_COLOR(R.attr.fintech_chart_line_color),
    // 列表item值颜色, 白天/黑夜模式刚好相反, 白天黑色, 黑夜白色!
    FINTECH_LIST_ITEM_VALUE_COLOR(R.attr.fintech_list_item_value_color),

    // listview item之间divide颜色
    SEARCH_STOCK_LISTVIEW_ITEM_DIVIDE_DRAWABLE(R.attr.listview_item_divide_drawable),

    //通用EditText
    JF_EDITTEXT_GB(R.attr.jf_edittext_bg),
    /**
     * Text attribute for the same EditText group as JF_EDITTEXT_GB above.
     */
    JF_EDITTEXT_TEXT_COLOR(R.attr.jf_edittext_text_color),

    /**
     * SEARCH_CLEAR_TEXT_COLOR below binds its own attribute, so the two can differ per style.
     */
    SEARCH_BG(R.attr.search_bg),
    SEARCH_CLEAR_TEXT_COLOR(R.attr.search_clear_text_color),
    SHARE_DIALOG_BG(R.attr.share_dialog_bg),
    USER_INFO_RIGHT_ARROW_IMG(R.attr.user_info_right_arrow_img),

    /**
     * Bound to R.attr.acount_search_bg_color exactly as spelled; a style has to define that
     * attribute for a lookup to return a value.
     */
    ACCOUNT_SEARCH_BG_COLOR(R.attr.acount_search_bg_color),
    /**---------------新闻------------------**/
    NEWS_LINE(R.attr.news_line),
    /**
     * Each constant in this news group binds its own news_ attribute, so restyling one leaves the
     * others unchanged.
     */
    NEWS_OPTION_ITEM_LEFT_LINE(R.attr.news_option_item_left_line),
    NEWS_HINT_BG_COLOR(R.attr.news_hint_bg_color),
    NEWS_TOPIC_BG(R.attr.news_topic_bg),
    NEWS_TOPIC_TEXT_COLOR(R.attr.news_topic_text_color),
    NEWS_TOPIC_LINE(R.attr.news_topic_line),
    /**
     * A second topic line attribute, independent of NEWS_TOPIC_LINE above.
     */
    NEWS_TOPIC_LINE_2(R.attr.news_topic_line_2),

    /**--------- 定制交易----------**/
    MARKET_CCT_DETAIL_BG(R.attr.market_cct_detail_bg),
    /**
     * Item-level background, separate from MARKET_CCT_DETAIL_BG above.
     */
    MARKET_CCT_DETAIL_ITEM_BG(R.attr.market_cct_detail_item_bg),

    /**--------- 简单按钮----------**/
    RADIO_TEXT_RED_WHITE_COLOR(R.attr.radio_text_red_white_color),

    /**--------- 资讯 ---------- **/
    // 资讯 顶部tab背景色
    ADVISER_TOP_TAB(R.attr.adviser_top_tab),
    // 我要提问drawable
    ADVISER_VIEW_POINT_LEFT_DRAWABLE(R.attr.view_point_edit_drawable),
    MY_ADVISER_LEFT_DRAWABLE(R.attr.my_adviser_left_drawable),

    /**-------- keyboard-------------- */
    // 自定义键盘toolbar背景颜色
    CUSTOM_KEYBOARD_TOOL_BG_COLOR(R.attr.custom_keyboard_tool_bg_color),

    // 交易页面搜索提示框背景
    TRADE_SEARCH_DIALOG_BG(R.attr.trade_search_dialog_bg),

    /**-------- 空数据 --------**/
    EMPTY_DATA_DRAWABLE(R.attr.recycle_view_empty_drawable),

    /**---------chat---------**/
    CHAT_TITLE_LINE_COLOR(R.attr.chat_title_line_color),
    CHAT_MENU_MORE(R.attr.chat_menu_more_drawable),
    // 页面背景色
    COMMON_PAGE_BG(R.attr.common_page_bg),
    // 重要灰色
    COMMON_GRAY_COLOR_1(R.attr.common_gray_color_1),
    // 分割线
    COMMON_DIVIDER_LINE_COLOR(R.attr.common_divider_line_color),
    /**
     * Independent of COMMON_DIVIDER_LINE_COLOR above and of COMMON_LINE_COLOR near the top; the
     * three can take three different values.
     */
    COMMON_DIVIDER_LINE_COLOR_2(R.attr.common_divider_line_color_2),

    // 搜索框背景色
    COMMON_SEARCH_BAR_BG(R.attr.common_search_bar_bg),
    // 带分割线的标题背景色
    COMMON_SHAPE_TITLE_BAR_BG(R.attr.common_shape_title_bar_bg),
    // 行情页面板块名称背景色
    STOCK_BLOCK_BAR_BG(R.attr.stock_block_bar_bg),
    // 标题背景色
    TITLE_BAR_BG(R.attr.title_bar_bg),

    /**
     * Its own attribute, not an alias of COMMON_TITLE_COLOR.
     */
    COMMON_TITLE_COLOR_2(R.attr.common_title_color_2),

    // 底部menu背景
    BOTTOM_MENU_BAR_BG(R.attr.bottom_menu_bar_bg),

    // 点击出现的标题下划线背景
    OPTION_STOCK_TITLE_INDICATOR_BG(R.attr.option_stock_title_indicator_bg),
    // 菜单按钮文字颜色
    MENU_BTN_TXT_COLOR(R.attr.menu_btn_txt_color),

    // 自选看盘列表分割线颜色
    OPTION_STOCK_DIVIDER_LINE_COLOR(R.attr.option_stock_divider_line_color),
    // 自选看盘列表背颜色
    OPTION_STOCK_LIST_BG(R.attr.option_stock_list_bg),
    // 自选看盘包含标签列表背颜色
    OPTION_STOCK_ITEM_BG(R.attr.option_stock_item_bg),
    // 自选看盘股票名称颜色
    OPTION_STOCK_NAME_TXT_COLOR(R.attr.option_stock_name_txt_color),
    // 自选股栏目头部颜色
    OPTION_STOCK_HEADER_BG(R.attr.option_stock_header_bg),
    // 自选股标题下划线颜色
    OPTION_STOCK_TITLE_INDICATOR_COLOR(R.attr.option_stock_title_indicator_color),
    // 自选股标题文字颜色
    OPTION_STOCK_TITLE_TXT_COLOR(R.attr.option_stock_title_txt_color),
    // 自选股标题选中文字颜色
    OPTION_STOCK_TITLE_SELECT_TXT_COLOR(R.attr.option_stock_title_select_txt_color),

    // 大家都在查板块股票名称颜色
    HOT_STK_NAME_COLOR(R.attr.hot_stk_name_color),
    // 大家都在查板块股票代码颜色
    HOT_STK_CODE_COLOR(R.attr.hot_stk_code_color),
    // 大家都在查板块股票现价颜色
    HOT_STK_PRICE_COLOR(R.attr.hot_stk_price_color),
    //无边框背景图
    COMMON_ITEM_NO_STROKE_BG(R.attr.common_item_no_stroke_bg),

    // 行情页涨跌文字颜色
    STOCK_UP_PRICE_COLOR(R.attr.stock_up_price_color),
    /**
     * The down and other price slots follow STOCK_UP_PRICE_COLOR, and each binds its own
     * attribute.
     */
    STOCK_DOWN_PRICE_COLOR(R.attr.stock_down_price_color),
    STOCK_OTHER_PRICE_COLOR(R.attr.stock_other_price_color),
    // 行情页涨跌文字背景
    STOCK_UP_BLOCK_BG(R.attr.stock_up_block_bg),
    /**
     * These block backgrounds pair with the three price colors above, with one attribute per
     * state.
     */
    STOCK_DOWN_BLOCK_BG(R.attr.stock_down_block_bg),
    STOCK_OTHER_BLOCK_BG(R.attr.stock_other_block_bg),

    // 开户按钮背景
    OPEN_ACCOUNT_BG(R.attr.open_account_bg),
    // 账户信息按钮背景
    USER_INFO_BG(R.attr.user_info_bg),
    // 开户按钮箭头
    OPEN_ACCOUNT_ARROW(R.attr.open_account_arrow),
    // 登录说明背景颜色
    USER_INFO_DES_COLOR(R.attr.user_info_des_color),

    // 资讯详情 - 标题颜色
    ADVISER_TITLE_COLOR(R.attr.adviser_title_color),
    // 资讯详情 - 副标题颜色
    ADVISER_TITLE_SUB_COLOR(R.attr.adviser_title_sub_color),
    // 资讯推荐文章标题颜色
    ADVISER_RECOMMEND_TITLE_COLOR(R.attr.adviser_recommend_title_color),
    // 我要提问页面回答文字颜色
    ADVISER_ANSWER_CONTENT_COLOR(R.attr.adviser_answer_content_color),
    // 我要提问页面最佳观点栏目标题文字颜色
    ADVISER_BEST_POINT_TITLE_COLOR(R.attr.adviser_best_point_title_color),

    // 详情底部栏背景色
    OSF_DETAILS_BOTTOM_BAR_BG(R.attr.osf_details_bottom_bar_bg),
    // 底部功能按钮背景色
    OSF_FUN_BUTTON_BG(R.attr.osf_fun_button_bg),
    // 底部功能按钮标题颜色
    OSF_FUN_BUTTON_TXT_COLOR(R.attr.osf_fun_button_txt_color),
    // 底部功能分割线颜色
    OSF_FUN_LINE_COLOR(R.attr.osf_fun_line_color),
    // 底部提示背景色
    OSF_HINT_DELAY_BG(R.attr.osf_hint_delay_bg),
    // 底部提示文字颜色
    OSF_HINT_TXT_COLOR(R.attr.osf_hint_txt_color),
    // 便捷交易标题颜色
    OSF_CONVENIENT_TRADE_TITLE_COLOR(R.attr.osf_convenient_trade_title_color),
    // 标题背景色
    TITLE_BAR_BG_2(R.attr.title_bar_bg_2),
    // 便捷交易买卖文字颜色
    OSF_CONVENIENT_TRADE_BUY_SELL_COLOR(R.attr.osf_convenient_trade_buy_sell_color),
    OSF_HANDICAP_TXT_COLOR(R.attr.osf_handicap_txt_color),
    //换手比颜色
    OSF_BUY_SELL_TITLE_COLOR(R.attr.osf_but_sell_title_color),
    // 买比例方块颜色
    OSF_BUY_PERCENT_BG(R.attr.osf_buy_percent_bg),
    /**
     * Sell-side counterpart of OSF_BUY_PERCENT_BG.
     */
    OSF_SELL_PERCENT_BG(R.attr.osf_sell_percent_bg),

    // 启动页背景
    SPLASH_BACKGROUD(R.attr.splash_backgroud),

    //tab切换文字颜色
    OSF_PLATE_SWITCH_TXT_COLOR(R.attr.osf_plate_switch_txt_color),
    // F10标题栏文字颜色
    OSF_F10_TITLE_TXT_COLOR(R.attr.osf_f10_title_txt_color),
    // F10标题栏副标题文字颜色
    OSF_F10_TITLE_SUB_TXT_COLOR(R.attr.osf_f10_title_sub_txt_color),
    // F10标题栏指示器背景
    OSF_F10_TITLE_INDICATOR_BG(R.attr.osf_f10_title_indicator_bg),
    // F10标签文字颜色
    OSF_F10_LABEL_TXT_COLOR(R.attr.osf_f10_label_txt_color),
    // F10数值文字颜色
    OSF_F10_VALUE_TXT_COLOR(R.attr.osf_f10_value_txt_color),

    // 坐标轴线条颜色
    OSF_COORDINATE_LINE_COLOR(R.attr.osf_coordinate_line_color),
    // 走势价格文字颜色
    OSF_INDEX_PRICE_TXT_COLOR(R.attr.osf_index_price_txt_color),
    // 走势指示器背景
    OSF_INDEX_INDICATOR_BG(R.attr.osf_index_indicator_bg),
    // 沪深港通更多热门标签颜色
    MARKET_MORE_HOT_LIST_TITLE_COLOR(R.attr.market_more_hot_list_title_color),
    // 市场页面标题背景颜色
    STOCK_MAIN_TITLE_BG(R.attr.stock_main_title_bg),
    // 市场页面标题颜色
    STOCK_MAIN_TITLE_COLOR(R.attr.stock_main_title_color),
    // 加载更多文字颜色
    LOAD_MORE_TXT_COLOR(R.attr.load_more_txt_color),
    // 朋友圈页面标题文字颜色
    CIRCLES_TITLE_TXT_COLOR(R.attr.circles_title_txt_color),
    // 朋友圈副标题文字颜色
    CIRCLES_SUB_TITLE_TXT_COLOR(R.attr.circles_sub_title_txt_color),
    // 行情价格文字
    QUOTATION_EVEN(R.attr.empty_view_txt_color),
    // 朋友圈文章内分享区域背景
    CIRCLES_ITEM_SHARE_BG(R.attr.circles_item_share_bg),
    // 朋友圈文章涨跌文字颜色
    LOOK_UP_DOWN(R.attr.look_up_down),

    // 朋友圈文章赞、评论背景颜色
    CIRCLE_LIKE_COMMENT_BG(R.attr.circle_like_comment_bg),
    // 朋友圈文章赞、评论线颜色
    CIRCLE_LINE_COMMENT_BG(R.attr.circle_line_comment_bg),

    // 添加好友页面无数据文字颜色
    FRIEND_EMPTY_TXT_COLOR(R.attr.friend_empty_txt_color),
    // 添加好友页面分组item背景颜色
    FRIEND_GROUP_ITEM_BG(R.attr.friend_group_item_bg),
    // 添加好友页面操作按钮状态颜色
    FRIEND_ACTION_TXT_COLOR(R.attr.friend_action_txt_color),
    // 好友列表字母背景色
    FRIEND_LIST_LETTER_BG(R.attr.friend_list_letter_bg),
    // 聊天界面发送栏背景色
    CHAT_INPUT_VIEW_BG(R.attr.chat_input_view_bg),
    // 聊天界面发送栏线条颜色
    CHAT_INPUT_VIEW_LINE_COLOR(R.attr.chat_input_view_line_color),
    // 聊天界面发送栏分享文字颜色
    CHAT_INPUT_SHARE_TXT_COLOR(R.attr.chat_input_share_txt_color),
    // 聊天内容时间提示颜色
    CHAT_CONTENT_TIME_TXT_COLOR(R.attr.chat_content_time_txt_color),

    // 健康度 盈利
    CHASH_PROFIT_LOSS(R.attr.cash_account_profit_loss),
    // 交易列表正常字体颜色
    ENTRUST_ITEM_NORMAL(R.attr.entrust_item_normal),
    // 交易列表选中字体颜色
    ENTRUST_ITEM_SELECT(R.attr.entrust_item_select),

    // 我的页面个人信息文字颜色
    USER_INFO_VIEW_TXT_COLOR(R.attr.user_info_view_txt_color),
    // 设置页面item分割线块颜色
    SETTINGS_ITEM_BLOCK_LINE(R.attr.settings_item_block_line),
    // 设置页面item分割线颜色
    SETTINGS_ITEM_LINE(R.attr.settings_item_line),
    // 设置页面item背景颜色
    SETTINGS_ITEM_BG(R.attr.settings_item_bg),
    // 广告页跳过广告按钮背景颜色
    AD_SERVICE_BG(R.attr.ad_service_bg),
    /**
     * Enum names are case-sensitive, so this constant and the lowercase new_fed_bottom_bg further
     * down are two different constants. They also bind different attributes: new_fed_bottom_bg
     * here and common_dialog_line_color there.
     */
    NEW_FED_BOTTOM_BG(R.attr.new_fed_bottom_bg),
    // 弹窗标题颜色
    COMMON_DIALOG_TITLE_COLOR(R.attr.common_dialog_title_color),
    // 弹窗背景色
    COMMON_DIALOG_BG(R.attr.common_dialog_bg),
    // 弹窗线条颜色
    new_fed_bottom_bg(R.attr.common_dialog_line_color),
    // 提问资讯推荐回复状态文字颜色
    ADVISER_QA_USER_STATE_COLOR(R.attr.adviser_qa_user_state_color),
    SEARCH_FRIENDS_INPUT_BOX_HINT_COLOR(R.attr.search_friends_input_box_hint_color),
    TRANSCATION_TITLE_BAR_COLOR(R.attr.transcation_title_bar_bg),
    // 页面背景
    COMMON_PAGE_BG2(R.attr.common_page_bg2),
    HOT_DFL_LINE_BLOCK(R.attr.hot_dfl_line_block),
    /**
     * Separate from COMMON_TITLE_COLOR and COMMON_TITLE_COLOR_2, each resolving its own attribute.
     */
    COMMON_TITLE_COLOR_3(R.attr.common_title_color_3),
    // 分享背景
    SHARE_BG(R.attr.share_bg),

    // 分时线颜色
    K_LINE_COLOR(R.attr.k_line_color),
    /**
     * Bottom counterpart of K_LINE_COLOR, bound to its own attribute.
     */
    K_LINE_BOTTOM_COLOR(R.attr.k_line_bottom_color),
    /**
     * The list ends at the semicolon after the next constant. Inserting a constant anywhere before
     * the end shifts the ordinal() and values() position of every constant after it.
     */
    EMOTION_NORMAL(R.attr.emotion_normal),
    //公共黑白颜色
    COMMON_CONTENT_COLOR(R.attr.common_content_color);
    /**
     * Set once by the constructor and never changed, so each constant's binding is fixed for the
     * process. The value is the generated R.attr int, not a color.
     */
    private final int attrId;

    /**
     * Runs once per constant when the enum class initializes. Enum constructors are implicitly
     * private, so no other instances can exist.
     */
    ThemeItems(int attrId) {
        this.attrId = attrId;
    }

    /**
     * ThemeManager.getThemeColor wraps this id in a one-element attribute array and reads index 0
     * of the result.
     */
    public int getAttrId() {
        return attrId;
    }


}
