/*
 * Callbacks for the cash-in-transit list: the list with its daily interest string, an empty state,
 * error reporting and hiding the loader.
 */
package com.valbetor.android.valbetor.main.market.financing.view;

import com.valbetor.android.valbetor.main.market.financing.model.CashInTransit;

import java.util.List;

public interface ICashInTransitView {
    void showError(int errorCode, String errorMsg);

    void showTransitList(List<CashInTransit> data, String dailyInterest);

    void hideLoading();

    void showEmpty();
}
