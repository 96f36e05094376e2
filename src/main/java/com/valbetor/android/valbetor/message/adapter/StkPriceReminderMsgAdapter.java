package com.valbetor.android.valbetor.message.adapter;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the price-reminder message group.
 */
public class StkPriceReminderMsgAdapter extends MsgListAdapter {

    public StkPriceReminderMsgAdapter(Context context) {
        super(context, new com.valbetor.android.valbetor.common.message.adapter.StkPriceReminderMsgAdapter(context, new ArrayList()));
    }
}
