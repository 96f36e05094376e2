/*
 * BaseEvent subtype whose only constructor takes a type and subtype.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * ContactEvent
 * 联系人事件类型
 * 
 */
public class ContactEvent extends BaseEvent {

	public ContactEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}

	
	
}
