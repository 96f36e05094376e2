package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.StockRollNoticesVO;

/**
 * What StockDetailPresenter tells a stock detail screen: the rolling notices and the
 * agreement state.
 */
public interface IStockDetailView {

    void showNotices(StockRollNoticesVO noticesVO);

    /** No notices to show: the request failed or the answer could not be shown. */
    void closeNotices(int errorCode, String errorMsg);

    /** isAgree: the user has accepted the agreement; isLogin is passed through from the request. */
    void anpanAgree(boolean isAgree, boolean isLogin);
}
