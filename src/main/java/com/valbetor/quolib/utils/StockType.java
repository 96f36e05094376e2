package com.valbetor.quolib.utils;

/**
 * Integer codes for instrument types. The Shenzhen block is 0–27 and the Shanghai block is 28–55
 * in the same order. Hong Kong codes are grouped by tens: 60s shares, 70s indices, 80 funds, 90s
 * warrants, 100s callable bull/bear contracts, 110 bonds and 200s grey-market trading. US codes
 * step by ten from 120.
 */
public class StockType {
    /*深交所*/
    public static final int SZ_A_STOCK = 0;//A 股
    public static final int SZ_B_STOCK = 1;//B 股
    public static final int SZ_OTHER_STOCK = 2;//其它证券
    public static final int SZ_STOCK_INDEX = 3;//股票指数
    public static final int SZ_FUND_INDEX = 4;//基金指数
    public static final int SZ_COMPLEX_INDEX = 5;//综合指数
    public static final int SZ_BOUND_INDEX = 6;//债券指数
    public static final int SZ_OTHER_INDEX = 7;//其它指数
    public static final int SZ_ETF_FUND = 8;//ETF 基金
    public static final int SZ_LOF_FUND = 9;//LOF 基金
    public static final int SZ_OPEN_FUND = 10;//开放式基金
    public static final int SZ_CLOSE_FUND = 11;//封闭式基金
    public static final int SZ_OTHER_FUND = 12;//其它证券投资基金
    public static final int SZ_SME_PRIVATE_PLACEMENT_BOUND = 13;//中小企业私募债券
    public static final int SZ_SME_TOGETHER_PRIVATE_PLACEMENT_BOUND = 14;//中小企业集合私募债券
    public static final int SZ_ENTERPRISE_BOUND = 15;//企业债券
    public static final int SZ_COMPANY_BOUND = 16;//公司债券
    public static final int SZ_COUNTRY_BOUND = 17;//国债
    public static final int SZ_LOCAL_GOVERNMENT_BOUND = 18;//地方政府债券
    public static final int SZ_NO_BANK_FINANCING_INSTITUTION_BOUND = 19;//非银行金融机构债券
    public static final int SZ_CAN_CHANGE_BOUND = 20;//可转换债券
    public static final int SZ_OTHER_BOUND = 21;//其它债券
    public static final int SZ_RECOGNIZE_WARRANT = 22;//认沽权证
    public static final int SZ_SUBSCRIPTION_WARRANT = 23;//认购权证
    public static final int SZ_OTHER_WARRANT = 24;//其它证券权证
    public static final int SZ_BUY_OUT_BUY_BACK = 25;//买断式回购
    public static final int SZ_PLEDGE_BUY_BACK = 26;//质押式回购
    public static final int SZ_OTHER_BUY_BACK = 27;//其他债券回购（附加质押式回购,协议式回购,约定式购回等）

    /*上交所*/
    public static final int SH_A_STOCK = 28;//A 股
    public static final int SH_B_STOCK = 29;//B 股
    public static final int SH_OTHER_STOCK = 30;//其它证券
    public static final int SH_STOCK_INDEX = 31;//股票指数
    public static final int SH_FUND_INDEX_ = 32;//基金指数
    public static final int SH_COMPLEX_INDEX = 33;//综合指数
    public static final int SH_BOUND_INDEX = 34;//债券指数
    public static final int SH_OTHER_INDEX = 35;//其它指数
    public static final int SH_ETF_FUND = 36;//ETF 基金
    public static final int SH_LOF_FUND = 37;//LOF 基金
    public static final int SH_OPEN_FUND = 38;//开放式基金
    public static final int SH_CLOSE_FUND = 39;//封闭式基金
    public static final int SH_OTHER_FUND = 40;//其它证券投资基金
    public static final int SH_SME_PRIVATE_PLACEMENT_BOUND = 41;//中小企业私募债券
    public static final int SH_SME_TOGETHER_PRIVATE_PLACEMENT_BOUND = 42;//中小企业集合私募债券
    public static final int SH_ENTERPRISE_BOUND = 43;//企业债券
    public static final int SH_COMPANY_BOUND = 44;//公司债券
    public static final int SH_COUNTRY_BOUND = 45;//国债
    public static final int SH_LOCAL_GOVERNMENT_BOUND = 46;//地方政府债券
    public static final int SH_NO_BANK_FINANCING_INSTITUTION_BOUND = 47;//非银行金融机构债券
    public static final int SH_CAN_CHANGE_BOUND = 48;//可转换债券
    public static final int SH_OTHER_BOUND = 49;//其它债券
    public static final int SH_RECOGNIZE_WARRANT = 50;//认沽权证
    public static final int SH_SUBSCRIPTION_WARRANT = 51;//认购权证
    public static final int SH_OTHER_WARRANT = 52;//其它证券权证
    public static final int SH_BUY_OUT_BUY_BACK = 53;//买断式回购
    public static final int SH_PLEDGE_BUY_BACK = 54;//质押式回购
    public static final int SH_OTHER_BUY_BACK = 55;//其他债券回购（附加质押式回购,协议式回购,约定式购回等）

    /*HK*/
    public static final int HK_SHARE_MAIN_BOARD = 60;//正股-股本证券-主板股票
    public static final int HK_SHARE_GEM = 61;//正股-股本证券—创业板股票
    public static final int HK_SHARE_OTHER_TYPE = 62;//正股-股本证券——其它类型
    public static final int HK_SHARE_DEPOSITARY_RECP = 63;//正股-股本证券——股息证据
    public static final int HK_OTHER_STOCK = 64;//正股-非股本证券——其它类型
    /**
     * HK_INDEX (70) is the general index code; 71 is used only for the Hang Seng index.
     */
    public static final int HK_INDEX_HANGSENG = 71;//指数——恒生指数
    public static final int HK_FUND_ETF = 80;//基金——交易所买卖基金
    public static final int HK_CALL_WARRANT = 91;//窝单 -认股证
    public static final int HK_PUT_WARRANT = 92;//窝单-认沽证
    public static final int HK_OTHER_CBBC = 100;//窝单-牛熊证——其它
    public static final int HK_BULL_CBBC = 101;//窝单-牛熊证--牛证
    public static final int HK_BEAR_CBBC = 102;//窝单-牛熊证--熊证
    public static final int HK_INSIDE_IN = 105;//窝单-内轮证
    public static final int HK_INSIDE_OUT = 105;//窝单-内轮证
    /**
     * The 200 range is for grey-market sessions: 201 is a full session and 202 a half-day session.
     */
    public static final int HK_ANPAN = 201;//暗盘交易
    public static final int HK_ANPAN_HALF_DAY = 202;//暗盘半日交易
    /**
     * This is declared out of order but belongs with 91 and 92 in the warrant group.
     */
    public static final int HK_OTHER_WARRANT = 90;//其他权证
    public static final int HK_INDEX = 70;//指数
    public static final int HK_BOND = 110;//HKGBB


    /*US*/
    public static final int US_OTHER_STOCK = 120;// AMEX OPRA NASDAQ NYSE OMCBB PKS
    public static final int US_INDEX = 130;//INDEXCBOE  INDEXDJX  INDEXNASDAQ INDEXNYSE
    public static final int US_OTC = 140;//OTCBB  OTCCASH
}
