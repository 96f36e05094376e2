package com.valbetor.find.vo;

/**
 * The find module's name for a portfolio's sale settings; the fields, keys and meaning are those of
 * the portfolio module's JFPtfSaleInfo.
 */
public class JFPtfSaleInfo extends com.valbetor.android.valbetor.portfolio.model.JFPtfSaleInfo {
}
