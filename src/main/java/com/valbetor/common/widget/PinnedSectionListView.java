package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget for com.valbetor.android.valbetor.common.root.widget.PinnedSectionListView, which holds the work.
 */
public class PinnedSectionListView extends com.valbetor.android.valbetor.common.root.widget.PinnedSectionListView {
    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
