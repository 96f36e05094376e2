package com.valbetor.quolib.adapter;

import com.valbetor.quolib.presenter.KLinePresenter;

/**
 * Labels of the large chart's minute candles, as the small chart's.
 */
public class MLineBigChartScaleAdapter extends MinLineKScaleAdapter {

    public MLineBigChartScaleAdapter(int stockType, KLinePresenter presenter) {
        super(stockType, presenter);
    }
}
