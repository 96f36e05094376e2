/*
 * BaseEvent subtype built from a type and subtype pair, or as a field-by-field copy of another
 * event.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * TransEvent
 * 交易相关事件
 * 
 */
public class TransEvent extends BaseEvent {

	public TransEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	public TransEvent(BaseEvent baseEvent) {
		super(baseEvent);
	}
	
}
