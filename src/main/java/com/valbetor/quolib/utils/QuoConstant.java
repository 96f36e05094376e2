/*
 * Holds the quotation library's shared constants: integer protocol function codes, news types,
 * Stock Connect codes, market and index symbol strings, currency codes, direction and sort flags,
 * placeholder defaults, and stock status codes. The class has no methods, so it is only read
 * through its static fields. For example, QuoUtils.functionCodeToHandicapType switches on the
 * US_BEFORE_ and US_AFTER_ codes. Several groups reuse the same numbers or strings, so a value can
 * be read correctly only alongside the group it came from.
 */
package com.valbetor.quolib.utils;

public class QuoConstant {

	public static final String DEFAULT_CHANNEL_ID = "01";
	public static final String ERROR_SHOW_MSG = "EM000001";
	
	/**
	 * FUNCTION_INCORRECT shares the value -1 with DEFAULT_INT_MINUS, so a bare -1 cannot show
	 * which of the two was meant.
	 */
	public static final int FUNCTION_INCORRECT = -1;
	/**
	 * The FUNCTION_ codes are plain ints with gaps in the numbering (19, 20, 26 to 29, 35 to 96).
	 * QuoUtils.checkQuotation matches protocol codes 98 and 99 as literals, so a new code taking
	 * either value would collide there.
	 */
	public static final int FUNCTION_HEARTBEAT = 0;// 心跳
	public static final int FUNCTION_STOCK_HANDICAP = 2;// 深度
	public static final int FUNCTION_FIVE_HANDICAP = 3;// 买卖五档
	public static final int FUNCTION_TIME_SHARING = 4;// 分时
	public static final int FUNCTION_DEAL_LIST = 5;// 成交
	public static final int FUNCTION_STOCK_INDEX_PRICE = 6;// 指数行情
	public static final int FUNCTION_STOCK_FUND_PRICE = 7;// 基金行情
	public static final int FUNCTION_STOCK_CLEAR_DATA = 8;// 清理数据
	public static final int FUNCTION_STOCK_BASE_PRICE = 9;// 股票基本行情
	public static final int FUNCTION_OPTIONAL_STOCK_PRICE = 10;// 自选股实时行情
	public static final int FUNCTION_HOT_LAB = 11;// 热门动态
	public static final int FUNCTION_HOT_INDUSTRY_A = 12;// 热门A股动态

	public static final int FUNCTION_HOT_STK = 13;// 热门股票批量股价
	public static final int FUNCTION_MARKET_INDEX_A = 14;// A股动态
	public static final int FUNCTION_MARKET_TAB_DATA = 15;// 行情右侧数据
	public static final int FUNCTION_OPTIONAL_PTF = 16;// 自选股的组合变化
	public static final int FUNCTION_HK_BUY_SELL_HANDICAP = 17;// 港股经纪商买卖盘
	public static final int FUNCTION_MANAGER_HANDICAP = 18;// 买卖经纪
	public static final int FUNCTION_US_BUY_SELL_HANDICAP = 21;// 美股买卖盘
	public static final int FUNCTION_UP_A = 22;// 领涨A股
	public static final int FUNCTION_DOWN_A = 23;// 领跌A股

	public static final int FUNCTION_TURNRATEP = 24;// 换手率
	public static final int FUNCTION_AMPLITUDE = 25;// 振幅

	/**
	 * The five minute-interval codes are consecutive, running from 30 for FUNCTION_MINUTE1 to 34
	 * for FUNCTION_MINUTE60.
	 */
	public static final int FUNCTION_MINUTE1 = 30;// 1分钟推送（30）
	public static final int FUNCTION_MINUTE5 = 31;// 5分钟推送（31）
	public static final int FUNCTION_MINUTE15 = 32;// 15分钟推送（32）
	public static final int FUNCTION_MINUTE30 = 33;// 30分钟推送（33）
	public static final int FUNCTION_MINUTE60 = 34;// 60分钟推送（34）

	public static final int FUNCTION_TRADE_LIST = 97;// 交易时间列表查询
	
	/**
	 * Hong Kong market codes start at 200 and US market codes at 300, which keeps each market in
	 * its own hundred.
	 */
	public static final int FUNCTION_MKT_HK_INDEX = 200;// 港股市场H001指数
	public static final int FUNCTION_MKT_HK_INDU = 201;// 港股市场H002行业
	public static final int FUNCTION_MKT_HK_TOP = 202;// 港股市场H003港股通排名
    public static final int FUNCTION_MKT_HK_GEM = 203;// 港股GEM

    //hk market
    public static final int FUNCTION_MKT_HK_MAIN = 204;// 港股主版
    public static final int FUNCTION_MKT_HK_CONCEPT = 205;// 港股conception
    public static final int FUNCTION_MKT_HK_ETF = 206;// 港股ETF
    public static final int FUNCTION_MKT_HK_TURBO = 207;// 港股turbo
    public static final int FUNCTION_MKT_HK_BULL_BEAR = 208;// 港股牛熊证

    //us market
    public static final int FUNCTION_MKT_US_INDEX = 300;//美股大盘指数
    public static final int FUNCTION_MKT_US_TOP = 301;//美股市场U003美股通
    public static final int FUNCTION_MKT_US_ZH = 302;//美股市场中概股
    public static final int FUNCTION_MKT_US_HOT = 303;//美股市场热门美股
    public static final int FUNCTION_MKT_US_TECH = 304;//美股市场科技股
    public static final int FUNCTION_MKT_US_CONCEPT = 305;//美股市场美股概念行业

	/**
	 * QuoUtils.functionCodeToHandicapType maps the four US_BEFORE_ codes (40 to 43) to 0 and the
	 * four US_AFTER_ codes (50 to 53) to 1. A code added to either group must also be added to
	 * that switch, or it falls to the default result 2.
	 */
	public static final int US_BEFORE_RTQUOTATION = 40;// 美股盘前报价
	public static final int US_BEFORE_TIMESHARING = 41;// 美股盘前分时
	public static final int US_BEFORE_ASKBID1 = 42;// 美股盘前买一卖一
	public static final int US_BEFORE_TRADE_TICKER = 43;// 美股盘前逐笔

	public static final int US_AFTER_RTQUOTATION = 50;// 美股盘后报价
	public static final int US_AFTER_TIMESHARING = 51;// 美股盘后分时
	public static final int US_AFTER_ASKBID1 = 52;// 美股盘后买一卖一
	public static final int US_AFTER_TRADE_TICKER = 53;// 美股盘后逐笔
	
	public static final int MAX_OPTIONAL_COUNT = 100;
	
	public static final int NEWS_TYPE_STOCK = 1;// 公司资讯
	public static final int NEWS_TYPE_NOTICE = 2;// 公告新闻
	public static final int NEWS_TYPE_REPORT = 3;// 研究报告速递
	public static final int NEWS_TYPE_LAB = 4;// 实验室
	public static final int NEWS_TYPE_INDUSTRY = 5;// 行业资讯
	public static final int NEWS_TYPE_IMPORTANT = 6;// 要闻
	public static final int NEWS_TYPE_REALTIME = 7;// 实时行情
	
	/**
	 * The HGT_ and SGT_ codes run from 70 to 77, between the US after-hours codes and 97, so they
	 * share no value with any FUNCTION_ or US_ code.
	 */
	public static final int HGT_BALANCE = 70;// 沪股通余额
	public static final int HGT_TOP = 71;// 沪股通最活跃股
	public static final int HGT_GGT = 72;// 沪股通港股通
	public static final int HGT_AH = 73;// 沪股通AH股
	
	public static final int SGT_BALANCE = 74;// 深股通余额
	public static final int SGT_TOP = 75;// 深股通最活跃股
	public static final int SGT_GGT = 76;// 深股通港股通
	public static final int SGT_AH = 77;// 深股通AH股
	
	public static final String MARKET_HK2SH = "HK2SH";//港股通沪
	public static final String MARKET_HK2SZ = "HK2SZ";//港股通深
	public static final String MARKET_SH2HK = "SH2HK";//沪股通
	public static final String MARKET_SZ2HK = "SZ2HK";//深股通
	
	/**
	 * Each index symbol is written as code, then IDX, then market, joined by dots.
	 */
	public static final String COMP_INDEX = "SP500.IDX.US";//标普500指数
	public static final String INDI_INDEX = "INDI.IDX.US";//道指指数
	public static final String IXIC_INDEX = "IXIC.IDX.US";//纳指指数
	
	public static final String SH_INDEX = "000001.IDX.SH";//上证指数
	public static final String SZ_INDEX = "399001.IDX.SZ";//深证指数
	public static final String STARTUP_INDEX = "399006.IDX.SZ";//创业板指数
	
	//hk
	public static final String HSI_INDEX = "HSI.IDX.HK";//恒生指数
	public static final String HSCEI_INDEX = "HSCEI.IDX.HK";//国企指数
	public static final String HSCCI_INDEX = "HSCCI.IDX.HK";//红筹指数

	//us rank
    public static final String MARKET_US_HOT = "usHotStks"; //热门美股
    public static final String MARKET_US_TECH = "usTechStks"; //科技股
    public static final String MARKET_US_CH = "usChStks"; //中国概念股
    public static final String MARKET_US_LH = "stks"; //领涨行业


	public static final int CURRENCY_CN = 0;
	public static final int CURRENCY_US = 1;
	public static final int CURRENCY_HK = 2;

	public static final String UNKNOW = "unknow";
	/**
	 * UP and DOWN use 1 and 0, while ORDER_UP, ORDER_DOWN and ORDER_EVEN use 4, 3 and 2, so the
	 * two direction scales share no value.
	 */
	public static final int UP = 1;
	public static final int DOWN = 0;
	public static final int ORDER_UP = 4;
	public static final int ORDER_DOWN = 3;
	public static final int ORDER_EVEN = 2;
	/**
	 * One minute in milliseconds: 1000 * 60 = 60000.
	 */
	public static final int MINUTE = 1000 * 60;
	public static final String YES = "Y";
	public static final String NO = "N";
	/**
	 * ALL and SORT_UP both hold "A", so a string equal to "A" cannot tell them apart.
	 */
	public static final String ALL = "A";
	public static final String SORT_UP = "A";
	public static final String SORT_DOWN = "D";


	public static final int DEFAULT_INT_ZERO = 0;
	public static final int DEFAULT_INT_MINUS = -1;
	
    public static final String DEFAULT_STRING="";
	
	public static final String DEFAULT_NUMBER = "--";
	
	/**
	 * DEFAULT_DOUBLE is a negative sentinel, distinct from DEFAULT_DOUBLE_ZERO, which leaves 0
	 * free to stand for a real zero.
	 */
	public static final double DEFAULT_DOUBLE = -999999.99;
	
	public static final double DEFAULT_DOUBLE_ZERO = 0;


	// 成功
	public static final int STOCK_VALID = 0;	
	
	public static final int STOCK_CAN_USE_FOR_INVEST = 1;// 可供交易

	//股票可用状态
	
	public static final int STOCK_STATUS_0 = 0; // 0 "未上市"
	/**
	 * Like STOCK_STATUS_0 above, each STOCK_STATUS_n holds the value n, from 0 to 17. This is a
	 * different scale from the STATUS_ values further down.
	 */
	public static final int STOCK_STATUS_1 = 1; // "已上市";
	public static final int STOCK_STATUS_2 = 2; // "停牌";
	public static final int STOCK_STATUS_3 = 3; //"退市";
	public static final int STOCK_STATUS_4 = 4; //"涨跌停";
	public static final int STOCK_STATUS_5 = 5; //"交易";
	public static final int STOCK_STATUS_6 = 6; //"集合竞价";
	public static final int STOCK_STATUS_7 = 7; //"集合竞价阶段结束";
	public static final int STOCK_STATUS_8 = 8; //"无交易";
	public static final int STOCK_STATUS_9 = 9; //"休市";
	public static final int STOCK_STATUS_10 = 10;//"恢复";
	public static final int STOCK_STATUS_11 = 11;//"开市前无行情(结算状态)";
	public static final int STOCK_STATUS_12 = 12;//"港股收市前行情（盘后交易）";
	public static final int STOCK_STATUS_13 = 13;//"港股开市前行情（分地域开盘）";
	public static final int STOCK_STATUS_14 = 14;//"港股盘中无行情（暂不使用）";
	public static final int STOCK_STATUS_15 = 15;//"港股交易状态（正常报价）";
	public static final int STOCK_STATUS_16 = 16;//"港股休市";
	public static final int STOCK_STATUS_17 = 17;//"港股停盘";
	
	/**
	 * The STATUS_ values are paired flags rather than one scale. STATUS_LISTED and STATUS_SUSPENED
	 * are both 1, and STATUS_UNSUSPENED and STATUS_UNLISTED are both 0, so a value means listing
	 * or suspension only through the field it came from. STATUS_DELISTED is 2.
	 */
	public static final int STATUS_LISTED 		= 1;        // 上市
	public static final int STATUS_SUSPENED 	= 1;        // 停牌
	public static final int STATUS_UNSUSPENED 	= 0;        // 未停牌
	public static final int STATUS_UNLISTED 	= 0;        // 未上市
	public static final int STATUS_DELISTED 	= 2;        // 退市

}
