package com.valbetor.quolib.adapter;

import com.valbetor.quolib.presenter.KLinePresenter;

/**
 * Labels of the large chart's day, week and month candles, as the small chart's.
 */
public class BigChartKScaleAdapter extends KScaleAdapter {

    public BigChartKScaleAdapter(int stockType, KLinePresenter presenter) {
        super(stockType, presenter);
    }
}
