/*
 * Extends IBaseView with the callbacks a stock-analysis screen receives: plain text messages, a
 * handicap bean, three chart payloads and a top-broker list. Each chart method takes raw labels
 * and data together with layout numbers the caller has already computed, such as scale position,
 * widths and maxima. The implementer therefore only draws these values and does not derive them.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

import com.valbetor.android.valbetor.main.market.quotation.root.bean.BaseHandicapBean;
import com.valbetor.android.valbetor.main.market.quotation.root.custumview.chartview.viewbeans.Histogram;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerVO;
import com.valbetor.android.valbetor.main.market.quotation.root.widget.StockAnalysisHistogram;
import com.valbetor.android.valbetor.utils.base.IBaseView;

import java.util.List;

public interface IStockAnalysisView extends IBaseView {
    void showError(String msg);

    void showTip(String msg);

    void showMessage(String msg);

    void showNotice(String notice);

    void showHandicap(BaseHandicapBean bean);

    void showHoldRatioChart(List<List<String>> rawData, float scalePosition,
                            float midWidthVal, float mapVal, float startPointHeight,
                            List<String> xAxisLabels, List<String> yAxisLabels,boolean isShowBeforTenBroker);

    /**
     * Takes both yAxisLeftLabels and yAxisLeftLabel, which are two separate lists and are not
     * interchangeable.
     */
    void showShortHistogram(List<String> xAxisLabels, List<String> yAxisLeftLabels,List<StockAnalysisHistogram.Bean> data,
                            float oneWidth, float iSpace, float scalePosition,
                            float yAxisRightMax, float heightMax, float midWidth,
                            List<String> yAxisRightLabels,
                            List<String> yAxisLeftLabel);

    /**
     * Same parameter layout as showShortHistogram except for the Histogram.HistogramBean data
     * type, so callers can reuse the computed axis and sizing values for either chart.
     */
    void showHistogram(List<String> xAxisLabels, List<String> yAxisLeftLabels,List<Histogram.HistogramBean> datas,
                       float oneWidth, float iSpace, float scalePosition,
                       float yAxisRightMax, float heightMax,
                       float midWidth,
                       List<String> yAxisRightLabels,
                       List<String> yAxisLeftLabel);

    void showTopBrokers(List<StockAnalysisBrokerVO> sellList,String date,double currentPrice);
}
