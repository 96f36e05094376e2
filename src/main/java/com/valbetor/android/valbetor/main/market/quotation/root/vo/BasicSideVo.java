package com.valbetor.android.valbetor.main.market.quotation.root.vo;

/**
 * The name the market pages use for the quotation module's {@link com.valbetor.quolib.vo.BasicSideVO}
 * (corporate data, dividends, share repurchases and shareholding changes of a stock).
 */
public class BasicSideVo extends com.valbetor.quolib.vo.BasicSideVO {
}
