/*
 * BaseEvent subtype that adds an adviser id. Only the three-argument constructor sets it; the
 * others leave it at 0.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * AdviserEvent
 * Adviser相关事件
 * 
 */
public class AdviserEvent extends BaseEvent {

	public long adviserId;
	
	public AdviserEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	public AdviserEvent(int eventType, int eventSubType, long adviserId) {
		super(eventType, eventSubType);
		this.adviserId = adviserId;
	}
	
	public AdviserEvent(BaseEvent baseEvent) {
		super(baseEvent);
	}
	
}
