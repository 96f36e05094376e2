package com.valbetor.common.widget.event;


/**
 * The name the library's callers use for com.valbetor.android.valbetor.common.message.event.EmptyEvent, which holds the logic.
 */
public class EmptyEvent extends com.valbetor.android.valbetor.common.message.event.EmptyEvent {
}
