package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Reblance stock item view
 */
public class RebalStkItemTitle extends LinearLayout {

    /**
     * The only constructor is protected and passes its Context to LinearLayout.
     */
    protected RebalStkItemTitle(Context context) {
        super(context);
    }

}
