package com.valbetor.android.valbetor.common.root.widget;

import android.widget.LinearLayout;

/**
 * Reblance stock item view
 */
public class RebalStkItemTitle extends LinearLayout {

    /**
     * The only constructor is protected and passes no Context to LinearLayout.
     */
    protected RebalStkItemTitle() {
        super(null);
    }

}
