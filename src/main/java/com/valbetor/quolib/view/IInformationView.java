/*
 * Callback contract for a stock information screen that receives news, notices, a capital-trend
 * chart, basic facts and fund-flow figures, each through its own method.
 */
package com.valbetor.quolib.view;

import com.github.mikephil.charting.data.Entry;
import com.valbetor.quolib.vo.BasicSideVO;
import com.valbetor.quolib.vo.StkNewsVO;
import com.valbetor.quolib.vo.StkNoticeVO;
import com.valbetor.quolib.vo.StockAssetVO;

import java.util.List;

public interface IInformationView {
    void loadFailed(int errorCode, String errorMsg);

    void updateNewsView(List<StkNewsVO> stkNews);

    void updateNoticesView(List<StkNoticeVO> stkNotices);

    /**
     * maxAmount and minAmount arrive with the entries, so the chart can set its axis bounds
     * without rescanning them.
     */
    void updateCapitalTrendView(List<Entry> chartData, float maxAmount, float minAmount);

    void updateBasicSide(BasicSideVO basicSideVO);

    void updateStkAssetView(StockAssetVO stockAssetVO);
}
