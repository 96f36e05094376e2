package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the new-stock (IPO) message group.
 */
public class NewStockMsgAdapter extends MsgListAdapter {

    public NewStockMsgAdapter(Context context) {
        super(context, new com.valbetor.android.valbetor.common.message.adapter.NewStockMsgAdapter(context, new ArrayList()));
    }
}
