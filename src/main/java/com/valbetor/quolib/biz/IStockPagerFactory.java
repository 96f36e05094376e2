package com.valbetor.quolib.biz;

/**
 * Makes the page (P) that a stock detail screen shows for a market or stock type (M); null when
 * that market has no such page.
 */
public interface IStockPagerFactory<P, M> {

    P makeProduct(M market);
}
