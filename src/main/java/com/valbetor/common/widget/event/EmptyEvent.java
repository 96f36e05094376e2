package com.valbetor.common.widget.event;


/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.message.event.EmptyEvent, which holds the logic.
 * method says what the event asks for (16: trade data changed, 18: open the trade page, 294: show
 * the HK trade tab); code is the sender's code for it.
 */
public class EmptyEvent extends com.valbetor.android.valbetor.common.message.event.EmptyEvent {
    public int method;
    public int code;
}
