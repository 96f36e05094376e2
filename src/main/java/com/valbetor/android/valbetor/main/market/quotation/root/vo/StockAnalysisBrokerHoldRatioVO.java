/*
 * Bundles a list of StockAnalysisBrokerVO with a map from string keys to lists of
 * StockAnalysisBrokerHoldRatioItemInfo, both exposed through getters and setters.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.vo;

import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerHoldRatioItemInfo;
import com.valbetor.android.valbetor.main.market.quotation.root.vo.StockAnalysisBrokerVO;

import java.util.List;
import java.util.Map;

public class StockAnalysisBrokerHoldRatioVO {

    private List<StockAnalysisBrokerVO> topBroker;
    /**
     * Keyed by string; a missing key makes Map.get return null rather than an empty list, so
     * lookups need a null check.
     */
    private Map<String,List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo;

    public List<StockAnalysisBrokerVO> getTopBroker() {
        return topBroker;
    }

    public void setTopBroker(List<StockAnalysisBrokerVO> topBroker) {
        this.topBroker = topBroker;
    }

    public Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(Map<String, List<StockAnalysisBrokerHoldRatioItemInfo>> itemInfo) {
        this.itemInfo = itemInfo;
    }
}
