/*
 * BaseEvent subtype built either from a type and subtype pair or as a copy of another event.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * CircleEvent
 * 
 */
public class CircleEvent extends BaseEvent {
	
	public CircleEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	public CircleEvent(BaseEvent baseEvent) {
		super(baseEvent);
	}

	
	
}
