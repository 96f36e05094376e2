package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.root.widget.ScrollListView, which holds the logic.
 */
public class ScrollListView extends com.valbetor.android.valbetor.common.root.widget.ScrollListView {

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
