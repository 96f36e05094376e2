/*
 * Exposes the buy-side and sell-side widgets of a screen through getters, so other code can fill
 * the price text and layouts directly.
 */
package com.valbetor.android.valbetor.main.market.quotation.root.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public interface IBsView {
    TextView getBuyPriceView();

    TextView getSellPriceView();

    LinearLayout getBuyLayout();

    LinearLayout getSellLayout();

    View getBuyContainer();

    View getSellContainer();
}
