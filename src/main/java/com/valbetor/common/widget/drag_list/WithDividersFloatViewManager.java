package com.valbetor.common.widget.drag_list;

import android.widget.ListView;

/**
 * The name used in com.valbetor.common.widget.drag_list for com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.WithDividersFloatViewManager, which holds the work.
 */
public class WithDividersFloatViewManager extends com.valbetor.android.valbetor.main.market.quotation.root.custumview.dragsortlist.WithDividersFloatViewManager {
    public WithDividersFloatViewManager(ListView listView) {
        super(listView);
    }
}
