package com.valbetor.find.utils;

/**
 * Integer codes for security types, grouped by market in fixed ranges: Shenzhen 0–27, Shanghai
 * 28–55, Hong Kong 60–110, US 120 and 130, Hong Kong grey market 201–202. Values 56–59 are
 * unassigned. No two constants share a value, so a code alone identifies the market; a new code
 * must keep that true.
 */
public class FindStockType {

	// 基本由交易所识别
	// 深圳 | SZSE
	public static final int SZ_A_STOCK = 0; // A股
	public static final int SZ_B_STOCK = 1; // B股
	public static final int SZ_OTHER_STOCK = 2; // 其他股
	public static final int SZ_STOCK_INDEX = 3; // 股票指数
	public static final int SZ_FUND_INDEX = 4; // 基金指数
	public static final int SZ_COMPLEX_INDEX = 5; // 综合指数
	public static final int SZ_BOUND_INDEX = 6; // 债券指数
	public static final int SZ_OTHER_INDEX = 7; // 其他指数
	public static final int SZ_ETF_FUND = 8; // ETF基金
	public static final int SZ_LOF_FUND = 9; // LOF基金
	public static final int SZ_OPEN_FUND = 10; // 开放式基金
	public static final int SZ_CLOSE_FUND = 11; // 封闭式基金
	public static final int SZ_OTHER_FUND = 12; // 其他基金
	public static final int SZ_SME_PRIVATE_PLACEMENT_BOUND = 13; // 中小企业私募债

	public static final int SZ_SME_TOGETHER_PRIVATE_PLACEMENT_BOUND = 14; // 中小企业集合私募债

	public static final int SZ_ENTERPRISE_BOUND = 15; // 企业债券

	public static final int SZ_COMPANY_BOUND = 16; // 公司债券

	public static final int SZ_COUNTRY_BOUND = 17; // 国债

	public static final int SZ_LOCAL_GOVERNMENT_BOUND = 18; // 地方政府债

	public static final int SZ_NO_BANK_FINANCING_INSTITUTION_BOUND = 19; // 非银行金融机构债券

	public static final int SZ_CAN_CHANGE_BOUND = 20; // 可转换债券

	public static final int SZ_OTHER_BOUND = 21; // 其他附息式债券

	public static final int SZ_RECOGNIZE_WARRANT = 22; // 认证权证

	public static final int SZ_SUBSCRIPTION_WARRANT = 23; // 认购权证

	public static final int SZ_OTHER_WARRANT = 24; // 其他权证

	public static final int SZ_BUY_OUT_BUY_BACK = 25; // * 买断式回购

	public static final int SZ_PLEDGE_BUY_BACK = 26; // * 质押回购

	public static final int SZ_OTHER_BUY_BACK = 27; // * 其他回购

	// SSE | 上海股票交易所
	public static final int SH_A_STOCK = 28; // A股
	/**
	 * Each Shanghai code equals its Shenzhen counterpart plus 28, for example SZ_ETF_FUND 8 and
	 * SH_ETF_FUND 36. Inserting a type into one list without the other breaks this pairing.
	 */
	public static final int SH_B_STOCK = 29; // B股
	public static final int SH_OTHER_STOCK = 30; // 其他股
	public static final int SH_STOCK_INDEX = 31;// 股票指数
	/**
	 * The name ends in an underscore, unlike SZ_FUND_INDEX, and references must spell it that way.
	 */
	public static final int SH_FUND_INDEX_ = 32;// 基金指数
	public static final int SH_COMPLEX_INDEX = 33;// 综合指数
	public static final int SH_BOUND_INDEX = 34;// 债券指数
	public static final int SH_OTHER_INDEX = 35;// 其他指数
	public static final int SH_ETF_FUND = 36; // ETF基金
	public static final int SH_LOF_FUND = 37;// * LOF基金
	public static final int SH_OPEN_FUND = 38; // * 开放式基金
	public static final int SH_CLOSE_FUND = 39;// * 封闭式基金
	public static final int SH_OTHER_FUND = 40;// * 其他基金

	public static final int SH_SME_PRIVATE_PLACEMENT_BOUND = 41; // * 中小企业私募债
	public static final int SH_SME_TOGETHER_PRIVATE_PLACEMENT_BOUND = 42; // * 中小企业集合私募债
	public static final int SH_ENTERPRISE_BOUND = 43; // * 企业债券
	public static final int SH_COMPANY_BOUND = 44; // * 公司债券
	public static final int SH_COUNTRY_BOUND = 45; // * 国债
	public static final int SH_LOCAL_GOVERNMENT_BOUND = 46; // * 地方政府债
	public static final int SH_NO_BANK_FINANCING_INSTITUTION_BOUND = 47; // *
																		// 非银行金融机构债券
	public static final int SH_CAN_CHANGE_BOUND = 48; // * 可转换债券
	public static final int SH_OTHER_BOUND = 49; // * 其他附息式债券
	public static final int SH_RECOGNIZE_WARRANT = 50; // * 认证权证
	public static final int SH_SUBSCRIPTION_WARRANT = 51;// * 认购权证
	public static final int SH_OTHER_WARRANT = 52; // * 其他权证

	public static final int SH_BUY_OUT_BUY_BACK = 53; // * 买断式回购
	public static final int SH_PLEDGE_BUY_BACK = 54; // * 质押式回购
	public static final int SH_OTHER_BUY_BACK = 55; // * 其他回购

	// HK | 香港交易所
	public static final int HK_SHARE_MAIN_BOARD = 60; // 证券类别-60：主板
	public static final int HK_SHARE_GEM = 61; // 证券类别-61：创业板
	public static final int HK_SHARE_OTHER_TYPE = 62; // 证券类别-62：其它板
	public static final int HK_SHARE_DEPOSITARY_RECP = 63; // 证券类别-63：预托证券
	public static final int HK_OTHER_STOCK = 64; // 证券类别-64：其它类型
	/**
	 * Hong Kong codes step by tens per family: 60s boards, 70s indexes, 80 funds, 90s warrants,
	 * 100s CBBCs, 110 bonds. For warrants and CBBCs the round value is the "other" kind.
	 */
	public static final int HK_INDEX = 70; // 证券类别-70：指数
	public static final int HK_INDEX_HANGSENG = 71; // 证券类别-71：恒生指数
	public static final int HK_FUND_ETF = 80; // 证券类别-80：基金/ETF
	public static final int HK_OTHER_WARRANT = 90; // 证券类别-90：其它权证
	public static final int HK_CALL_WARRANT = 91; // 证券类别-91：认购权证
	public static final int HK_PUT_WARRANT = 92; // 证券类别-92：认沽权证
	public static final int HK_OTHER_CBBC = 100; // 证券类别-100：其它牛熊证
	public static final int HK_BULL_CBBC = 101; // 证券类别-101：牛证
	public static final int HK_BEAR_CBBC = 102; // 证券类别-102：熊证
	public static final int HK_BOND = 110; // 证券类别-110：债券

	// American | 美股
	public static final int US_OTHER_STOCK = 120; // 普通股票
	public static final int US_INDEX = 130; // 指数

	// HK Anpan | 港股暗盘
	public static final int HK_ANPAN = 201;// 暗盘
	public static final int HK_ANPAN_HALF_DAY = 202;// 暗盘半日
}
