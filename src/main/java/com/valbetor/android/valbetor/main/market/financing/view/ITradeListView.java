/*
 * Callbacks for the trade record list: showTradeList and appendTradeList both take TradeRecord
 * lists, plus an empty state, error reporting and hiding the loader.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.main.market.financing.model.TradeRecord;

import java.util.List;

public interface ITradeListView {
    void showError(int errorCode, String errorMsg);

    void showTradeList(List<TradeRecord> data);

    void appendTradeList(List<TradeRecord> data);

    void hideLoading();

    void showEmpty();
}
