package com.valbetor.common.widget.drag_list;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The name used in com.valbetor.common.widget.drag_list for com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.DragSortListView, which holds the work.
 */
public class DragSortListView extends com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.DragSortListView {
    public DragSortListView(Context context) {
        super(context);
    }

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DragSortListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A drop listener written as a lambda: (from, to) -> ... */
    public interface DropListener extends com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.DragSortListView.DropListener {
        @Override
        void drop(int from, int to);
    }

    public void setDropListener(DropListener listener) {
        super.setDropListener(listener);
    }
}
