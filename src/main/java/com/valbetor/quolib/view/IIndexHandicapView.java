package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.JFStockVo;

/**
 * The index summary that IndexHandicapPresenter fills: price, change, turnover and the rising,
 * flat and falling counts.
 */
public interface IIndexHandicapView {
    void updateHandicapView(JFStockVo data);

    void loadFailed(int code, String msg);
}
