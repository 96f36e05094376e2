package app.trade.view;

import android.view.View;
import android.widget.EditText;

import com.valbetor.common.widget.EmptyTipsView;

/**
 * Order page contract driven by OrderFragment and its listeners: the price and amount inputs, the
 * stock input, the loading view and the entrust/position list area.
 */
public interface OrderPageView {

    void showLoading();

    void hideLoading();

    void dismissLoading();

    /**
     * True while the amount input has the focus.
     */
    boolean isAmountFocused();

    EditText getAmountInput();

    EditText getPriceInput();

    /**
     * The stock code input.
     */
    EditText getInputView();

    EmptyTipsView getEmptyView();

    View getListLayout();

    /**
     * Shows the balance, max-buy and max-sell figures as the page computed them.
     */
    void showBalance(double availableFunds, long maxBuyNum, long maxSellNum);

    void setTradeEnabled(boolean enabled);
}
