package com.valbetor.quolib.view;

import com.norvero.viewbeans.Histogram;
import com.valbetor.quolib.vo.JFBaseStkVo;
import com.valbetor.quolib.vo.StockAnalysisBrokerVO;
import com.valbetor.quolib.widget.kline.StockAnalysisHistogram;

import java.util.List;

/**
 * The stock analysis screen's four charts (short selling, southbound holding, brokers' holding,
 * top-10 broker trades), the stock's quote in the title, and a wait dialog.
 */
public interface IStockAnalysisView {

    void updateTitleView(JFBaseStkVo stkInfo);

    /**
     * Short selling: ratio line, close-price line, volume bars; the main chart's range (ratio), the
     * bars' range and the label columns.
     */
    void updateShortView(List<String> chartDataYLabels, List<String> chartDataXLabels, List<Histogram.HistogramBean> chartDataHistogramList,
                         float yScaleUpMax, float yScaleUpMin, float yScaleDownMax, float yScaleDownMin, float yScaleDownEnd, float yScaleDownStart,
                         List<String> yLeftData, List<String> yRightData);

    void updateHKGTHoldRatioView(List<String> chartDataYLabels, List<String> chartDataXLabels, List<StockAnalysisHistogram.Bean> chartDataHistogramList,
                                 float yScaleUpMax, float yScaleUpMin, float yScaleDownMax, float yScaleDownMin, float yScaleDownEnd, float yScaleDownStart,
                                 List<String> yLeftData, List<String> yRightData);

    /** keepChooseBtn: a redraw after the user toggled a broker, which keeps the buttons. */
    void updateBrokerHoldRatioView(List<List<String>> brokerHoldValues, float brokerHoldMinValue, float brokerHoldMaxValue,
                                   float lineMinValue, float lineMaxValue, List<String> yLeftData, List<String> yRightData, boolean keepChooseBtn);

    void updateTOP10TradeBrokerView(List<StockAnalysisBrokerVO> stockAnalysisBrokerVOList, String untilStr, double max);

    void loadShortFailed(String msg);

    void loadHKGTHoldFailed(String msg);

    void loadBrokerHoldFailed(String msg);

    void loadBrokerTop10Failed(String msg);

    void onShowWaitingDialog(boolean outsideCancel);

    void onDismissWaitingDialog();
}
