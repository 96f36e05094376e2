/*
 * BaseEvent subtype constructed from a type and subtype or copied from an existing event.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * ImEvent
 * im相关事件
 * 
 */
public class ImEvent extends BaseEvent {

	public ImEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}
	
	public ImEvent(BaseEvent baseEvent) {
		super(baseEvent);
	}
	
}
