/*
 * Dialog listener that, on confirm, posts "lotOrderSell" to the view model's trade action
 * LiveData; cancel does nothing. Because it uses postValue, observers get the value on the main
 * thread.
 */
package app.trade.presenter;

import com.braritor.litemainmodule.viewmodel.StockTradeViewModel;

import app.dialog.TradeUnlockDialogs;

public final class StockTradeActionCallback implements TradeUnlockDialogs.MessageDialogListener {
    public final StockTradeViewModel viewModel;

    public StockTradeActionCallback(StockTradeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void onConfirm() {
        viewModel.getTradeActionLiveData().postValue("lotOrderSell");
    }

    @Override
    public void onCancel() {
    }
}
