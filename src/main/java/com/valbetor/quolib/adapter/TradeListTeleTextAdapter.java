package com.valbetor.quolib.adapter;

import android.content.Context;

import com.valbetor.quolib.vo.TradeListItem;

import java.util.List;

/**
 * Trade rows of the full-screen quote (teletext) page: the rows of TradeListAdapter, with the
 * newest trades put on top.
 */
public class TradeListTeleTextAdapter extends TradeListAdapter {

    public TradeListTeleTextAdapter(Context context, int layoutResId, int stkType) {
        super(context, layoutResId, stkType, DEFAULT_TYPE);
    }

    /** toTop puts the trades above the first row; otherwise they replace the rows. */
    @Override
    public void addListVOs(List<TradeListItem> items, boolean toTop) {
        if (items != null && toTop) {
            addData(0, items);
        } else {
            super.addListVOs(items, false);
        }
    }
}
