/*
 * Callback contract for a chart screen showing intraday, five-day, day, week and month data plus
 * indicator panes. Each indicator (VOL, MACD, KDJ, BOLL, DMA, ARBR, RSI, WR) has its own update
 * method that takes ready-made value series, so the implementation only draws.
 * updateMinLinePushView delivers a single candle and volume bar, unlike the bulk updates that pass
 * whole series. onSuccess and onFailed report request outcomes, and onSuccess carries an int type.
 */
package com.valbetor.quolib.view;

import com.norvero.viewbeans.CandleLine;
import com.norvero.viewbeans.Histogram;
import com.norvero.viewbeans.KlineModelRsp;
import com.norvero.viewbeans.MacdHistogram;
import com.norvero.viewbeans.StockTradeBSVO;
import com.norvero.viewbeans.SupportPosVo;
import com.valbetor.quolib.vo.KLineDataEntity;
import com.valbetor.quolib.vo.KLineTimeEntity;
import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

public interface IKLineView {
    void updateKlineModel(KlineModelRsp klineModelRsp);

    /**
     * isAppend signals whether the items go after the existing trade list or replace it; pageSize
     * is passed along with them.
     */
    void updateTradeListView(List<TradeListItem> tradeListItems, boolean isAppend, int pageSize);

    void updateMinLineView(KLineDataEntity kLineDataEntity);

    void updateSubNodata(String jsonStr);

    void updateWRView(List<String> data);

    void updateKMonthView(KLineDataEntity kLineDataEntity);

    void updateKWeekView(KLineDataEntity kLineDataEntity);

    void updateBSdata(List<StockTradeBSVO> bsVo);

    void updateStockQuoView(String lastPrice, String sumVol, String open, String prevClose, String totalAmount, double closePriceB);

    void updateOneDayView(KLineTimeEntity kLineDataEntity);

    void updateKDayView(KLineDataEntity kLineDataEntity);

    void updateFiveDayView(KLineTimeEntity kLineDataEntity);

    void updateKDJView(List<String> kValues, List<String> dValues, List<String> jValues);

    void updateVOLView(List<Histogram.HistogramBean> volBeans, List<String> ma5Values, List<String> ma10Values, List<String> ma20Values, String volUnit);

    void updateBollView(List<CandleLine.CandleLineBean> klineDataValue, List<String> upBollValues, List<String> midBollValues, List<String> downBollValues);

    void updateMACDView(List<String> difValues, List<String> deaValues, List<MacdHistogram.MacdBean> macdBeens);

    void updateDMAView(List<String> diffValues, List<String> amaValues);

    void updateARBRView(List<String> arValues, List<String> brValues);

    void updateRSIView(List<String> rsi1Values, List<String> rsi2Values, List<String> rsi3Values);

    /**
     * Delivers one candle and one volume bar plus a long count, rather than the full lists the
     * other update methods take.
     */
    void updateMinLinePushView(CandleLine.CandleLineBean candle, Histogram.HistogramBean hist, long countClosePrice);

    void onFailed(int errorCode, String errorMsg);

    void onSuccess(int type);

    void loadClosePrice(String closePrice);

    void updateSupport(SupportPosVo supportPosVo);
}
