/*
 * Holds a fixed set of page keys, each paired with its string through getName().
 */
package com.valbetor.openmodule.js;

public class JSJP {
    /**
     * The strings mix kebab-case, snake_case and camelCase, so compare them exactly as written.
     * There is no string-to-constant lookup here; finding a constant means scanning values().
     */
    public enum Name {
        BING_PHONE("bind-phone"), // 绑定手机号码
        INFORMATION("information"), // 前往个人资料页
        STOCK_CIRCLE("stock-circle"), // 股票圈
        ADD_BUDDY("add-buddy"), // 添加好友
        WE_MEDIA_SQUARE("we-media-square"), // 自媒体广场
        FEEDBACK("feedback"), // 意见反馈
        TRADE("trade"), // 前往交易
        TRADE_PAGE("trade-page"),
        CHANGE_TRAD_PWD("change-trade-pwd"), // 修改交易密码
        USER_HOME("user_home"), // 前往个人主页
        MARKET("market"), // 前往行情
        TO_APPLY("to_apply"), // 新股申购
        APPLY_NOTES("apply_notes"), // 申购笔记
        IPO_STK_DETAIL("ipo_stk_detail"),
        IPO_CENTER("apply_main"), // 前往新股申购
        PROFILE_PAGE("profile-page"),
        CHANGE_USER_NAME("changeUserName"), // 修改昵称
        SIMULATED_TRADING("simulatedTrading"), // 模拟炒股
        MKT_OPTION("marketOption"), // 期权窝轮
        MKT_ETF("market_etf"), // ETF
        MKT_DERIVA("market_DerivativesCenter"),
        MKT_CENTER("marketmain"),
        STK_COMMENT("stockComment"), // 个股评论
        MASTER_FORM("master_form"), // 牛人榜
        TO_LOGIN("to_login"), // 前往登录
        TO_SEARCH_STOCK("to_search_stock"), // 前往搜索股票
        TO_OPEN_A("to_open_a"), // 前往开户
        TO_CONVERSATION("conversation"), // 进入会话
        TO_SHOW_INVEST("followInvest"),
        MARGIN_CHANNEL("margin-channel"); // 两融

        Name(String name) {
            this.name = name;
        }

        /**
         * This field is separate from Enum.name(). For BING_PHONE, name() returns "BING_PHONE"
         * while getName() returns "bind-phone".
         */
        private String name;

        public String getName() {
            return name;
        }
    }
}
