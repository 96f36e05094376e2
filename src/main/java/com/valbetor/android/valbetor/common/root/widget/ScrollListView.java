/*
 * A ListView that measures itself at full content height, for nesting inside another scrolling
 * view.
 */
package com.valbetor.android.valbetor.common.root.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * Deal with the problem when there is other List inside the List
 */
public class ScrollListView extends ListView{

    public ScrollListView(Context context) {
        super(context);
    }

    public ScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MAX_VALUE >> 2 fits the 30 size bits of a MeasureSpec, and AT_MOST with that bound lets
        // ListView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
