package com.valbetor.android.valbetor.main.market.quotation.root.interfaces;

/**
 * 是否可刷新
 */

public interface IRefreshable {

    /**
     * 刷新
     */
     void refresh();
}
