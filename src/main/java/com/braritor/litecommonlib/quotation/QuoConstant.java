package com.braritor.litecommonlib.quotation;

/**
 * Quote socket function codes of the lite modules. The US pre- and after-market quote codes are
 * the app's own (com.valbetor.quolib.utils.QuoConstant); US_PERIOD_TYPE is the push of the US
 * session (pre-market, open, after-market) that the watchlist subscribes to for US stocks.
 */
public class QuoConstant {
    public static final int US_PERIOD_TYPE = 60;// 美股当前时段
    public static final int US_BEFORE_RTQUOTATION = com.valbetor.quolib.utils.QuoConstant.US_BEFORE_RTQUOTATION;// 美股盘前报价
    public static final int US_AFTER_RTQUOTATION = com.valbetor.quolib.utils.QuoConstant.US_AFTER_RTQUOTATION;// 美股盘后报价
}
