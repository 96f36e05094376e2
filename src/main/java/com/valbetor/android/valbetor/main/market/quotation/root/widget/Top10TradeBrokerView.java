package com.valbetor.android.valbetor.main.market.quotation.root.widget;

import android.content.Context;
import android.widget.LinearLayout;

public class Top10TradeBrokerView extends LinearLayout {

    /**
     * Only subclasses or this package can construct it.
     */
    protected Top10TradeBrokerView(Context context) {
        super(context);
    }

}
