package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 股票表格标题栏
 */
public class StkItemTitle extends LinearLayout {

    /**
     * The only constructor is protected and passes its context on.
     */
    protected StkItemTitle(Context context) {
        super(context);
    }
}
