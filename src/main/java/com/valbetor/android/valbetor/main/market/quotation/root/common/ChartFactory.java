/*
 * A singleton factory that returns a new BaseStockChartModuleFragment for whatever asset type it
 * is given.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.common;

import com.valbetor.android.valbetor.main.market.quotation.root.fragment.BaseStockChartModuleFragment;
import com.valbetor.android.valbetor.main.market.quotation.root.interfaces.BaseFactory;
import com.valbetor.android.valbetor.utils.base.BaseFragment;

/**
 * Title: ChartFactory
 */
public class ChartFactory implements BaseFactory<BaseFragment, Integer> {

    private static ChartFactory instance = null;

    /**
     * The instance is created on the first call and reused by every later call.
     */
    public static ChartFactory getInstance() {
        if (null == instance) {
            synchronized (ChartFactory.class) {
                if (null == instance) {
                    instance = new ChartFactory();
                }
            }
        }

        return instance;
    }

    private ChartFactory() {

    }

    /**
     * Each call builds a new fragment, so callers never share one, and the result is never null.
     */
    public BaseFragment createFragment(Integer assetType) {
        return new BaseStockChartModuleFragment();
    }
}
