/*
 * Paged list callbacks for a fresh first list, more items to append, the end of data, an empty
 * result, or an error code and message.
 */
package com.valbetor.find.view;

import com.valbetor.find.vo.JFPtfVo;

import java.util.List;

/**
 * 持仓列表
 */
public interface IPtfListView {

    void onNewPtfList(List<JFPtfVo> result);

    void onMorePtfList(List<JFPtfVo> result);

    void onNoMorePtfList();

    void onPtfListError(int errorCode, String errorMsg);

    void onPtfListEmpty();
}
