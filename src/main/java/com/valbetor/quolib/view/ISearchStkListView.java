package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;

import java.util.List;

/**
 * A stock search result list: filled from the local stock table (updateView) or from the
 * server (updateViewFromSer); searchFailed when the server search failed.
 */
public interface ISearchStkListView {

    void updateView(List<JFStockVo> stockInfoVoList);

    void updateViewFromSer(List<JFStockVo> stockInfoVoList);

    void searchFailed(int beginNum, String keyword);
}
