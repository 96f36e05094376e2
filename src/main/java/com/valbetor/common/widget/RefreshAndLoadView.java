package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget for com.valbetor.android.utils.views.RefreshAndLoadView, which holds the work.
 */
public class RefreshAndLoadView extends com.valbetor.android.utils.views.RefreshAndLoadView {
    public RefreshAndLoadView(Context context) {
        super(context);
    }

    public RefreshAndLoadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
