package com.valbetor.trade.widget;

import android.content.Context;
import android.view.View;

import com.valbetor.common.widget.dialog.PopupDialog;

/**
 * The order form's quick-quantity pop-up under the quantity shortcut: each row offers a fraction
 * of the maximum to buy and the same fraction of the maximum to sell.
 */
public class TraPopupDialog {

    public static class Builder extends PopupDialog.Builder {

        public Builder(Context context) {
            super(context);
        }

        /**
         * The buy choice, then the sell choice of one row.
         */
        public Builder addOption(String buyOption, View.OnClickListener buyListener, String sellOption,
                                 View.OnClickListener sellListener) {
            addOption(buyOption, buyListener);
            addOption(sellOption, sellListener);
            return this;
        }
    }
}
