/*
 * Callbacks for a news pager: show a StockNewsVO, show an empty view, or switch the loading state
 * on or off.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockNewsVO;

public interface IPagerView {
    void showStockNews(StockNewsVO vo);

    void showEmptyView();

    void showLoading(boolean loading);
}
