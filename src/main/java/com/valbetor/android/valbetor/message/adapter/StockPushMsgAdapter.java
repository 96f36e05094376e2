package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the stock-push message group.
 */
public class StockPushMsgAdapter extends MsgListAdapter {

    public StockPushMsgAdapter(Context context) {
        super(context, new com.valbetor.android.valbetor.common.message.adapter.StockMsgAdapter(context, new ArrayList()));
    }
}
