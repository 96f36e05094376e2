package com.valbetor.quolib.biz;

import com.valbetor.common.base.BaseFragment;
import com.valbetor.quolib.fragment.KLineFragment;

/**
 * Makes the chart part of the stock detail screen. Every stock type gets the K-line fragment,
 * which the screen later looks up as a KLineFragment.
 */
public class ChartFactory implements IStockPagerFactory<BaseFragment, Integer> {

    private static ChartFactory instance;

    private ChartFactory() {
    }

    public static synchronized ChartFactory getInstance() {
        if (instance == null) {
            instance = new ChartFactory();
        }
        return instance;
    }

    @Override
    public BaseFragment makeProduct(Integer market) {
        return new KLineFragment();
    }
}
