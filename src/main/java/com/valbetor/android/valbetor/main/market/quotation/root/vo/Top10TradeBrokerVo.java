/*
 * Declares a public class with no fields or methods of its own.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

public class Top10TradeBrokerVo {
}
