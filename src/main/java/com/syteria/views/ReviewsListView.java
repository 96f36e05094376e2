package com.syteria.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that lays out all its rows at full height, for use inside another scrolling list or
 * a scroll view; the outer view does the scrolling.
 */
public class ReviewsListView extends ListView {

    public ReviewsListView(Context context) {
        super(context);
    }

    public ReviewsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReviewsListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
