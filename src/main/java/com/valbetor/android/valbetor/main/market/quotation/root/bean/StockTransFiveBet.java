package com.valbetor.android.valbetor.main.market.quotation.root.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 股票五档成交
 */
public class StockTransFiveBet {

    /**买5~买1的价格*/
    public List<String> buyPrices = new ArrayList<>();
    /**买5~买1的量*/
    public List<String> buyVolumes = new ArrayList<>();
    /**卖5~卖1的价格*/
    public List<String> sellPrices = new ArrayList<>();
    /**卖5~卖1的量*/
    public List<String> sellVolumes = new ArrayList<>();
}
