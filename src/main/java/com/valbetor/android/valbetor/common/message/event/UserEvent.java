/*
 * BaseEvent subtype constructed from a type and subtype, or copied from any existing BaseEvent.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * UserEvent
 * 用户的跟踪关注事件
 * 
 */
public class UserEvent extends BaseEvent {

	public UserEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	public UserEvent(BaseEvent baseEvent) {
		super(baseEvent);
	}
	
}
