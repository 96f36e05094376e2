package com.valbetor.common.vo;

/**
 * The name used in com.valbetor.common.vo for com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShareInfo, which holds the work.
 */
public class StockAnalysisShareInfo extends com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisShareInfo {
}
