/*
 * Callbacks a view implements to toggle loading and empty states and to receive message lists,
 * either by page or whole. It also receives load errors tagged with their page, and calendar info.
 */
package com.valbetor.android.valbetor.common.message.view;

import com.valbetor.android.valbetor.main.market.root.model.NSCalendarInfo;
import com.valbetor.common.vo.JFMessageVo;

import java.util.List;

public interface IUnReadMsgView {

    void showLoading();

    void hideLoading();

    void showEmpty();

    void hideEmpty();

    void onPageLoaded(int page, List<JFMessageVo> data);

    void onDataLoaded(List<JFMessageVo> data);

    void onLoadError(int page, String msg);

    void onCalendarLoaded(NSCalendarInfo calendarInfo);
}
