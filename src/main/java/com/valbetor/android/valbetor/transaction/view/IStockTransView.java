/*
 * Callbacks a stock-trading screen implements so its caller can show errors, a StockTransCheck
 * result, order outcomes, FiveBetData and a progress indicator.
 */
package com.valbetor.android.valbetor.transaction.view;

import com.valbetor.android.softkeyboard.vo.FiveBetData;
import com.valbetor.android.valbetor.transaction.vo.StockTransCheck;

public interface IStockTransView {


    public void showError(int code, String message);

    public void showStockCheck(StockTransCheck stockTransCheck);

    public void showOrderResult(boolean reset, int code, String message);

    public void showFiveBet(boolean success, FiveBetData data);

    public void showProgress();

    public void hideProgress();
}
