package com.valbetor.quolib.view;

import com.valbetor.quolib.vo.OptionalStockVO;

import java.util.List;

/**
 * Results for the screen that edits the stocks of one watchlist group (EditOptionalStockFragment).
 */
public interface IEditOptionalStkView {
    /** The intelligent sort switch: true keeps each stock among the rows of its own market. */
    void loadOptionalConfig(boolean config);

    void loadOptionalFailed(int errCode, String errDesc);

    void onDelFailed(int errCode, String errDesc);

    void onDelSuccess();

    void updateOptionalView(List<OptionalStockVO> list);
}
