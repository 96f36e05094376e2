package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the trade message group.
 */
public class TradeMsgAdapter extends MsgListAdapter {

    public TradeMsgAdapter(Context context) {
        super(context, new com.valbetor.android.valbetor.common.message.adapter.TradeMsgAdapter(context, new ArrayList()));
    }
}
