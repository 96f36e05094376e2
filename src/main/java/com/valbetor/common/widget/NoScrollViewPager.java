package com.valbetor.common.widget;

/**
 * The name used in com.valbetor.common.widget for com.valbetor.android.valbetor.common.root.widget.NoScrollViewPager, which holds the work.
 */
public class NoScrollViewPager extends com.valbetor.android.valbetor.common.root.widget.NoScrollViewPager {
    public NoScrollViewPager() {
        super();
    }

    public NoScrollViewPager(android.content.Context context) {
        super(context);
    }

    public NoScrollViewPager(android.content.Context context, android.util.AttributeSet attrs) {
        super(context, attrs);
    }
}
