/*
 * Callbacks that either display a TradeNoticeVo or show an empty state.
 */
package com.valbetor.android.valbetor.main.user.view;

import com.valbetor.android.valbetor.main.user.vo.TradeNoticeVo;

public interface ITradeNoticeView {
    public void showNotice(TradeNoticeVo tradeNoticeVo);
    public void showEmpty();
}
