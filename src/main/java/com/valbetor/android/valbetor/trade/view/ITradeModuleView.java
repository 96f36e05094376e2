/*
 * Contract for a trade screen that gives its caller direct access to its widgets, so the caller
 * can fill them in itself. These include header icons, sort controls, price and amount inputs,
 * many text labels, a panel, a list and a view switcher. Alongside the getters, it offers calls to
 * refresh data or views, clear the inputs, report whether data is ready and show price details.
 */
package com.valbetor.android.valbetor.trade.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.common.root.widget.ScrollListView;
import com.valbetor.android.valbetor.common.root.widget.SortView;

public interface ITradeModuleView{

    ImageView getLeftIcon();

    ImageView getRightIcon();

    SortView getLeftSortView();

    SortView getRightSortView();

    TextView getTitleText();

    void refreshData();

    void resetInputs();

    boolean isDataReady();

    void showPriceInfo(String tradeableNum, String stockName, String nominalPrice);

    EditText getPriceInput();

    EditText getAmountInput();

    TextView getNameText();

    TextView getCodeText();

    TextView getPriceText();

    TextView getAmountText();

    TextView getEnableText();

    TextView getMarketValueText();

    TextView getProfitText();

    TextView getCostText();

    TextView getTipText();

    TextView getSubmitText();

    View getPanelView();

    ScrollListView getListView();

    ViewSwitcher getViewSwitcher();

    void refreshView();

}
