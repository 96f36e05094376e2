package com.valbetor.common.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget for com.valbetor.android.valbetor.common.root.widget.PartPageEmptyView, which holds the work.
 */
public class PartPageEmptyView extends com.valbetor.android.valbetor.common.root.widget.PartPageEmptyView {
    public PartPageEmptyView(Context context) {
        super(context);
    }

    public PartPageEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PartPageEmptyView(Context context, String text) {
        super(context, text);
    }

    public PartPageEmptyView(Context context, String text, int iconId, OnClickListener textListener) {
        super(context, text, iconId, textListener);
    }

    public PartPageEmptyView(Context context, String text, int iconId, OnClickListener textListener, String btnText, OnClickListener btnListener) {
        super(context, text, iconId, textListener, btnText, btnListener);
    }
}
