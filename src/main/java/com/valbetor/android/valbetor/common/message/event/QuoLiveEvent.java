/*
 * BaseEvent subtype created only from a type and subtype pair.
 */
package com.valbetor.android.valbetor.common.message.event;

/**
 * QuoLiveEvent
 * 直播相关事件
 * 
 */
public class QuoLiveEvent extends BaseEvent {
	
	
	public QuoLiveEvent(int eventType, int eventSubType) {
		super(eventType, eventSubType);
	}
	
}
