package com.braritor.server.data;

/**
 * A stock's capital flow (money in and out by order size), as the quote server returns it. The
 * fields are those of the quote library's bean, which this joins.
 */
public class StockAssetVO extends com.valbetor.quolib.vo.StockAssetVO {
}
