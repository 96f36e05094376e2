package com.valbetor.android.valbetor.main.market.quotation.root.widget;

import android.widget.LinearLayout;

public class Top10TradeBrokerView extends LinearLayout {

    /**
     * Passes a null context; only subclasses or this package can construct it.
     */
    protected Top10TradeBrokerView() {
        super(null);
    }

}
