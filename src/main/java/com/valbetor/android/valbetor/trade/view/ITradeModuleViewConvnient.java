/*
 * Smaller trade screen contract that exposes price and quantity inputs, a set of text labels, a
 * content switcher, header icons, a panel, a tip label, a footer and an inner list, plus a single
 * call to refresh the view.
 */
package com.valbetor.android.valbetor.trade.view;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.valbetor.android.valbetor.main.market.quotation.root.custumview.ListInScrollView;

public interface ITradeModuleViewConvnient {

    EditText getPriceEdit();

    EditText getQuantityEdit();


    TextView getNameLabel();

    TextView getCodeLabel();

    TextView getPriceLabel();

    TextView getAmountLabel();

    TextView getEnableLabel();

    TextView getMarketValueLabel();

    TextView getProfitLabel();



    ViewSwitcher getContentSwitcher();

    ImageView getLeftIcon();

    ImageView getRightIcon();

    void refreshView();

    View getPanelView();

    TextView getTipText();

    View getFooterView();

    ListInScrollView getInnerListView();
}
