/*
 * Contract for a portfolio list screen, with separate calls to show a full list, append more
 * items, show the empty state, end a refresh and report an error by request id.
 */
package com.valbetor.android.valbetor.portfolio.view;

import com.valbetor.android.valbetor.application.vo.JFPtfVo;

import java.util.List;

public interface IPtfListView {

    void refreshComplete();

    void showError(int reqId, String errMsg);

    void showEmptyView();
    
    void showPtfList(List<JFPtfVo> result);

    void appendPtfList(List<JFPtfVo> data);
}
